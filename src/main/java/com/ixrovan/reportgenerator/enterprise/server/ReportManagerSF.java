/*
 * Declares the remote view of the stateful report manager. It has the same operations as
 * IReportManager, each also throwing RemoteException, except init: ReportManagerClient passes the
 * configuration to the home's create instead. Because it extends EJBObject, a caller ends the bean
 * with remove. Under EJB remote semantics arguments and results are passed by value. A
 * ReportQuery, ReportView or MicroReport changed on the client therefore affects the bean only
 * when passed back in a call.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.MicroReport;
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
 * Remote interface of the stateful report manager bean, configured at create.
 */
public interface ReportManagerSF extends EJBObject {

	/**
	 * Returns the id that getXML, getMatrix, ExecReportQuery and ReleaseReport take.
	 * ReportManagerClient calls it only after registerDefinitions.
	 */
	public int PrepareReport(String reportName)
			throws InfoException, RemoteException;

	public int PrepareReport(String reportName, Map parameters)
			throws InfoException, RemoteException;

	/**
	 * ReportManagerClient calls this after getXML and before remove.
	 */
	public void ReleaseReport(int reportId)
			throws InfoException, RemoteException;

	public void prepareReportSource(String sourceName)
			throws InfoException, RemoteException;

	public Map getReportDefinitions()
			throws InfoException, RemoteException;

	public Map getReportSourceDefinitions()
			throws InfoException, RemoteException;

	public Map getReportsForEntity(String entityName)
			throws InfoException, RemoteException;

	public void ExecuteAction(int reportId, String action, Object dimensionName)
			throws InfoException, RemoteException;

	public void invalidateReportSource(String sourceName)
			throws InfoException, RemoteException;

	/**
	 * The returned query is a copy on the client, so editing it changes nothing until it is passed
	 * to ExecReportQuery(int, ReportQuery).
	 */
	public ReportQuery getReportQuery(int reportId)
			throws InfoException, RemoteException;

	public ReportQuery getDefaultReportQuery(int reportId)
			throws InfoException, RemoteException;

	public ReportQuery getReportQuery(String reportName)
			throws InfoException, RemoteException;

	public ReportQuery getDefaultReportQuery(String reportName)
			throws InfoException, RemoteException;

	/**
	 * The id- and name-based ExecReportQuery forms choose the query from a parameter map, a whole
	 * ReportQuery, a view id or a ReportView. Each returns a ReportResult with sorted row keys,
	 * column keys and metric sums.
	 */
	public ReportResult ExecReportQuery(int reportId, Map parameters)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(int reportId, ReportQuery query)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(String reportName, Map parameters)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(String reportName, ReportQuery query)
			throws InfoException, RemoteException;

	public ReportQuery getDefaultReportQuery(int reportId, String viewId)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(int reportId, ReportView view)
			throws InfoException, RemoteException;

	public ReportView getReportViewFromID(String reportDefinitionId, String reportSourceId, String viewId)
			throws InfoException, RemoteException;

	public void saveReportView(ReportView view)
			throws InfoException, RemoteException;

	/**
	 * A returned ReportSpec has already passed its constructor's check that every dimension and
	 * metric of the definition exists in the source.
	 */
	public ReportSpec getReportSpec(String reportDefinitionId, String reportSourceId)
			throws InfoException, RemoteException;

	public ReportSpec getReportSpec(ReportDefinition reportDefinition, ReportSourceDefinition sourceDefinition)
			throws InfoException, RemoteException;

	public ReportSpec getReportSpec(String reportName)
			throws InfoException, RemoteException;

	public Map getReportViews(String reportDefinitionId, String reportSourceId)
			throws InfoException, RemoteException;

	public Map getReportViews(String reportDefinitionId)
			throws InfoException, RemoteException;

	/**
	 * ReportManagerClient calls this right after create and before preparing a report by name.
	 */
	public void registerDefinitions()
			throws InfoException, RemoteException;

	public void deleteAllRepositories()
			throws InfoException, RemoteException;

	public void deleteAllDefinitions()
			throws InfoException, RemoteException;

	public void deleteReportSourceRepository()
			throws InfoException, RemoteException;

	public void deleteReportSourceDefinitionRepository()
			throws InfoException, RemoteException;

