/*
 * Checks report computation against a small sales source with three dimensions, REGION, PRODUCT
 * and YEAR, two metrics, AMOUNT and UNITS, and five data rows. Each test places dimensions on the
 * shared definition and then builds a ReportResult from a ReportSpec, the matrix and a
 * ReportQuery. It then compares row and column keys, cell values, the data model or the XML with
 * totals worked out by hand. The spec and query also validate names and refuse with an
 * InfoException that names the unknown dimension, metric or parameter.
 */
package com.ixrovan.reportgenerator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.reportcalculator.Matrix;
import com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty;
import com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The rules of the report computation: rows kept, placement, sums and order.
 */
public class ReportResultTest {
  /**
   * JUnit makes a new instance for every test, so each test starts from an empty source,
   * definition and matrix.
   */
  private ReportSourceDefinition source = new ReportSourceDefinition();
  private ReportDefinition definition = new ReportDefinition();
  private Matrix matrix = new Matrix();

  @Before
  public void salesSource() {
    source.setId("src");
    source.addDimension("REGION");
    source.addDimension("PRODUCT");
    source.addDimension("YEAR");
    source.addMetric("AMOUNT");
    source.addMetric("UNITS");
    definition.setId("def");
    definition.setTitle("Sales & <more>");
    definition.addMetric("AMOUNT");
    row("North", "Widget", 2022, 10, 1);
    row("North", "Gadget", 2023, 1, 5);
    row("South", "Widget", 2023, 4, 1);
    row("South", "Widget", 2023, 2, 1);
    row("West", "Gadget", 2022, 7, 1);
  }

  /**
   * Values must follow the order in which the source declares its dimensions and then its metrics,
   * because the matrix row carries no names.
   */
  private void row(String region, String product, int year, double amount, double units) {
    matrix.add(new Object[] { region, product, new Integer(year), new Double(amount), new Double(units) });
  }

  private DimensionProperty dimension(String name, DimensionPropertyLocationType location) {
    DimensionProperty property = new DimensionProperty();
    property.setDimensionName(name);
    property.setLocation(location);
    definition.addDimensionProperty(property);
    return property;
  }

  /**
   * A new spec is built on every call, so changes a test makes to the definition after an earlier
   * result still take effect.
   */
  private ReportResult result(ReportQuery query) throws InfoException {
    return new ReportResult(new ReportSpec(definition, source), matrix, query);
  }

  private ReportResult result() throws InfoException {
    return result(new ReportQuery(new ReportSpec(definition, source)));
  }

  /**
   * Keys arrive as Object arrays, whose equals compares identity, so they are turned into lists
   * before they are compared by content.
   */
  private static List keys(List keys) {
    List result = new ArrayList();
    for (int i = 0; i < keys.size(); i++) {
      result.add(Arrays.asList((Object[]) keys.get(i)));
    }
    return result;
  }

