/*
 * Remote contract of the stateless report manager, mirroring ReportManager's public methods with
 * the configuration added in front of each. Report ids come from PrepareReport and are passed back
 * to the id-based overloads until ReleaseReport. The String overloads take a report definition id
 * and build a one-off report for that call. Every method can raise InfoException for report errors
 * and RemoteException for transport failures.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.MicroReport;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;
import com.ixrovan.reportgenerator.common.ReportQuery;
import com.ixrovan.reportgenerator.common.ReportResult;
import com.ixrovan.reportgenerator.common.ReportSpec;
import com.ixrovan.reportgenerator.reportcalculator.Matrix;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the stateless report manager bean: each method takes the configuration.
 */
public interface ReportManagerSL extends EJBObject {

	/**
	 * ReportManager takes ids from a counter that starts at 1 and keeps the report in a static map
	 * until ReleaseReport.
	 */
	public int PrepareReport(ReportGeneratorConfiguration configuration, String reportName)
			throws InfoException, RemoteException;

	/**
	 * The parameters are set on the starting query, which is the default view's query when a view
	 * is flagged, else the definition's; the shorter overload passes null.
	 */
	public int PrepareReport(ReportGeneratorConfiguration configuration, String reportName, Map parameters)
			throws InfoException, RemoteException;

	/**
	 * In ReportManager an unknown or already released id raises InfoException rather than being
	 * ignored.
	 */
	public void ReleaseReport(ReportGeneratorConfiguration configuration, int reportId)
			throws InfoException, RemoteException;

	/**
	 * Refetches the source's data from its database and replaces the cached copy; a query or
	 * connection failure leaves the old copy in place.
	 */
	public void prepareReportSource(ReportGeneratorConfiguration configuration, String sourceName)
			throws InfoException, RemoteException;