	public void deleteReportDefinitionRepository()
			throws InfoException, RemoteException;

	public void deleteReportViewRepository()
			throws InfoException, RemoteException;

	public void deleteReportView(String reportDefinitionId, String reportSourceId, String viewId)
			throws InfoException, RemoteException;

	public void deleteReportSource(String sourceName)
			throws InfoException, RemoteException;

	public void deleteReportSourceDefinition(String sourceDefinitionId)
			throws InfoException, RemoteException;

	public void deleteReportDefinition(String reportDefinitionId)
			throws InfoException, RemoteException;

	public void assingDefaultView(String reportDefinitionId, String reportSourceId, String viewId)
			throws InfoException, RemoteException;

	public Vector registerReportSourceDefinitions(Vector items)
			throws InfoException, RemoteException;

	public Vector registerReportDefinitions(Vector items)
			throws InfoException, RemoteException;

	public Vector registerReportViews(Vector items)
			throws InfoException, RemoteException;

	public String getDefaultReportViewId(String reportDefinitionId, String reportSourceId)
			throws InfoException, RemoteException;

	/**
	 * The MicroReport carries its spec, Matrix and query, so the whole Matrix travels with the
	 * call.
	 */
	public ReportResult ExecReportQuery(MicroReport mr)
			throws InfoException, RemoteException;

	public int PrepareReport(MicroReport mr)
			throws InfoException, RemoteException;

	/**
	 * Matrix rows hold the source's dimensions first and then its metrics, at the positions
	 * ReportSpec's column methods give.
	 */
	public Matrix getMatrix(int reportId)
			throws InfoException, RemoteException;

	/**
	 * ReportManagerClient prints the returned String as it is.
	 */
	public String getXML(int reportId)
			throws InfoException, RemoteException;

	public String getXML(String reportName, Map parameters)
			throws InfoException, RemoteException;

	/**
	 * Returns a Set, so each dimension value appears at most once.
	 */
	public Set getDimensionValues(int reportId, String dimensionId)
			throws InfoException, RemoteException;

	public Set getDimensionValues(String reportName, Map parameters, String dimensionId)
			throws InfoException, RemoteException;

	public Vector getUpdatedDataModel(int reportId, int firstRow, int lastRow, int firstCol, boolean changeAll)
			throws InfoException, RemoteException;

	public ReportView getReportView(String viewId)
			throws InfoException, RemoteException;

	public ReportResult ExecReportQuery(int reportId, String viewId)
			throws InfoException, RemoteException;

	public void saveReportDefinition(ReportDefinition rd)
			throws InfoException, RemoteException;

	public void saveReportSourceDefinition(ReportSourceDefinition sd)
			throws InfoException, RemoteException;

	public ReportDefinition getReportDefinitionFromID(String definitionId)
			throws InfoException, RemoteException;

	public ReportSourceDefinition getReportSourceDefinitionFromID( String sourceDefinitionId)
			throws InfoException, RemoteException;

	public boolean validateUser(String userName, String password, String domain)
			throws InfoException, RemoteException;

	public void exportReport(String reportId, String format, String exportFolder, String fileName, Map parameters, boolean includeTitle, int writeFromRow, String userName, String password)
			throws InfoException, RemoteException;

	public byte[] exportReport(Map parameters)
			throws InfoException, RemoteException;

	public boolean addNewUser(String userName, String password, String name, String email)
			throws InfoException, RemoteException;

	public boolean validateRol(String[] rolesNames, String userName, String applicationName)
			throws InfoException, RemoteException;

	public void addUserData(String userName, String field, String value, String description)
			throws InfoException, RemoteException;

	public void addUserRol(String userName, String rolName, String applicationName)
			throws InfoException, RemoteException;

	/**
	 * The returned MicroReport can be computed on the client with execute, or sent back through
	 * ExecReportQuery(MicroReport) or PrepareReport(MicroReport).
	 */
	public MicroReport getMicroReport(String reportName)
			throws InfoException, RemoteException;

	public MicroReport getMicroReport(String reportName, Map parameters)
			throws InfoException, RemoteException;

	public Collection getUserData(String userName, String field)
			throws InfoException, RemoteException;

	public void logClientData(String clientData)
			throws InfoException, RemoteException;
}
