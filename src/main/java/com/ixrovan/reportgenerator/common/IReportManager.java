/*
 * Declares the report manager's local operations over report definitions, source definitions,
 * views, users and prepared reports, each failing with InfoException. A prepared report is named
 * by the int that PrepareReport returns. getXML, getMatrix, ExecReportQuery and the other id-based
 * calls take that int, and ReportManagerClient frees it with ReleaseReport. The name-based
 * overloads take a report name and often a parameter map instead. The remote bean interface
 * repeats these methods apart from init.
 */
package com.ixrovan.reportgenerator.common;

import com.ixrovan.reportgenerator.reportcalculator.Matrix;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The report manager that the session beans call.
 */
public interface IReportManager {

  /**
   * Takes the configuration object that the remote bean instead receives through its home's
   * create.
   */
  void init(ReportGeneratorConfiguration configuration) throws InfoException;

  /**
   * ReportManagerClient passes the returned id to getXML and then to ReleaseReport, and calls
   * registerDefinitions before this.
   */
  int PrepareReport(String reportName) throws InfoException;

  /**
   * Parameters map dimension names to values. This is the shape ReportQuery.setParameters copies
   * and ReportManagerClient builds from DIMENSION=value arguments.
   */
  int PrepareReport(String reportName, Map parameters) throws InfoException;

  /**
   * Takes no report name, because a MicroReport already carries its spec, Matrix and query.
   */
  int PrepareReport(MicroReport microReport) throws InfoException;

  void ReleaseReport(int reportId) throws InfoException;

  void prepareReportSource(String sourceId) throws InfoException;

  Map getReportDefinitions() throws InfoException;

  Map getReportSourceDefinitions() throws InfoException;

  Map getReportsForEntity(String entityName) throws InfoException;

  void ExecuteAction(int reportId, String action, Object dimensionName) throws InfoException;

  void invalidateReportSource(String sourceId) throws InfoException;

  ReportQuery getReportQuery(int reportId) throws InfoException;

  ReportQuery getDefaultReportQuery(int reportId) throws InfoException;

  ReportQuery getReportQuery(String reportName) throws InfoException;

  ReportQuery getDefaultReportQuery(String reportName) throws InfoException;

  ReportQuery getDefaultReportQuery(int reportId, String viewId) throws InfoException;

  /**
   * The ExecReportQuery overloads differ in what forms the query: a parameter map, a whole
   * ReportQuery, a view id, a ReportView or a MicroReport. Each returns a ReportResult with the
   * sorted row keys, the column keys and the metric sums per cell.
   */
  ReportResult ExecReportQuery(int reportId, Map parameters) throws InfoException;

  ReportResult ExecReportQuery(int reportId, ReportQuery query) throws InfoException;

  ReportResult ExecReportQuery(String reportName, Map parameters) throws InfoException;

  ReportResult ExecReportQuery(String reportName, ReportQuery query) throws InfoException;

  ReportResult ExecReportQuery(int reportId, String viewId) throws InfoException;

  ReportResult ExecReportQuery(int reportId, ReportView view) throws InfoException;

  ReportResult ExecReportQuery(MicroReport microReport) throws InfoException;

  Map getReportViews(String reportDefinitionId, String reportSourceId) throws InfoException;

  Map getReportViews(String reportDefinitionId) throws InfoException;

  ReportView getReportView(String viewId) throws InfoException;

  ReportView getReportViewFromID(String reportDefinitionId, String reportSourceId, String viewId) throws InfoException;

  void saveReportView(ReportView view) throws InfoException;

  ReportSpec getReportSpec(String reportDefinitionId, String reportSourceId) throws InfoException;

  /**
   * Any ReportSpec has passed its constructor's check that every dimension and metric of the
   * definition exists in the source. A mismatch raises InfoException there, so a returned spec is
   * always consistent with its source.
   */
  ReportSpec getReportSpec(ReportDefinition reportDefinition, ReportSourceDefinition sourceDefinition) throws InfoException;

  ReportSpec getReportSpec(String reportName) throws InfoException;

  void registerDefinitions() throws InfoException;

  void deleteAllRepositories() throws InfoException;

  void deleteAllDefinitions() throws InfoException;

  void deleteReportSourceRepository() throws InfoException;

  void deleteReportSourceDefinitionRepository() throws InfoException;

  void deleteReportDefinitionRepository() throws InfoException;

  void deleteReportViewRepository() throws InfoException;

  void deleteReportView(String reportDefinitionId, String reportSourceId, String viewId) throws InfoException;

  void deleteReportSource(String sourceId) throws InfoException;

  void deleteReportSourceDefinition(String sourceDefinitionId) throws InfoException;

  void deleteReportDefinition(String reportDefinitionId) throws InfoException;

  /**
   * Takes the same definition, source and view ids that getReportViewFromID and deleteReportView
   * take.
   */
  void assingDefaultView(String reportDefinitionId, String reportSourceId, String viewId) throws InfoException;

  Vector registerReportSourceDefinitions(Vector fileNames) throws InfoException;

  Vector registerReportDefinitions(Vector fileNames) throws InfoException;

  Vector registerReportViews(Vector fileNames) throws InfoException;

  String getDefaultReportViewId(String reportDefinitionId, String reportSourceId) throws InfoException;

  /**
   * Matrix rows hold the source's dimensions first and then its metrics, at the columns that
   * ReportSpec's getDimensionColumn and getMetricColumn compute.
   */
  Matrix getMatrix(int reportId) throws InfoException;

  String getXML(int reportId) throws InfoException;

  String getXML(String reportName, Map parameters) throws InfoException;

  /**
   * Returns a Set, so a value that repeats across rows appears once.
   */
  Set getDimensionValues(int reportId, String dimensionName) throws InfoException;

  Set getDimensionValues(String reportName, Map parameters, String dimensionName) throws InfoException;

  Vector getUpdatedDataModel(int reportId, int firstRow, int lastRow, int firstColumn, boolean changeAll) throws InfoException;

  void saveReportDefinition(ReportDefinition definition) throws InfoException;

  void saveReportSourceDefinition(ReportSourceDefinition definition) throws InfoException;

  ReportDefinition getReportDefinitionFromID(String reportDefinitionId) throws InfoException;

  ReportSourceDefinition getReportSourceDefinitionFromID(String sourceDefinitionId) throws InfoException;

  boolean validateUser(String userName, String password, String domain) throws InfoException;

  void exportReport(String reportName, String exportType, String destinationFolder, String fileName,
      Map parameters, boolean includeTitle, int writeFromRow, String userName, String password) throws InfoException;

  byte[] exportReport(Map exportData) throws InfoException;

  boolean addNewUser(String userName, String password, String name, String email) throws InfoException;

  boolean validateRol(String[] rolesNames, String userName, String applicationName) throws InfoException;

  void addUserData(String userName, String field, String value, String description) throws InfoException;

  void addUserRol(String userName, String rolName, String applicationName) throws InfoException;

  /**
   * A returned MicroReport keeps its last result and can recompute it with execute after setQuery,
   * without another call to the manager.
   */
  MicroReport getMicroReport(String reportName) throws InfoException;

  MicroReport getMicroReport(String reportName, Map parameters) throws InfoException;

  Collection getUserData(String userName, String field) throws InfoException;

  void logClientData(String clientData) throws InfoException;
}