  @Test
  public void excludedValuesAndParametersDropRows() throws Exception {
    ExcludeValue west = new ExcludeValue();
    west.setValue("West");
    dimension("REGION", DimensionPropertyLocationType.ROW).addExcludeValue(west);
    dimension("YEAR", DimensionPropertyLocationType.COLUMN);
    dimension("PRODUCT", DimensionPropertyLocationType.PAGE);
    // West is excluded, and with PRODUCT on the page only the remaining regions form rows.
    assertEquals(Arrays.asList(Arrays.asList("North"), Arrays.asList("South")), keys(result().getRows()));
    ReportQuery query = new ReportQuery(new ReportSpec(definition, source));
    query.setParameters(Collections.singletonMap("YEAR", "2023"));
    ReportResult result = result(query);
    // The string "2023" still selects the Integer 2023 years, so 2022 disappears as a column.
    assertEquals(Arrays.asList(Arrays.asList(2023)), keys(result.getColumns()));
    // Row 1 is South, column 0 is 2023 and metric 0 is AMOUNT; both South Widget rows fall in 2023
    // and are added, 4 + 2 = 6.
    assertEquals(new Double(6), result.getValue(1, 0, 0));
    query.setParameters(Collections.singletonMap("CITY", "Oslo"));
    try {
      result(query);
      fail("a parameter that names no dimension is refused");
    } catch (InfoException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("CITY"));
    }
  }

  @Test
  public void dimensionsArePlacedByUbicationAndPageDimensionsAreSummedOver() throws Exception {
    dimension("REGION", DimensionPropertyLocationType.ROW);
    dimension("PRODUCT", DimensionPropertyLocationType.ROW).setUbication(1);
    dimension("YEAR", DimensionPropertyLocationType.PAGE);
    ReportResult result = result();
    // PRODUCT, given ubication 1, comes before REGION even though REGION was added to the
    // definition first.
    assertEquals(Arrays.asList("PRODUCT", "REGION"), Arrays.asList(result.getRowDimensions()));
    assertEquals(0, result.getColumnDimensions().length);
    assertEquals(Arrays.asList(Arrays.asList("Gadget", "North"), Arrays.asList("Gadget", "West"),
        Arrays.asList("Widget", "North"), Arrays.asList("Widget", "South")), keys(result.getRows()));
    // Each data model entry holds the row keys followed by the metric values; YEAR is on the page
    // and so is summed over, giving Widget South 4 + 2 = 6.0.
    assertEquals(Arrays.asList("Widget", "South", 6.0), result.getDataModel().get(3));
  }

  @Test
  public void orderReversesAndRankMetricSortsByTotal() throws Exception {
    dimension("REGION", DimensionPropertyLocationType.ROW).setOrder(DimensionPropertyOrderType.D);
    DimensionProperty product = dimension("PRODUCT", DimensionPropertyLocationType.COLUMN);
    product.setRankMetricName("UNITS");
    dimension("YEAR", DimensionPropertyLocationType.PAGE);
    ReportResult result = result();
    // Descending order reverses the alphabetical regions.
    assertEquals(Arrays.asList(Arrays.asList("West"), Arrays.asList("South"), Arrays.asList("North")), keys(result.getRows()));
    // Columns are sorted by their UNITS totals, not by name: Widget 1 + 1 + 1 = 3 and Gadget 5 + 1
    // = 6, so the smaller total comes first.
    assertEquals(Arrays.asList(Arrays.asList("Widget"), Arrays.asList("Gadget")), keys(result.getColumns()));
    // West sold only Gadget, so its Widget cell holds no value and comes back as null.
    assertNull(result.getValue(0, 0, 0));
    product.setOrder(DimensionPropertyOrderType.D);
    // The earlier result is unaffected; a fresh result is needed to see the descending rank, which
    // puts Gadget's 6 before Widget's 3.
    assertEquals(Arrays.asList(Arrays.asList("Gadget"), Arrays.asList("Widget")), keys(result().getColumns()));
    product.setRankMetricName("PRICE");
    try {
      result();
      fail("an unknown rank metric is refused");
    } catch (InfoException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("PRICE"));
    }
  }

  @Test
  public void specRefusesADimensionOrMetricTheSourceLacks() throws Exception {
    dimension("REGION", DimensionPropertyLocationType.ROW);
    // The definition already asks for AMOUNT, so PROFIT is the only name the source lacks.
    definition.addMetric("PROFIT");
    try {
      new ReportSpec(definition, source);
      fail("a metric of no source is refused");
    } catch (InfoException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("PROFIT"));
    }
    ReportDefinition other = new ReportDefinition();
    DimensionProperty city = new DimensionProperty();
    city.setDimensionName("CITY");
    other.addDimensionProperty(city);
    try {
      new ReportSpec(other, source);
      fail("a dimension of no source is refused");
    } catch (InfoException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("CITY"));
    }
  }

  @Test
  public void aQueryWithAViewChangesNoDefinitionOrView() throws Exception {
    dimension("REGION", DimensionPropertyLocationType.ROW);
    dimension("YEAR", DimensionPropertyLocationType.COLUMN);
    ReportView view = new ReportView();
    DimensionProperty byColumn = new DimensionProperty();
    byColumn.setDimensionName("REGION");
    byColumn.setLocation(DimensionPropertyLocationType.COLUMN);
    view.addDimensionProperty(byColumn);
    view.addMetric("UNITS");
    // The view's metrics replace the definition's AMOUNT, and its REGION property is meant to
    // override the definition's ROW placement.
    ReportQuery query = new ReportQuery(new ReportSpec(definition, source), view);
    query.getDimensionProperty("REGION").setLocation(DimensionPropertyLocationType.PAGE);
    query.getDimensionProperty("YEAR").setLocation(DimensionPropertyLocationType.PAGE);
    // The query's properties are separate objects, so moving both of them to PAGE leaves the
    // view's REGION at COLUMN and the definition's YEAR, its second property, at COLUMN too.
    assertEquals(Arrays.asList("UNITS"), Arrays.asList(query.getMetrics()));
    assertEquals(DimensionPropertyLocationType.COLUMN, byColumn.getLocation());
    assertEquals(DimensionPropertyLocationType.COLUMN, definition.getDimensionProperty()[1].getLocation());
  }

  @Test
  public void xmlEscapesTitleAndValues() throws Exception {
    dimension("REGION", DimensionPropertyLocationType.ROW);
    // This row's region begins with "A", so it sorts ahead of the regions of the other rows and
    // becomes the first Row element.
    matrix.add(new Object[] { "A&B \"<x>\"", "Widget", new Integer(2022), new Double(1.5), new Double(1) });
    String xml = result().getXML();
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    // Parsing the output back gives the original title and value strings, which shows that
    // ampersands, quotes and angle brackets were escaped.
    assertEquals("Sales & <more>", root.getAttribute("Title"));
    Element first = (Element) root.getElementsByTagName("Row").item(0);
    assertEquals("A&B \"<x>\"", ((Element) first.getElementsByTagName("Dimension").item(0)).getAttribute("Value"));
    assertEquals("1.5", ((Element) first.getElementsByTagName("Metric").item(0)).getAttribute("Value"));
  }
}
