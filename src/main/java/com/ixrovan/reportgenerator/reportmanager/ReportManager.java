/*
 * Keeps report source definitions, report definitions, views and fetched source data as
 * Java-serialized files in four folders under the repository path, and builds MicroReport objects
 * from them. Prepared reports get numeric ids and sit in a static map shared by every instance
 * until released. init must run first, because every path comes from the configuration it stores.
 * Definitions arrive from Castor XML files through registerDefinitions or the register methods;
 * source data is fetched over JDBC on first use and cached on disk until invalidated. Exports run
 * a report by name after checking the user against the users file.
 */
package com.ixrovan.reportgenerator.reportmanager;

import com.ixrovan.reportgenerator.common.IReportManager;
import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.LanguageTraslator;
import com.ixrovan.reportgenerator.common.MicroReport;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;
import com.ixrovan.reportgenerator.common.ReportQuery;
import com.ixrovan.reportgenerator.common.ReportResult;
import com.ixrovan.reportgenerator.common.ReportSpec;
import com.ixrovan.reportgenerator.reportcalculator.Matrix;
import com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * The report manager: keeps definitions, views and source data in file repositories, prepares
 * and computes reports, exports them, and keeps users, roles and user data.
 */
public class ReportManager implements IReportManager {
  /**
   * Names of the four subfolders of the repository path; each file in them is named by the id of
   * the object it holds.
   */
  private static final String SOURCE_DEFINITIONS = "sourceDefinitions";
  private static final String DEFINITIONS = "definitions";
  private static final String VIEWS = "views";
  private static final String SOURCES = "sources";

  /** Prepared reports by id, shared by every ReportManager. */
  private static final Map reports = new HashMap();
  /**
   * Last id handed out; it grows by one per PrepareReport under the reports lock, and releasing a
   * report does not lower it.
   */
  private static int lastReportId;

  /**
   * Set by init; every repository, source-file and users path is read from it, so no other method
   * works before init.
   */
  private ReportGeneratorConfiguration configuration;

  /**
   * Creates the four repository folders and the users folder when absent; mkdirs returns false for
   * folders that already exist and that result is ignored, so init can be repeated.
   */
  public void init(ReportGeneratorConfiguration configuration) throws InfoException {
    this.configuration = configuration;
    String[] folders = { SOURCE_DEFINITIONS, DEFINITIONS, VIEWS, SOURCES };
    for (int i = 0; i < folders.length; i++) {
      folder(folders[i]).mkdirs();
    }
    new File(configuration.getUsersRepositoryPath()).mkdirs();
  }

  //-- Repositories

  private File folder(String name) {
    // Resolves a subfolder name against the configured repository path without checking that it
    // exists.
    return new File(configuration.getRepositoryPath(), name);
  }

