/*
 * Calls each method of the stateless bean directly, passing the configuration into every call. The
 * tests cover definitions, views, sources, prepared reports, actions, exports, users and the
 * client log. Before each test the example configuration is rebuilt in a fresh temporary folder
 * and its definitions are registered, so no test sees another's saves or deletions. Expected
 * refusals go through call and assertRefused. These wrap the checked InfoException in a
 * RuntimeException and then check that its message names the offending value.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.ExampleConfiguration;
import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.MicroReport;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;
import com.ixrovan.reportgenerator.common.ReportQuery;
import com.ixrovan.reportgenerator.common.ReportResult;
import com.ixrovan.reportgenerator.common.ReportSpec;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The methods of the stateless bean, called as a plain object on the example definitions and data.
 */
public class ReportManagerSLBeanTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private ReportGeneratorConfiguration configuration;
  private ReportManagerSLBean bean = new ReportManagerSLBean();
  /**
   * Set only by sourceDataIsKeptUntilInvalidated; an in-memory H2 database lives while a
   * connection is open, so it is closed after that test.
   */
  private Connection live;

  @Before
  public void registerExample() throws Exception {
    configuration = ExampleConfiguration.create(folder.getRoot());
    bean.registerDefinitions(configuration);
  }

  @After
  public void closeLiveDatabase() throws Exception {
    if (live != null) {
      live.close();
    }
  }

  private static Map map(String key, Object value) {
    return Collections.singletonMap(key, value);
  }

  /**
   * Expects the call to fail with a RuntimeException whose cause is an InfoException mentioning
   * text; a call that returns normally fails the test.
   */
  private static void assertRefused(String text, Runnable call) {
    try {
      call.run();
      fail("refused: " + text);
    } catch (RuntimeException e) {
      assertTrue(e.getCause() instanceof InfoException);
      assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains(text));
    }
  }

  /** Runs a bean call that may throw InfoException as a Runnable. */
  private interface Call {
    void run() throws InfoException;
  }

  /**
   * Lambdas can't be Runnables when the bean call throws the checked InfoException, so this
   * adapter rethrows it wrapped for assertRefused to unwrap.
   */
  private static Runnable call(final Call call) {
    return new Runnable() {
      public void run() {
        try {
          call.run();
        } catch (InfoException e) {
          throw new RuntimeException(e);
        }
      }
    };
  }

  @Test
  public void registersTheExampleDefinitionsAndListsThem() throws Exception {
    assertEquals(map("SalesReport", "Sales by region and year"), bean.getReportDefinitions(configuration));
    assertEquals(map("SalesSource", "Sales by region, product and year"), bean.getReportSourceDefinitions(configuration));
    // Every example definition is for the Sales entity, so the filtered list equals the full one,
    // while an unused entity gives an empty map.
    assertEquals(bean.getReportDefinitions(configuration), bean.getReportsForEntity(configuration, "Sales"));
    assertTrue(bean.getReportsForEntity(configuration, "Stock").isEmpty());
    assertEquals(Collections.singleton("SalesByProduct"), bean.getReportViews(configuration, "SalesReport").keySet());
    // The only view belongs to SalesSource, so filtering by that source changes nothing and any
    // other source yields none.
    assertEquals(bean.getReportViews(configuration, "SalesReport"), bean.getReportViews(configuration, "SalesReport", "SalesSource"));
    assertTrue(bean.getReportViews(configuration, "SalesReport", "OtherSource").isEmpty());
    assertEquals("SalesSource", bean.getReportDefinitionFromID(configuration, "SalesReport").getReportSource());
    assertEquals("SELECT REGION, PRODUCT, SALE_YEAR, AMOUNT, UNITS FROM SALES",
        bean.getReportSourceDefinitionFromID(configuration, "SalesSource").getQuery());
  }

  @Test
  public void registersFilesOfEachKindAndRefusesAFileOfAnotherKind() throws Exception {
    bean.deleteAllDefinitions(configuration);
    assertTrue(bean.getReportDefinitions(configuration).isEmpty());
    // A bare file name and, below, an absolute path are both accepted; each call returns the ids
    // it registered.
    assertEquals(Arrays.asList("SalesSource"),
        bean.registerReportSourceDefinitions(configuration, new Vector(Arrays.asList("SalesSource.xml"))));
    String absolute = new File("example/definitions/SalesReport.xml").getAbsolutePath();
    assertEquals(Arrays.asList("SalesReport"),
        bean.registerReportDefinitions(configuration, new Vector(Arrays.asList(absolute))));
    assertEquals(Arrays.asList("SalesByProduct"),
        bean.registerReportViews(configuration, new Vector(Arrays.asList("SalesByProduct.xml"))));
    // A source file offered as a view is refused, and so is a file that does not exist; both
    // messages name the file.
    assertRefused("SalesSource.xml", call(() -> bean.registerReportViews(configuration, new Vector(Arrays.asList("SalesSource.xml")))));
    assertRefused("Missing.xml", call(() -> bean.registerReportDefinitions(configuration, new Vector(Arrays.asList("Missing.xml")))));
  }

  @Test
  public void savesAndDeletesDefinitions() throws Exception {
    ReportDefinition definition = bean.getReportDefinitionFromID(configuration, "SalesReport");
    // Saving under a new id adds a second definition and leaves the original in place; the title
    // is carried over unchanged.
    definition.setId("Copy");
    bean.saveReportDefinition(configuration, definition);
    ReportSourceDefinition source = bean.getReportSourceDefinitionFromID(configuration, "SalesSource");
    source.setId("CopySource");
    bean.saveReportSourceDefinition(configuration, source);
    assertEquals("Sales", bean.getReportDefinitionFromID(configuration, "Copy").getTitle());
    bean.deleteReportDefinition(configuration, "Copy");
    bean.deleteReportSourceDefinition(configuration, "CopySource");
    // Once deleted, lookups fail and the message names the missing id.
    assertRefused("Copy", call(() -> bean.getReportDefinitionFromID(configuration, "Copy")));
    assertRefused("CopySource", call(() -> bean.getReportSourceDefinitionFromID(configuration, "CopySource")));
    // Each repository is cleared on its own, and each emptied list is checked right after its own
    // deletion.
    bean.deleteReportViewRepository(configuration);
    assertTrue(bean.getReportViews(configuration, "SalesReport").isEmpty());
    bean.deleteReportDefinitionRepository(configuration);
    assertTrue(bean.getReportDefinitions(configuration).isEmpty());
    bean.deleteReportSourceDefinitionRepository(configuration);
    assertTrue(bean.getReportSourceDefinitions(configuration).isEmpty());
  }

  @Test
  public void preparesAReportWithParametersAndReleasesIt() throws Exception {
    final int id = bean.PrepareReport(configuration, "SalesReport", map("REGION", "North"));
    String xml = bean.getXML(configuration, id);
    assertTrue(xml, xml.contains("<Dimension Name=\"REGION\" Value=\"North\"/>"));
    // The first North cell in the XML; the REGION parameter filters the other regions out of the
    // document entirely.
    assertTrue(xml, xml.contains("<Metric Name=\"AMOUNT\" Value=\"300.5\"/>"));
    assertFalse(xml, xml.contains("South"));
    // Twelve is the row count of the whole example source, so the matrix does not shrink with the
    // REGION parameter.
    assertEquals(12, bean.getMatrix(configuration, id).size());
    assertEquals(bean.getXML(configuration, "SalesReport", map("REGION", "North")), xml);
    bean.ReleaseReport(configuration, id);
    // After release the id is unknown, and the refusal names it.
    assertRefused(String.valueOf(id), call(() -> bean.getXML(configuration, id)));
  }

  @Test
  public void executesQueriesOfAPreparedReport() throws Exception {
    int id = bean.PrepareReport(configuration, "SalesReport");
    // An empty parameter map keeps all four regions as rows.
    assertEquals(4, bean.ExecReportQuery(configuration, id, new HashMap()).getRows().size());
    assertEquals(1, bean.ExecReportQuery(configuration, id, map("SALE_YEAR", "2023")).getColumns().size());
    // Running by view name also replaces the report's current query, which is why getReportQuery
    // then reports the view's single metric.
    ReportResult byView = bean.ExecReportQuery(configuration, id, "SalesByProduct");
    assertEquals(Arrays.asList("PRODUCT"), Arrays.asList(byView.getRowDimensions()));
    assertEquals(1, bean.getReportQuery(configuration, id).getMetrics().length);
    // The default query still has the definition's layout, unaffected by the view just executed.
    ReportQuery query = bean.getDefaultReportQuery(configuration, id);
    query.getDimensionProperty("SALE_YEAR").setLocation(DimensionPropertyLocationType.PAGE);
    assertEquals(0, bean.ExecReportQuery(configuration, id, query).getColumnDimensions().length);
    ReportView view = bean.getReportView(configuration, "SalesByProduct");
    assertEquals(3, bean.ExecReportQuery(configuration, id, view).getRows().size());
    assertEquals(DimensionPropertyLocationType.ROW,
        bean.getDefaultReportQuery(configuration, id, "SalesByProduct").getDimensionProperty("PRODUCT").getLocation());
    // Runs by report name without preparing; the REGION parameter leaves a single row.
    assertEquals(1, bean.ExecReportQuery(configuration, "SalesReport", map("REGION", "West")).getRows().size());
    assertEquals(0, bean.ExecReportQuery(configuration, "SalesReport", query).getColumnDimensions().length);
  }

  @Test
  public void actionsMoveAndOrderADimension() throws Exception {
    final int id = bean.PrepareReport(configuration, "SalesReport");
    // Actions work in sequence on the current query: REGION to columns, PRODUCT to rows, then
    // PRODUCT descending.
    bean.ExecuteAction(configuration, id, "COLUMN", "REGION");
    bean.ExecuteAction(configuration, id, "ROW", "PRODUCT");
    bean.ExecuteAction(configuration, id, "D", "PRODUCT");
    ReportResult result = bean.ExecReportQuery(configuration, id, bean.getReportQuery(configuration, id));
    assertEquals(Arrays.asList("PRODUCT"), Arrays.asList(result.getRowDimensions()));
    assertEquals(Arrays.asList("REGION", "SALE_YEAR"), Arrays.asList(result.getColumnDimensions()));
    // Products sort ascending as Gadget, Gizmo, Widget, so descending order puts Widget first.
    assertEquals("Widget", ((Object[]) result.getRows().get(0))[0]);
    // Actions never touch the default query, where REGION still sits on the rows.
    assertEquals(DimensionPropertyLocationType.ROW,
        bean.getDefaultReportQuery(configuration, id).getDimensionProperty("REGION").getLocation());
    // Unknown action names, unknown dimensions and unknown report ids are each refused, with the
    // bad value in the message.
    assertRefused("MOVE", call(() -> bean.ExecuteAction(configuration, id, "MOVE", "REGION")));
    assertRefused("CITY", call(() -> bean.ExecuteAction(configuration, id, "ROW", "CITY")));
    assertRefused("4711", call(() -> bean.ExecuteAction(configuration, 4711, "ROW", "REGION")));
  }

  @Test
  public void defaultViewIsWhereAReportStarts() throws Exception {
    // No default view is assigned at first, so getReportQuery by name gives the definition's two
    // metrics.
    assertNull(bean.getDefaultReportViewId(configuration, "SalesReport", "SalesSource"));
    assertEquals(2, bean.getReportQuery(configuration, "SalesReport").getMetrics().length);
    // The method name is used as the bean spells it. After the assignment, getReportQuery follows
    // the view with one metric, while getDefaultReportQuery keeps the definition's two.
    bean.assingDefaultView(configuration, "SalesReport", "SalesSource", "SalesByProduct");
    assertEquals("SalesByProduct", bean.getDefaultReportViewId(configuration, "SalesReport", "SalesSource"));
    assertEquals(1, bean.getReportQuery(configuration, "SalesReport").getMetrics().length);
    assertEquals(2, bean.getDefaultReportQuery(configuration, "SalesReport").getMetrics().length);
    int id = bean.PrepareReport(configuration, "SalesReport");
    // A newly prepared report starts from the assigned view, so PRODUCT is on the rows.
    assertEquals(Arrays.asList("PRODUCT"), Arrays.asList(bean.ExecReportQuery(configuration, id, new HashMap()).getRowDimensions()));
  }

  @Test
  public void viewsAreSavedFoundAndDeletedForTheirDefinitionAndSource() throws Exception {
    ReportView view = bean.getReportViewFromID(configuration, "SalesReport", "SalesSource", "SalesByProduct");
    view.setId("Second");
    bean.saveReportView(configuration, view);
    assertEquals(2, bean.getReportViews(configuration, "SalesReport", "SalesSource").size());
    // A view is found or deleted only under its own definition and source; a wrong one is refused
    // and the message names the view.
    assertRefused("Second", call(() -> bean.getReportViewFromID(configuration, "Other", "SalesSource", "Second")));
    assertRefused("Second", call(() -> bean.deleteReportView(configuration, "SalesReport", "Other", "Second")));
    bean.deleteReportView(configuration, "SalesReport", "SalesSource", "Second");
    assertRefused("Second", call(() -> bean.getReportView(configuration, "Second")));
  }

  @Test
  public void sourceDataIsKeptUntilInvalidated() throws Exception {
    // A separate in-memory database that the test can change behind the bean's back, to show when
    // source data is reread.
    live = DriverManager.getConnection("jdbc:h2:mem:live", "sa", "");
    live.createStatement().execute("RUNSCRIPT FROM 'example/sales.sql'");
    ReportSourceDefinition source = bean.getReportSourceDefinitionFromID(configuration, "SalesSource");
    source.setId("LiveSource");
    source.setUrl("jdbc:h2:mem:live");
    bean.saveReportSourceDefinition(configuration, source);
    ReportDefinition definition = bean.getReportDefinitionFromID(configuration, "SalesReport");
    definition.setId("LiveReport");
    definition.setReportSource("LiveSource");
    bean.saveReportDefinition(configuration, definition);
    // Loads and keeps the source data, so the row inserted next is not seen and the matrix stays
    // at 12.
    bean.prepareReportSource(configuration, "LiveSource");
    live.createStatement().execute("INSERT INTO SALES VALUES ('North', 'Gizmo', 2024, 1, 1)");
    assertEquals(12, bean.getMatrix(configuration, bean.PrepareReport(configuration, "LiveReport")).size());
    // Dropping the kept data makes the next prepare reread the table, now 13 rows.
    bean.invalidateReportSource(configuration, "LiveSource");
    assertEquals(13, bean.getMatrix(configuration, bean.PrepareReport(configuration, "LiveReport")).size());
    live.createStatement().execute("DELETE FROM SALES WHERE SALE_YEAR = 2024");
    // Deleting the source's kept data has the same effect: after the inserted row is removed, the
    // count is 12 again.
    bean.deleteReportSource(configuration, "LiveSource");
    assertEquals(12, bean.getMatrix(configuration, bean.PrepareReport(configuration, "LiveReport")).size());
    live.createStatement().execute("DELETE FROM SALES WHERE REGION = 'West'");
    bean.deleteReportSourceRepository(configuration);
    // Clearing the whole source repository also forces a reread; removing West's two rows gives 12
    // - 2 = 10.
    assertEquals(10, bean.getMatrix(configuration, bean.PrepareReport(configuration, "LiveReport")).size());
    live.createStatement().execute("DROP TABLE SALES");
    try {
      // With the table gone the load fails; the InfoException names the source and keeps the
      // SQLException as its cause.
      bean.prepareReportSource(configuration, "LiveSource");
      fail("a missing table is refused");
    } catch (InfoException e) {
      assertTrue(e.getMessage().contains("LiveSource"));
      assertTrue(e.getCause() instanceof java.sql.SQLException);
    }
  }

  @Test
  public void dimensionValuesAndDataModel() throws Exception {
    int id = bean.PrepareReport(configuration, "SalesReport", map("SALE_YEAR", 2023));
    // Dimension values come back in ascending order.
    assertEquals(Arrays.asList("Gadget", "Gizmo", "Widget"),
        Arrays.asList(bean.getDimensionValues(configuration, id, "PRODUCT").toArray()));
    assertEquals(Arrays.asList("East", "North", "South", "West"),
        Arrays.asList(bean.getDimensionValues(configuration, "SalesReport", new HashMap(), "REGION").toArray()));
    // Starting at row index 1 skips East, the first region; the rows are then North, South and
    // West for the one filtered year, without dimension labels because the last flag is false.
    Vector model = bean.getUpdatedDataModel(configuration, id, 1, 9, 1, false);
    assertEquals(Arrays.asList(Arrays.asList(230.0, 17.0), Arrays.asList(340.0, 7.0), Arrays.asList(70.0, 7.0)), model);
    bean.ExecuteAction(configuration, id, "D", "REGION");
    // After REGION is ordered descending, West is row 0; with the flag true its label leads the
    // metric values.
    assertEquals(Arrays.asList(Arrays.asList("West", 70.0, 7.0)), bean.getUpdatedDataModel(configuration, id, 0, 0, 0, true));
  }

  @Test
  public void specsAndMicroReports() throws Exception {
    // A spec can be had from definition and source ids, from the definition id alone, or from the
    // two definition objects.
    ReportSpec spec = bean.getReportSpec(configuration, "SalesReport", "SalesSource");
    assertEquals("Sales", spec.getTitle());
    assertEquals("SalesSource", bean.getReportSpec(configuration, "SalesReport").getSourceId());
    assertEquals("SalesReport", bean.getReportSpec(configuration, bean.getReportDefinitionFromID(configuration, "SalesReport"),
        bean.getReportSourceDefinitionFromID(configuration, "SalesSource")).getDefinitionId());
    MicroReport all = bean.getMicroReport(configuration, "SalesReport");
    MicroReport east = bean.getMicroReport(configuration, "SalesReport", map("REGION", "East"));
    // The micro reports still run after every repository is deleted, so each one carries what it
    // needs to execute.
    bean.deleteAllRepositories(configuration);
    assertEquals(4, bean.ExecReportQuery(configuration, all).getRows().size());
    assertEquals(1, bean.ExecReportQuery(configuration, east).getRows().size());
    int id = bean.PrepareReport(configuration, east);
    // A report prepared from the East micro report still yields a single row when queried with
    // another REGION.
    assertEquals(1, bean.ExecReportQuery(configuration, id, map("REGION", "South")).getRows().size());
  }

  @Test
  public void exportsToFilesAndBytesForAValidUser() throws Exception {
    assertTrue(bean.addNewUser(configuration, "ann", "secret", "Ann", "ann@example.org"));
    File out = folder.newFolder("out");
    // The true flag writes the report title as a first line and 0 skips no rows; values are
    // separated by semicolons.
    bean.exportReport(configuration, "SalesReport", "CSV", out.getPath(), "sales.csv", map("REGION", "North"), true, 0, "ann", "secret");
    assertEquals(Arrays.asList("Sales", "REGION;2022 AMOUNT;2022 UNITS;2023 AMOUNT;2023 UNITS", "North;300.5;14.0;230.0;17.0"),
        Files.readAllLines(new File(out, "sales.csv").toPath()));
    // With no title and 2 rows skipped, East and North are left out, leaving South and West.
    bean.exportReport(configuration, "SalesReport", "CSV", out.getPath(), "rest.csv", new HashMap(), false, 2, "ann", "secret");
    assertEquals(Arrays.asList("REGION;2022 AMOUNT;2022 UNITS;2023 AMOUNT;2023 UNITS", "South;90.0;9.0;340.0;7.0", "West;500.0;10.0;70.0;7.0"),
        Files.readAllLines(new File(out, "rest.csv").toPath()));
    bean.exportReport(configuration, "SalesReport", "XML", out.getPath(), "sales.xml", map("REGION", "North"), true, 0, "ann", "secret");
    assertEquals(bean.getXML(configuration, "SalesReport", map("REGION", "North")),
        new String(Files.readAllBytes(new File(out, "sales.xml").toPath()), StandardCharsets.UTF_8));
    // The request map names report, export type and credentials; any other entry, here SALE_YEAR,
    // acts as a report parameter and keeps that year's columns only.
    Map request = new HashMap();
    request.put("ReportName", "SalesReport");
    request.put("ExportType", "CSV");
    request.put("UserName", "ann");
    request.put("Password", "secret");
    request.put("SALE_YEAR", "2022");
    assertEquals("Sales\nREGION;2022 AMOUNT;2022 UNITS\nEast;310.0;11.0\nNorth;300.5;14.0\nSouth;90.0;9.0\nWest;500.0;10.0\n",
        new String(bean.exportReport(configuration, request), StandardCharsets.UTF_8));
    request.put("ExportType", "PDF");
    // An unsupported export type is refused, and the message names it.
    assertRefused("PDF", call(() -> bean.exportReport(configuration, request)));
    // Bad credentials are refused before anything is written, so no file appears.
    assertRefused("ann", call(() -> bean.exportReport(configuration, "SalesReport", "CSV", out.getPath(), "denied.csv",
        new HashMap(), true, 0, "ann", "guess")));
    assertFalse(new File(out, "denied.csv").exists());
  }

  @Test
  public void usersRolesUserDataAndClientLog() throws Exception {
    assertTrue(bean.addNewUser(configuration, "ann", "secret", "Ann", "ann@example.org"));
    // Adding a user name that already exists returns false and leaves the first password in force.
    assertFalse(bean.addNewUser(configuration, "ann", "other", "Ann", "ann@example.org"));
    assertTrue(bean.validateUser(configuration, "ann", "secret", null));
    assertFalse(bean.validateUser(configuration, "ann", "other", null));
    assertFalse(bean.validateUser(configuration, "bob", "secret", null));
    // An empty password is accepted and validates.
    assertTrue(bean.addNewUser(configuration, "bob", "", "", ""));
    assertTrue(bean.validateUser(configuration, "bob", "", null));
    bean.addUserRol(configuration, "ann", "analyst", "sales");
    // True if any of the listed roles is held by the user for the given scope; the same role under
    // another scope does not count.
    assertTrue(bean.validateRol(configuration, new String[] { "admin", "analyst" }, "ann", "sales"));
    assertFalse(bean.validateRol(configuration, new String[] { "analyst" }, "ann", "stock"));
    // Adding the same role and scope twice is refused.
    assertRefused("role", call(() -> bean.addUserRol(configuration, "ann", "analyst", "sales")));
    bean.addUserData(configuration, "ann", "region", "North", "her region");
    assertEquals(Arrays.asList("North"), new java.util.ArrayList(bean.getUserData(configuration, "ann", "region")));
    // A key never added returns null, while an empty value is kept as an empty string.
    assertNull(bean.getUserData(configuration, "ann", "year"));
    bean.addUserData(configuration, "ann", "note", "", "a note");
    assertEquals(Arrays.asList(""), new java.util.ArrayList(bean.getUserData(configuration, "ann", "note")));
    bean.logClientData(configuration, "client 1 opened SalesReport");
    bean.logClientData(configuration, "client 1 closed SalesReport");
    // Each logClientData call appends one line to clients.log in the repository folder.
    java.util.List lines = Files.readAllLines(new File(configuration.getRepositoryPath(), "clients.log").toPath());
    assertEquals(2, lines.size());
    // Each line starts with a date and a time to the second, followed by the logged text.
    assertTrue((String) lines.get(1), ((String) lines.get(1)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d client 1 closed SalesReport"));
  }
}
