/*
 * Runs a report end to end through the embedded OpenEJB container, first through the stateless
 * bean and then through the stateful one. The stateless bean registers the example definitions,
 * prepares a report with a REGION parameter and hands out a micro report. That micro report is
 * then fed to a stateful bean created with the same configuration. The JNDI context is built once
 * for the class and closed after the last test, so both beans come from one container.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.ExampleConfiguration;
import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.MicroReport;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;
import com.ixrovan.reportgenerator.common.ReportQuery;
import com.ixrovan.reportgenerator.common.ReportResult;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Both beans deployed in the embedded EJB container and called through their homes, so that every
 * argument and result is copied across the remote interface.
 */
public class ReportManagerContainerTest {
  /**
   * A fresh folder per test, so the example configuration's repositories start empty each run.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Shared by every test in the class; set in startContainer and closed only in stopContainer.
   */
  private static Context context;

  @BeforeClass
  public static void startContainer() throws Exception {
    Properties environment = new Properties();
    environment.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
    // Makes closing the context shut the embedded container down, so stopContainer also releases
    // the deployed beans.
    environment.put("openejb.embedded.initialcontext.close", "destroy");
    context = new InitialContext(environment);
  }

  @AfterClass
  public static void stopContainer() throws Exception {
    context.close();
  }

  @Test
  public void reportsRunThroughTheStatelessAndTheStatefulBean() throws Exception {
    ReportGeneratorConfiguration configuration = ExampleConfiguration.create(folder.getRoot());
    ReportManagerSL stateless = ((ReportManagerSLHome) context.lookup("ReportManagerSLRemoteHome")).create();
    stateless.registerDefinitions(configuration);
    int id = stateless.PrepareReport(configuration, "SalesReport", Collections.singletonMap("REGION", "North"));
    ReportQuery query = stateless.getReportQuery(configuration, id);
    // Changes only the local copy; the next assertion shows the server's stored query still has
    // SALE_YEAR at COLUMN.
    query.getDimensionProperty("SALE_YEAR").setLocation(DimensionPropertyLocationType.PAGE);
    assertEquals(DimensionPropertyLocationType.COLUMN,
        stateless.getReportQuery(configuration, id).getDimensionProperty("SALE_YEAR").getLocation());
    ReportResult result = stateless.ExecReportQuery(configuration, id, query);
    // With SALE_YEAR moved to PAGE the years collapse, so North sums 300.5 + 230.0 = 530.5 and 14
    // + 17 = 31.
    assertEquals(Arrays.asList("North", 530.5, 31.0), result.getDataModel().get(0));
    MicroReport micro = stateless.getMicroReport(configuration, "SalesReport");

    ReportManagerSF stateful = ((ReportManagerSFHome) context.lookup("ReportManagerSFRemoteHome")).create(configuration);
    int microId = stateful.PrepareReport(micro);
    // Orders REGION descending, so West becomes the first row even though dimension values stay
    // ascending.
    stateful.ExecuteAction(microId, "D", "REGION");
    assertEquals("West", ((Object[]) stateful.ExecReportQuery(microId, new HashMap()).getRows().get(0))[0]);
    assertEquals(Arrays.asList("East", "North", "South", "West"), new ArrayList(stateful.getDimensionValues(microId, "REGION")));
    assertEquals(12, stateful.getMatrix(microId).size());
    try {
      // An id never returned by PrepareReport; the refusal message must name it.
      stateful.getXML(4711);
      fail("an unknown report id is refused");
    } catch (InfoException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("4711"));
    }
    // Ends the stateful session so the container can discard its prepared reports.
    stateful.remove();
  }
}