  /**
   * Writes the object with Java serialization to a file named by id, replacing any earlier file;
   * the stream is closed even when writing fails, and an IOException becomes InfoException with
   * message code 611 and the id.
   */
  private void save(String folder, String id, Serializable object) throws InfoException {
    try {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder(folder), id)));
      try {
        out.writeObject(object);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      throw new InfoException(LanguageTraslator.traslate("611") + " " + id, e);
    }
  }

  /**
   * The existence check comes first so that a missing id raises the caller's own message code,
   * while a read or class failure raises code 611; callers cast the result, so a file holding
   * another type fails at the cast.
   */
  private Object load(String folder, String id, String missingCode) throws InfoException {
    File file = new File(folder(folder), id);
    if (!file.isFile()) {
      throw new InfoException(LanguageTraslator.traslate(missingCode) + " " + id);
    }
    try {
      ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
      try {
        return in.readObject();
      } finally {
        in.close();
      }
    } catch (IOException | ClassNotFoundException e) {
      throw new InfoException(LanguageTraslator.traslate("611") + " " + id, e);
    }
  }

  /**
   * Loads every file in the folder sorted by file name, which is the id, so callers see a stable
   * order; one unreadable file makes the whole call fail.
   */
  private List loadAll(String folder) throws InfoException {
    String[] ids = folder(folder).list();
    Arrays.sort(ids);
    List all = new ArrayList();
    for (int i = 0; i < ids.length; i++) {
      all.add(load(folder, ids[i], "611"));
    }
    return all;
  }

  /**
   * File.delete returns false for an absent file, so deleting an unknown id raises the caller's
   * message code instead of passing silently.
   */
  private void delete(String folder, String id, String missingCode) throws InfoException {
    if (!new File(folder(folder), id).delete()) {
      throw new InfoException(LanguageTraslator.traslate(missingCode) + " " + id);
    }
  }

  /**
   * Removes every file but keeps the folder; a single file that cannot be deleted is skipped
   * without error.
   */
  private void empty(String folder) {
    File[] files = folder(folder).listFiles();
    for (int i = 0; i < files.length; i++) {
      files[i].delete();
    }
  }

  //-- Definitions and views

  private Object readDefinition(File file) throws InfoException {
    // The Castor mapping is loaded from the mapping.xml resource beside ReportDefinition on every
    // call, and it decides whether a source definition, a definition or a view comes back; any
    // failure, including a missing resource, becomes code 610 with the file.
    try {
      Mapping mapping = new Mapping(getClass().getClassLoader());
      mapping.loadMapping(new InputSource(ReportDefinition.class.getResource("mapping.xml").toString()));
      Reader reader = new FileReader(file);
      try {
        return new Unmarshaller(mapping).unmarshal(reader);
      } finally {
        reader.close();
      }
    } catch (Exception e) {
      throw new InfoException(LanguageTraslator.traslate("610") + " " + file, e);
    }
  }

  /**
   * Stores the object in the folder of its own type and returns its id, overwriting an earlier
   * object with that id; any other type raises code 610.
   */
  private String saveDefinition(Object definition, File file) throws InfoException {
    if (definition instanceof ReportSourceDefinition) {
      saveReportSourceDefinition((ReportSourceDefinition) definition);
      return ((ReportSourceDefinition) definition).getId();
    }
    if (definition instanceof ReportDefinition) {
      saveReportDefinition((ReportDefinition) definition);
      return ((ReportDefinition) definition).getId();
    }
    if (definition instanceof ReportView) {
      saveReportView((ReportView) definition);
      return ((ReportView) definition).getId();
    }
    throw new InfoException(LanguageTraslator.traslate("610") + " " + file);
  }

  /**
   * Reads only .xml files lying directly in the source files path, in file-name order; the first
   * failing file stops the loop, and files stored before it stay stored.
   */
  public void registerDefinitions() throws InfoException {
    File[] files = new File(configuration.getSourceFilesPath()).listFiles();
    Arrays.sort(files);
    for (int i = 0; i < files.length; i++) {
      if (files[i].getName().endsWith(".xml")) {
        saveDefinition(readDefinition(files[i]), files[i]);
      }
    }
  }

  /**
   * Relative names resolve against the source files path and absolute ones are used as given; each
   * file must hold an object of the given kind, else code 610. Ids come back in input order, so
   * files a.xml and b.xml holding ids R1 and R2 give [R1, R2].
   */
  private Vector register(Vector fileNames, Class kind) throws InfoException {
    Vector ids = new Vector();
    for (int i = 0; i < fileNames.size(); i++) {
      File file = new File((String) fileNames.get(i));
      if (!file.isAbsolute()) {
        file = new File(configuration.getSourceFilesPath(), file.getPath());
      }
      Object definition = readDefinition(file);
      if (!kind.isInstance(definition)) {
        throw new InfoException(LanguageTraslator.traslate("610") + " " + file);
      }
      ids.add(saveDefinition(definition, file));
    }
    return ids;
  }

  public Vector registerReportSourceDefinitions(Vector fileNames) throws InfoException {
    return register(fileNames, ReportSourceDefinition.class);
  }

  public Vector registerReportDefinitions(Vector fileNames) throws InfoException {
    return register(fileNames, ReportDefinition.class);
  }

  public Vector registerReportViews(Vector fileNames) throws InfoException {
    return register(fileNames, ReportView.class);
  }

  /**
   * Passing null makes the entity filter match every definition.
   */
  public Map getReportDefinitions() throws InfoException {
    return getReportsForEntity(null);
  }

  /**
   * Loads every definition file on each call; the TreeMap returns ids sorted, and a definition
   * with a null entity matches only the null filter.
   */
  public Map getReportsForEntity(String entityName) throws InfoException {
    Map result = new TreeMap();
    Iterator it = loadAll(DEFINITIONS).iterator();
    while (it.hasNext()) {
      ReportDefinition definition = (ReportDefinition) it.next();
      if (entityName == null || entityName.equals(definition.getEntity())) {
        result.put(definition.getId(), definition.getDescription());
      }
    }
    return result;
  }

  /**
   * Maps id to description for every stored source definition, sorted by id.
   */
  public Map getReportSourceDefinitions() throws InfoException {
    Map result = new TreeMap();
    Iterator it = loadAll(SOURCE_DEFINITIONS).iterator();
    while (it.hasNext()) {
      ReportSourceDefinition definition = (ReportSourceDefinition) it.next();
      result.put(definition.getId(), definition.getDescription());
    }
    return result;
  }

  /**
   * A missing id raises code 600; a source definition lookup below uses code 601.
   */
  public ReportDefinition getReportDefinitionFromID(String reportDefinitionId) throws InfoException {
    return (ReportDefinition) load(DEFINITIONS, reportDefinitionId, "600");
  }

  public ReportSourceDefinition getReportSourceDefinitionFromID(String sourceDefinitionId) throws InfoException {
    return (ReportSourceDefinition) load(SOURCE_DEFINITIONS, sourceDefinitionId, "601");
  }

  /**
   * The id names the file, so saving overwrites any definition with the same id.
   */
  public void saveReportDefinition(ReportDefinition definition) throws InfoException {
    save(DEFINITIONS, definition.getId(), definition);
  }

  public void saveReportSourceDefinition(ReportSourceDefinition definition) throws InfoException {
    save(SOURCE_DEFINITIONS, definition.getId(), definition);
  }

  /**
   * Only the definition file goes; its views, prepared reports and cached source data are left in
   * place.
   */
  public void deleteReportDefinition(String reportDefinitionId) throws InfoException {
    delete(DEFINITIONS, reportDefinitionId, "600");
  }

  public void deleteReportSourceDefinition(String sourceDefinitionId) throws InfoException {
    delete(SOURCE_DEFINITIONS, sourceDefinitionId, "601");
  }

  public void deleteReportDefinitionRepository() throws InfoException {
    empty(DEFINITIONS);
  }

  public void deleteReportSourceDefinitionRepository() throws InfoException {
    empty(SOURCE_DEFINITIONS);
  }

  public void deleteReportViewRepository() throws InfoException {
    empty(VIEWS);
  }

  public void deleteReportSourceRepository() throws InfoException {
    empty(SOURCES);
  }

  /**
   * Clears source definitions, definitions and views, but keeps cached data in the sources folder.
   */
  public void deleteAllDefinitions() throws InfoException {
    deleteReportSourceDefinitionRepository();
    deleteReportDefinitionRepository();
    deleteReportViewRepository();
  }

  /**
   * Also empties the sources folder, so the next use of any source queries its database again.
   */
  public void deleteAllRepositories() throws InfoException {
    deleteAllDefinitions();
    deleteReportSourceRepository();
  }

  /**
   * Stored by view id alone, so two views with the same id for different definitions replace each
   * other.
   */
  public void saveReportView(ReportView view) throws InfoException {
    save(VIEWS, view.getId(), view);
  }

  public ReportView getReportView(String viewId) throws InfoException {
    return (ReportView) load(VIEWS, viewId, "602");
  }

  /**
   * Loads by view id, then requires that the view belongs to the given definition and source,
   * raising code 604 otherwise; a null definition or source id throws NullPointerException at
   * equals.
   */
  public ReportView getReportViewFromID(String reportDefinitionId, String reportSourceId, String viewId)
      throws InfoException {
    ReportView view = getReportView(viewId);
    if (!reportDefinitionId.equals(view.getReportDefinitionId()) || !reportSourceId.equals(view.getReportSourceId())) {
      throw new InfoException(LanguageTraslator.traslate("604") + " " + viewId);
    }
    return view;
  }

  /**
   * The ownership check runs first, so a view of another definition or source is reported instead
   * of deleted.
   */
  public void deleteReportView(String reportDefinitionId, String reportSourceId, String viewId) throws InfoException {
    getReportViewFromID(reportDefinitionId, reportSourceId, viewId);
    delete(VIEWS, viewId, "602");
  }

  /** The views of a definition, and of a source too unless reportSourceId is null. */
  private List views(String reportDefinitionId, String reportSourceId) throws InfoException {
    // Reads every view file on each call, so the cost grows with the total number of views.
    List views = new ArrayList();
    Iterator it = loadAll(VIEWS).iterator();
    while (it.hasNext()) {
      ReportView view = (ReportView) it.next();
      if (reportDefinitionId.equals(view.getReportDefinitionId())
          && (reportSourceId == null || reportSourceId.equals(view.getReportSourceId()))) {
        views.add(view);
      }
    }
    return views;
  }

  /**
   * Maps view id to description, sorted by id; a null reportSourceId lists the views of every
   * source of the definition.
   */
  public Map getReportViews(String reportDefinitionId, String reportSourceId) throws InfoException {
    Map result = new TreeMap();
    Iterator it = views(reportDefinitionId, reportSourceId).iterator();
    while (it.hasNext()) {
      ReportView view = (ReportView) it.next();
      result.put(view.getId(), view.getDescription());
    }
    return result;
  }

  public Map getReportViews(String reportDefinitionId) throws InfoException {
    return getReportViews(reportDefinitionId, null);
  }

  /**
   * Verifies the view belongs to the pair, then rewrites every view of that definition and source
   * so that only the chosen one is flagged; views for other sources of the same definition keep
   * their flags.
   */
  public void assingDefaultView(String reportDefinitionId, String reportSourceId, String viewId) throws InfoException {
    getReportViewFromID(reportDefinitionId, reportSourceId, viewId);
    Iterator it = views(reportDefinitionId, reportSourceId).iterator();
    while (it.hasNext()) {
      ReportView view = (ReportView) it.next();
      view.setDefault(view.getId().equals(viewId));
      saveReportView(view);
    }
  }

  /**
   * Returns the first flagged view in view-id order, or null when none is flagged.
   */
  public String getDefaultReportViewId(String reportDefinitionId, String reportSourceId) throws InfoException {
    Iterator it = views(reportDefinitionId, reportSourceId).iterator();
    while (it.hasNext()) {
      ReportView view = (ReportView) it.next();
      if (view.getDefault()) {
        return view.getId();
      }
    }
    return null;
  }

  //-- Source data

  public void prepareReportSource(String sourceId) throws InfoException {
    // Loads the driver, runs the source query and builds one Matrix row per result row: dimension
    // columns by name as objects, then metric columns by name as Double, where an SQL NULL metric
    // becomes 0.0 because getDouble returns 0. The matrix is saved only after the connection
    // closes without error; any failure raises code 612 and leaves the cached data unchanged.
    ReportSourceDefinition source = getReportSourceDefinitionFromID(sourceId);
    Matrix matrix = new Matrix();
    try {
      Class.forName(source.getDriverClassName());
      Connection connection = DriverManager.getConnection(source.getUrl(), source.getUser(), source.getPassword());
      try {
        ResultSet resultSet = connection.createStatement().executeQuery(source.getQuery());
        String[] dimensions = source.getDimension();
        String[] metrics = source.getMetric();
        while (resultSet.next()) {
          Object[] row = new Object[dimensions.length + metrics.length];
          for (int i = 0; i < dimensions.length; i++) {
            row[i] = resultSet.getObject(dimensions[i]);
          }
          for (int i = 0; i < metrics.length; i++) {
            row[dimensions.length + i] = new Double(resultSet.getDouble(metrics[i]));
          }
          matrix.add(row);
        }
      } finally {
        connection.close();
      }
    } catch (Exception e) {
      throw new InfoException(LanguageTraslator.traslate("612") + " " + sourceId, e);
    }
    save(SOURCES, sourceId, matrix);
  }

  /**
   * Queries the database only when no cached file exists, so the data stays as of the last fetch
   * until invalidateReportSource or deleteReportSource removes the file.
   */
  private Matrix getSourceData(String sourceId) throws InfoException {
    if (!new File(folder(SOURCES), sourceId).isFile()) {
      prepareReportSource(sourceId);
    }
    return (Matrix) load(SOURCES, sourceId, "601");
  }

  /**
   * Removing the cached file is enough, since getSourceData refetches whenever the file is absent.
   */
  public void invalidateReportSource(String sourceId) throws InfoException {
    deleteReportSource(sourceId);
  }

  /**
   * Unlike the other deletes, a missing file raises nothing here.
   */
  public void deleteReportSource(String sourceId) throws InfoException {
    new File(folder(SOURCES), sourceId).delete();
  }

  //-- Reports

  public ReportSpec getReportSpec(String reportDefinitionId, String reportSourceId) throws InfoException {
    // Both ids are loaded first, so a missing definition raises code 600 and a missing source code
    // 601.
    return getReportSpec(getReportDefinitionFromID(reportDefinitionId), getReportSourceDefinitionFromID(reportSourceId));
  }

  public ReportSpec getReportSpec(ReportDefinition reportDefinition, ReportSourceDefinition sourceDefinition)
      throws InfoException {
    return new ReportSpec(reportDefinition, sourceDefinition);
  }

  /**
   * The report name is a definition id; its source is the one named in the definition's
   * reportSource field.
   */
  public ReportSpec getReportSpec(String reportName) throws InfoException {
    ReportDefinition definition = getReportDefinitionFromID(reportName);
    return getReportSpec(definition, getReportSourceDefinitionFromID(definition.getReportSource()));
  }

  /** The query of the default view of the spec's definition and source, else the definition's. */
  private ReportQuery startQuery(ReportSpec spec) throws InfoException {
    // The default view is looked up each time, so a change made with assingDefaultView affects
    // reports built afterwards, not ones already prepared.
    String viewId = getDefaultReportViewId(spec.getDefinitionId(), spec.getSourceId());
    return viewId == null ? new ReportQuery(spec) : new ReportQuery(spec, getReportView(viewId));
  }

  /**
   * The view must belong to the spec's definition and source, else code 604.
   */
  private ReportQuery viewQuery(ReportSpec spec, String viewId) throws InfoException {
    return new ReportQuery(spec, getReportViewFromID(spec.getDefinitionId(), spec.getSourceId(), viewId));
  }

  public MicroReport getMicroReport(String reportName) throws InfoException {
    return getMicroReport(reportName, null);
  }

  /**
   * Builds a fresh MicroReport on each call from the spec, the default-view or definition query
   * with the given parameters, and the cached source data, fetched first when absent; it is not
   * registered, so it has no id.
   */
  public MicroReport getMicroReport(String reportName, Map parameters) throws InfoException {
    ReportSpec spec = getReportSpec(reportName);
    ReportQuery query = startQuery(spec);
    query.setParameters(parameters);
    return new MicroReport(spec, getSourceData(spec.getSourceId()), query);
  }

  public int PrepareReport(String reportName) throws InfoException {
    return PrepareReport(reportName, null);
  }

  public int PrepareReport(String reportName, Map parameters) throws InfoException {
    return PrepareReport(getMicroReport(reportName, parameters));
  }

  /**
   * Takes the next id and stores the report under the shared lock, so two threads cannot receive
   * the same id; after ids 1 and 2 the next call returns 3 even if 2 was released.
   */
  public int PrepareReport(MicroReport microReport) throws InfoException {
    synchronized (reports) {
      int reportId = ++lastReportId;
      reports.put(new Integer(reportId), microReport);
      return reportId;
    }
  }

  /**
   * Unknown or released ids raise code 603.
   */
  private MicroReport getPreparedReport(int reportId) throws InfoException {
    synchronized (reports) {
      MicroReport report = (MicroReport) reports.get(new Integer(reportId));
      if (report == null) {
        throw new InfoException(LanguageTraslator.traslate("603") + " " + reportId);
      }
      return report;
    }
  }

  /**
   * The lookup makes an unknown id raise code 603 instead of doing nothing; Java monitors are
   * reentrant, so taking the lock again inside getPreparedReport does not block.
   */
  public void ReleaseReport(int reportId) throws InfoException {
    synchronized (reports) {
      getPreparedReport(reportId);
      reports.remove(new Integer(reportId));
    }
  }

  public ReportQuery getReportQuery(int reportId) throws InfoException {
    return getPreparedReport(reportId).getQuery();
  }

  /**
   * Built from the spec alone, ignoring both the report's current query and any saved view.
   */
  public ReportQuery getDefaultReportQuery(int reportId) throws InfoException {
    return new ReportQuery(getPreparedReport(reportId).getSpec());
  }

  public ReportQuery getDefaultReportQuery(int reportId, String viewId) throws InfoException {
    return viewQuery(getPreparedReport(reportId).getSpec(), viewId);
  }

  /**
   * By name: the default view's query when one is flagged, otherwise the definition's.
   */
  public ReportQuery getReportQuery(String reportName) throws InfoException {
    return startQuery(getReportSpec(reportName));
  }

  /**
   * Always the definition's own query, whether or not a view is flagged as default.
   */
  public ReportQuery getDefaultReportQuery(String reportName) throws InfoException {
    return new ReportQuery(getReportSpec(reportName));
  }

  /**
   * Sets the parameters on the prepared report's query, then runs the report.
   */
  public ReportResult ExecReportQuery(int reportId, Map parameters) throws InfoException {
    MicroReport report = getPreparedReport(reportId);
    report.getQuery().setParameters(parameters);
    return report.execute();
  }

  /**
   * Gives the prepared report the new query before running it.
   */
  public ReportResult ExecReportQuery(int reportId, ReportQuery query) throws InfoException {
    MicroReport report = getPreparedReport(reportId);
    report.setQuery(query);
    return report.execute();
  }

  /**
   * The view must belong to the report's definition and source; the resulting query then goes
   * through the query overload.
   */
  public ReportResult ExecReportQuery(int reportId, String viewId) throws InfoException {
    return ExecReportQuery(reportId, viewQuery(getPreparedReport(reportId).getSpec(), viewId));
  }

  /**
   * Unlike the viewId overload, the view is used as given with no ownership check.
   */
  public ReportResult ExecReportQuery(int reportId, ReportView view) throws InfoException {
    return ExecReportQuery(reportId, new ReportQuery(getPreparedReport(reportId).getSpec(), view));
  }

  /**
   * Runs a one-off report built by name; nothing is registered and no id is taken.
   */
  public ReportResult ExecReportQuery(String reportName, Map parameters) throws InfoException {
    return getMicroReport(reportName, parameters).execute();
  }

  /**
   * The one-off report is built without parameters and then given the supplied query.
   */
  public ReportResult ExecReportQuery(String reportName, ReportQuery query) throws InfoException {
    MicroReport report = getMicroReport(reportName);
    report.setQuery(query);
    return report.execute();
  }

  public ReportResult ExecReportQuery(MicroReport microReport) throws InfoException {
    return microReport.execute();
  }

  /**
   * The name is turned into text with String.valueOf before lookup, so a null is looked up as the
   * text null. ROW, COLUMN and PAGE move the dimension, A and D set its order, and both must match
   * case exactly; any other action raises code 609.
   */
  public void ExecuteAction(int reportId, String action, Object dimensionName) throws InfoException {
    DimensionProperty property = getPreparedReport(reportId).getQuery().getDimensionProperty(String.valueOf(dimensionName));
    if (property == null) {
      throw new InfoException(LanguageTraslator.traslate("608") + " " + dimensionName);
    }
    if ("ROW".equals(action) || "COLUMN".equals(action) || "PAGE".equals(action)) {
      property.setLocation(DimensionPropertyLocationType.valueOf(action));
    } else if ("A".equals(action) || "D".equals(action)) {
      property.setOrder(DimensionPropertyOrderType.valueOf(action));
    } else {
      throw new InfoException(LanguageTraslator.traslate("609") + " " + action);
    }
  }

  public Matrix getMatrix(int reportId) throws InfoException {
    return getPreparedReport(reportId).getMatrix();
  }

  /**
   * Reuses the report's stored result when there is one and runs the report only the first time,
   * so repeated getXML calls on an id do not recompute.
   */
  private static ReportResult lastResult(MicroReport report) throws InfoException {
    return report.getResult() == null ? report.execute() : report.getResult();
  }

  public String getXML(int reportId) throws InfoException {
    return lastResult(getPreparedReport(reportId)).getXML();
  }

  public String getXML(String reportName, Map parameters) throws InfoException {
    return ExecReportQuery(reportName, parameters).getXML();
  }

  /**
   * Checks the dimension is in the query (code 608), finds its column in the source rows through
   * the spec, and collects the values from rows the query accepts. The TreeSet returns them sorted
   * and without duplicates, so rows with region North, South, North give {North, South}; values
   * must be non-null and comparable with each other.
   */
  private static Set dimensionValues(MicroReport report, String dimensionName) throws InfoException {
    if (report.getQuery().getDimensionProperty(dimensionName) == null) {
      throw new InfoException(LanguageTraslator.traslate("608") + " " + dimensionName);
    }
    int column = report.getSpec().getDimensionColumn(dimensionName);
    Set values = new TreeSet();
    Matrix matrix = report.getMatrix();
    for (int i = 0; i < matrix.size(); i++) {
      if (report.getQuery().accepts(report.getSpec(), matrix.getRow(i))) {
        values.add(matrix.getRow(i)[column]);
      }
    }
    return values;
  }

  public Set getDimensionValues(int reportId, String dimensionName) throws InfoException {
    return dimensionValues(getPreparedReport(reportId), dimensionName);
  }

  public Set getDimensionValues(String reportName, Map parameters, String dimensionName) throws InfoException {
    return dimensionValues(getMicroReport(reportName, parameters), dimensionName);
  }

  /**
   * Reruns the report when changeAll is set, otherwise uses the last result; copies rows firstRow
   * to lastRow inclusive, clipped to the model size, each from column firstColumn on. firstRow 2
   * and lastRow 10 on a 5-row model give rows 2 to 4; a firstColumn past a row's length throws
   * IndexOutOfBoundsException.
   */
  public Vector getUpdatedDataModel(int reportId, int firstRow, int lastRow, int firstColumn, boolean changeAll)
      throws InfoException {
    MicroReport report = getPreparedReport(reportId);
    Vector model = (changeAll ? report.execute() : lastResult(report)).getDataModel();
    Vector rows = new Vector();
    for (int i = firstRow; i <= lastRow && i < model.size(); i++) {
      Vector row = (Vector) model.get(i);
      rows.add(new Vector(row.subList(firstColumn, row.size())));
    }
    return rows;
  }

  //-- Export

  public void exportReport(String reportName, String exportType, String destinationFolder, String fileName,
      Map parameters, boolean includeTitle, int writeFromRow, String userName, String password) throws InfoException {
    // The bytes are built first, so a rejected user or type writes no file; the target file is
    // created or overwritten, and a write failure raises code 615.
    byte[] bytes = export(reportName, exportType, parameters, includeTitle, writeFromRow, userName, password);
    File file = new File(destinationFolder, fileName);
    try {
      OutputStream out = new FileOutputStream(file);
      try {
        out.write(bytes);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      throw new InfoException(LanguageTraslator.traslate("615") + " " + file, e);
    }
  }

  /**
   * Removes ReportName, ExportType, UserName and Password from a copy of the map, leaving the
   * caller's map unchanged and the remaining entries as report parameters; the title is always
   * included and rows start at 0.
   */
  public byte[] exportReport(Map exportData) throws InfoException {
    Map parameters = new HashMap(exportData);
    String reportName = (String) parameters.remove("ReportName");
    String exportType = (String) parameters.remove("ExportType");
    String userName = (String) parameters.remove("UserName");
    String password = (String) parameters.remove("Password");
    return export(reportName, exportType, parameters, true, 0, userName, password);
  }

  /**
   * The user check comes before anything else (code 614), then only CSV and XML are accepted (code
   * 613); the report runs by name with the parameters and the text is encoded as UTF-8.
   */
  private byte[] export(String reportName, String exportType, Map parameters, boolean includeTitle,
      int writeFromRow, String userName, String password) throws InfoException {
    if (!validateUser(userName, password, null)) {
      throw new InfoException(LanguageTraslator.traslate("614") + " " + userName);
    }
    if (!"CSV".equals(exportType) && !"XML".equals(exportType)) {
      throw new InfoException(LanguageTraslator.traslate("613") + " " + exportType);
    }
    ReportResult result = ExecReportQuery(reportName, parameters);
    String text = "XML".equals(exportType) ? result.getXML() : csv(result, includeTitle, writeFromRow);
    return text.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * The header holds the row dimension names, then one label per column key and metric, made of
   * the key's values each followed by a space, then the metric name: key [East, Q1] with metrics
   * [sales, units] gives "East Q1 sales" and "East Q1 units". Data rows follow from writeFromRow
   * on; the header is written regardless of writeFromRow.
   */
  private static String csv(ReportResult result, boolean includeTitle, int writeFromRow) {
    StringBuffer text = new StringBuffer();
    if (includeTitle) {
      text.append(result.getTitle()).append('\n');
    }
    List header = new ArrayList(Arrays.asList(result.getRowDimensions()));
    for (int c = 0; c < result.getColumns().size(); c++) {
      Object[] key = (Object[]) result.getColumns().get(c);
      for (int m = 0; m < result.getMetrics().length; m++) {
        StringBuffer label = new StringBuffer();
        for (int i = 0; i < key.length; i++) {
          label.append(key[i]).append(' ');
        }
        header.add(label.append(result.getMetrics()[m]).toString());
      }
    }
    appendLine(text, header);
    Vector model = result.getDataModel();
    for (int r = writeFromRow; r < model.size(); r++) {
      appendLine(text, (List) model.get(r));
    }
    return text.toString();
  }

  /**
   * Joins fields with semicolons without quoting and writes nulls as empty fields, so [a, null, 3]
   * gives "a;;3".
   */
  private static void appendLine(StringBuffer text, List fields) {
    for (int i = 0; i < fields.size(); i++) {
      if (i > 0) {
        text.append(';');
      }
      if (fields.get(i) != null) {
        text.append(fields.get(i));
      }
    }
    text.append('\n');
  }

  //-- Users, roles, client log

  private String usersFile(String name) {
    // The users file, each application's roles file (name plus .rols) and each user's data file
    // (name plus .data) all live in the users repository path.
    return new File(configuration.getUsersRepositoryPath(), name).getPath();
  }

  /**
   * Returns false without change when data already exists for the user; otherwise stores password,
   * name and email joined by semicolons as one entry.
   */
  public boolean addNewUser(String userName, String password, String name, String email) throws InfoException {
    RolDataRepository users = new RolDataRepository(usersFile("users"));
    if (users.getRolData(userName) != null) {
      return false;
    }
    users.addNewRol(userName, password + ";" + name + ";" + email);
    return true;
  }

  /** The domain is not used: users are checked against the users file only. */
  public boolean validateUser(String userName, String password, String domain) throws InfoException {
    // True only when data is stored for the user and that collection contains the password
    // exactly; an unknown user gives false.
    Collection data = new RolDataRepository(usersFile("users")).getRolData(userName);
    return data != null && data.contains(password);
  }

  /**
   * Roles are kept per application, in a file named after the application.
   */
  public void addUserRol(String userName, String rolName, String applicationName) throws InfoException {
    new RolsRepository(usersFile(applicationName + ".rols")).addUserRol(userName, rolName);
  }

  /**
   * Returns true at the first role the user holds; an empty array gives false.
   */
  public boolean validateRol(String[] rolesNames, String userName, String applicationName) throws InfoException {
    RolsRepository rols = new RolsRepository(usersFile(applicationName + ".rols"));
    for (int i = 0; i < rolesNames.length; i++) {
      if (rols.validateRol(userName, rolesNames[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stores value and description joined by a semicolon under the field, in the data file of that
   * user.
   */
  public void addUserData(String userName, String field, String value, String description) throws InfoException {
    new RolDataRepository(usersFile(userName + ".data")).addNewRol(field, value + ";" + description);
  }

  public Collection getUserData(String userName, String field) throws InfoException {
    return new RolDataRepository(usersFile(userName + ".data")).getRolData(field);
  }

  /**
   * Appends one line, a local timestamp then the text, to clients.log in the repository path,
   * opening and closing the file on each call; a failure raises code 618.
   */
  public void logClientData(String clientData) throws InfoException {
    try {
      Writer writer = new FileWriter(new File(configuration.getRepositoryPath(), "clients.log"), true);
      try {
        writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + clientData + "\n");
      } finally {
        writer.close();
      }
    } catch (IOException e) {
      throw new InfoException(LanguageTraslator.traslate("618"), e);
    }
  }
}