	public Map getReportDefinitions(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	public Map getReportSourceDefinitions( ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	/**
	 * Maps definition id to description, sorted by id, for definitions whose entity equals
	 * entityName; ReportManager treats a null name as all definitions.
	 */
	public Map getReportsForEntity(ReportGeneratorConfiguration configuration, String entityName)
			throws InfoException, RemoteException;

	/**
	 * ReportManager accepts ROW, COLUMN or PAGE to move the dimension and A or D to set its order;
	 * dimensionName is turned into text before lookup.
	 */
	public void ExecuteAction(ReportGeneratorConfiguration configuration, int reportId, String action, Object dimensionName)
			throws InfoException, RemoteException;

	/**
	 * Drops the cached data only, so the next report on this source queries the database again.
	 */
	public void invalidateReportSource( ReportGeneratorConfiguration configuration, String sourceName)
			throws InfoException, RemoteException;

	public ReportQuery getReportQuery(ReportGeneratorConfiguration configuration, int reportId)
			throws InfoException, RemoteException;

	/**
	 * The int overloads start from a prepared report and the String overloads from a definition
	 * id; the default query is built from the definition and ignores saved views.
	 */
	public ReportQuery getDefaultReportQuery(ReportGeneratorConfiguration configuration, int reportId)
			throws InfoException, RemoteException;

	public ReportQuery getReportQuery(ReportGeneratorConfiguration configuration, String reportName)
			throws InfoException, RemoteException;

	public ReportQuery getDefaultReportQuery(ReportGeneratorConfiguration configuration, String reportName)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, int reportId, Map parameters)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, int reportId, ReportQuery query)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, String reportName, Map parameters)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, String reportName, ReportQuery query)
			throws InfoException, RemoteException;

	/**
	 * The view must belong to the prepared report's definition and source, otherwise
	 * InfoException.
	 */
	public ReportQuery getDefaultReportQuery(ReportGeneratorConfiguration configuration, int reportId, String viewId)
			throws InfoException, RemoteException;

	/**
	 * Maps view id to description, sorted by id; the two-argument overload lists the views of
	 * every source of the definition.
	 */
	public Map getReportViews(ReportGeneratorConfiguration configuration, String reportDefinitionId, String reportSourceId)
			throws InfoException, RemoteException;

	public Map getReportViews(ReportGeneratorConfiguration configuration, String reportDefinitionId)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, int reportId, String viewId)
			throws InfoException, RemoteException;

	public ReportSpec getReportSpec(ReportGeneratorConfiguration configuration, String reportDefinitionId, String reportSourceId)
			throws InfoException, RemoteException;

	public ReportSpec getReportSpec(ReportGeneratorConfiguration configuration, ReportDefinition reportDefinition, ReportSourceDefinition reportSource)
			throws InfoException, RemoteException;

	public ReportSpec getReportSpec(ReportGeneratorConfiguration configuration, String reportName)
			throws InfoException, RemoteException;

	/**
	 * Reads every .xml file directly in the configured source files path, in file-name order, and
	 * stores each by its type.
	 */
	public void registerDefinitions(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	/**
	 * Clears source definitions, definitions and views but keeps cached source data.
	 */
	public void deleteAllDefinitions(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	/**
	 * Also clears cached source data, so every source is fetched again on its next use.
	 */
	public void deleteAllRepositories(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	public void deleteReportSourceRepository(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	public void deleteReportSourceDefinitionRepository(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	public void deleteReportDefinitionRepository(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	public void deleteReportViewRepository(ReportGeneratorConfiguration configuration)
			throws InfoException, RemoteException;

	public void deleteReportView(ReportGeneratorConfiguration configuration, String reportDefinitionId, String reportSourceId, String viewId)
			throws InfoException, RemoteException;

	public void deleteReportSource(ReportGeneratorConfiguration configuration, String sourceName)
			throws InfoException, RemoteException;

	public void deleteReportSourceDefinition( ReportGeneratorConfiguration configuration, String sourceDefinitionName)
			throws InfoException, RemoteException;

	public void deleteReportDefinition(ReportGeneratorConfiguration configuration, String reportDefinitionName)
			throws InfoException, RemoteException;

	/**
	 * Flags the given view as default and clears the flag on every other view of the same
	 * definition and source.
	 */
	public void assingDefaultView(ReportGeneratorConfiguration configuration, String reportDefinitionId, String reportSourceId, String viewId)
			throws InfoException, RemoteException;

	/**
	 * The Vector holds file names, relative to the source files path unless absolute; the returned
	 * Vector holds the stored ids in the same order.
	 */
	public Vector registerReportSourceDefinitions( ReportGeneratorConfiguration configuration, Vector definitions)
			throws InfoException, RemoteException;

	public Vector registerReportDefinitions( ReportGeneratorConfiguration configuration, Vector definitions)
			throws InfoException, RemoteException;

	public Vector registerReportViews(ReportGeneratorConfiguration configuration, Vector views)
			throws InfoException, RemoteException;

	/**
	 * Null when no view of that definition and source is flagged as default.
	 */
	public String getDefaultReportViewId(ReportGeneratorConfiguration configuration, String reportDefinitionId, String reportSourceId)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, MicroReport mr)
			throws InfoException, RemoteException;

	public int PrepareReport(ReportGeneratorConfiguration configuration, MicroReport mr)
			throws InfoException, RemoteException;

	/**
	 * Uses the prepared report's last result and runs the report only when it has none yet.
	 */
	public String getXML(ReportGeneratorConfiguration configuration, int reportId)
			throws InfoException, RemoteException;

	public String getXML(ReportGeneratorConfiguration configuration, String reportName, Map parameters)
			throws InfoException, RemoteException;

	public Set getDimensionValues(ReportGeneratorConfiguration configuration, int reportId, String dimensionName)
			throws InfoException, RemoteException;

	public Set getDimensionValues(ReportGeneratorConfiguration configuration, String reportName, Map parameters, String dimensionName)
			throws InfoException, RemoteException;

	/**
	 * Returns rows firstRow to lastRow inclusive, clipped to the model size, each from column
	 * firstColumn on; changeAll reruns the report first.
	 */
	public Vector getUpdatedDataModel(ReportGeneratorConfiguration configuration, int reportId, int firstRow, int lastRow, int firstColumn, boolean changeAll)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration, int reportId, ReportView view)
			throws InfoException, RemoteException;

	public ReportView getReportView(ReportGeneratorConfiguration configuration, String viewId)
			throws InfoException, RemoteException;

	public void saveReportView(ReportGeneratorConfiguration configuration, ReportView view)
			throws InfoException, RemoteException;

	public ReportView getReportViewFromID(ReportGeneratorConfiguration configuration, String reportDefinitionId, String reportSourceId, String viewId)
			throws InfoException, RemoteException;

	public void saveReportDefinition(ReportGeneratorConfiguration configuration, ReportDefinition definition)
			throws InfoException, RemoteException;

	public void saveReportSourceDefinition(ReportGeneratorConfiguration configuration, ReportSourceDefinition definition)
			throws InfoException, RemoteException;

	public Matrix getMatrix(ReportGeneratorConfiguration configuration, int reportId)
			throws InfoException, RemoteException;

	public ReportDefinition getReportDefinitionFromID( ReportGeneratorConfiguration configuration, String reportDefinitionId)
			throws InfoException, RemoteException;

	public ReportSourceDefinition getReportSourceDefinitionFromID( ReportGeneratorConfiguration configuration, String sourceDefinitionId)
			throws InfoException, RemoteException;

	/**
	 * ReportManager ignores domain and checks only the users file under the users repository path.
	 */
	public boolean validateUser(ReportGeneratorConfiguration configuration, String username, String password, String domain)
			throws InfoException, RemoteException;

	/**
	 * reportId here is a definition id, not a prepared-report id; exportType must be CSV or XML,
	 * and writeFromRow skips leading data rows.
	 */
	public void exportReport(ReportGeneratorConfiguration configuration, String reportId, String exportType, String destinationFolder, String fileName, Map parameters, boolean includeTitle, int writeFromRow, String userName, String password)
			throws InfoException, RemoteException;

	/**
	 * The map carries ReportName, ExportType, UserName and Password; every other entry becomes a
	 * report parameter, and the export bytes are UTF-8 text.
	 */
	public byte[] exportReport(ReportGeneratorConfiguration configuration, Map parameters)
			throws InfoException, RemoteException;

	public boolean addNewUser(ReportGeneratorConfiguration configuration, String userName, String password, String name, String email)
			throws InfoException, RemoteException;

	/**
	 * True as soon as the user holds any one of the named roles in that application.
	 */
	public boolean validateRol(ReportGeneratorConfiguration configuration, String[] rolesNames, String userName, String applicationName)
			throws InfoException, RemoteException;

	public void addUserData(ReportGeneratorConfiguration configuration, String userName, String field, String value, String description)
			throws InfoException, RemoteException;

	public void addUserRol(ReportGeneratorConfiguration configuration, String userName, String rolName, String applicationName)
			throws InfoException, RemoteException;

	public MicroReport getMicroReport(ReportGeneratorConfiguration configuration, String reportName)
			throws InfoException, RemoteException;

	public MicroReport getMicroReport(ReportGeneratorConfiguration configuration, String reportName, Map parameters)
			throws InfoException, RemoteException;

	public Collection getUserData(ReportGeneratorConfiguration configuration, String userName, String field)
			throws InfoException, RemoteException;

	/**
	 * Appends the text with a timestamp to a log file in the repository path.
	 */
	public void logClientData(ReportGeneratorConfiguration configuration, String clientData)
			throws InfoException, RemoteException;
}
