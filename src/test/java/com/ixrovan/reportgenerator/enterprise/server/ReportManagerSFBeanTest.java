/*
 * Drives the stateful bean as a plain object, with its configuration fixed once by ejbCreate so
 * later calls take no configuration argument. One test runs a report; the other shows that create
 * fails when the configured country has no language file.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.ExampleConfiguration;
import com.ixrovan.reportgenerator.common.InfoException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stateful bean, configured once at create.
 */
public class ReportManagerSFBeanTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void runsAReportWithTheConfigurationGivenAtCreate() throws Exception {
    ReportManagerSFBean bean = new ReportManagerSFBean();
    bean.ejbCreate(ExampleConfiguration.create(folder.getRoot()));
    // Must follow ejbCreate, which supplies the configuration these definitions are registered
    // into.
    bean.registerDefinitions();
    int id = bean.PrepareReport("SalesReport", Collections.singletonMap("REGION", "South"));
    bean.ExecuteAction(id, "PAGE", "SALE_YEAR");
    // Moving SALE_YEAR to PAGE folds South's years together: 90 + 340 = 430 and 9 + 7 = 16.
    assertEquals(Collections.singletonList(Arrays.asList(430.0, 16.0)), bean.getUpdatedDataModel(id, 0, 5, 1, true));
  }

  @Test
  public void createRefusesAMissingLanguageFile() throws Exception {
    Properties properties = ExampleConfiguration.properties(folder.getRoot());
    // A country with no matching language file, so ejbCreate must refuse it and name the file it
    // looked for.
    properties.setProperty("Country", "XX");
    try {
      new ReportManagerSFBean().ejbCreate(new com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration(properties));
      fail("no en_XX language file");
    } catch (InfoException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("en_XX.properties"));
    }
  }
}
