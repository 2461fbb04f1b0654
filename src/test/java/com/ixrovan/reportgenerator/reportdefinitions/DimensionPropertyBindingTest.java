/*
 * Checks the Castor XML binding of DimensionProperty, using the mapping file next to ReportView.
 * Reading goes through a ReportView wrapper, as definition files hold properties inside a view,
 * and writing marshals a view holding one property. The tests cover reading every attribute and
 * the repeated ExcludeValue element, refusing missing or unknown attribute values, and leaving
 * Width and Ubication out until they are set.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType;

import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * DimensionProperty read from and written to XML through DimensionPropertyDescriptor.
 */
public class DimensionPropertyBindingTest {

  private static Mapping mapping() throws Exception {
    Mapping mapping = new Mapping();
    // The mapping is loaded by URL from the classpath resource beside ReportView, and a new one is
    // built for each call.
    mapping.loadMapping(new InputSource(ReportView.class.getResource("mapping.xml").toString()));
    return mapping;
  }

  /** Reads the property inside a view, as the definition files hold it. */
  private static DimensionProperty read(String xml) throws Exception {
    // The fragment is wrapped in a ReportView with an Id, because properties are read only as
    // children of a view.
    ReportView view = (ReportView) new Unmarshaller(mapping()).unmarshal(new StringReader("<ReportView Id=\"v\">" + xml + "</ReportView>"));
    return view.getDimensionProperty()[0];
  }

  private static String write(DimensionProperty property) throws Exception {
    ReportView view = new ReportView();
    view.addDimensionProperty(property);
    StringWriter xml = new StringWriter();
    Marshaller marshaller = new Marshaller(xml);
    marshaller.setMapping(mapping());
    marshaller.marshal(view);
    return xml.toString();
  }

  /**
   * Unmarshalling reports a bad document as either a MarshalException or a ValidationException;
   * either passes as long as its message names the attribute.
   */
  private static void assertRefused(String xml, String attribute) throws Exception {
    try {
      read(xml);
      fail("refused: " + xml);
    } catch (MarshalException | ValidationException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(attribute));
    }
  }

  @Test
  public void readsEveryAttributeAndEachExcludeValue() throws Exception {
    DimensionProperty property = read("<DimensionProperty DimensionName=\"REGION\" Location=\"COLUMN\" Order=\"D\""
        + " Width=\"12\" Ubication=\"2\" RankMetricName=\"AMOUNT\">"
        + "<ExcludeValue>West</ExcludeValue><ExcludeValue>East</ExcludeValue></DimensionProperty>");
    assertEquals("REGION", property.getDimensionName());
    assertEquals(DimensionPropertyLocationType.COLUMN, property.getLocation());
    assertEquals(DimensionPropertyOrderType.D, property.getOrder());
    assertEquals(12, property.getWidth());
    assertEquals(2, property.getUbication());
    assertEquals("AMOUNT", property.getRankMetricName());
    assertEquals(2, property.getExcludeValue().length);
    // ExcludeValue elements keep their document order, so the second one, East, is at index 1.
    assertEquals("East", property.getExcludeValue()[1].getValue());
  }

  @Test
  public void refusesAMissingNameOrLocationAndABadLocation() throws Exception {
    assertRefused("<DimensionProperty Location=\"ROW\"/>", "'DimensionName'");
    assertRefused("<DimensionProperty DimensionName=\"REGION\"/>", "'Location'");
    // An unknown Location value is refused like a missing attribute, and the message names the bad
    // value.
    assertRefused("<DimensionProperty DimensionName=\"REGION\" Location=\"DIAGONAL\"/>", "DIAGONAL");
  }

  @Test
  public void unsetWidthAndUbicationAreLeftOutWhenWritten() throws Exception {
    DimensionProperty property = new DimensionProperty();
    property.setDimensionName("REGION");
    property.setLocation(DimensionPropertyLocationType.ROW);
    String xml = write(property);
    // With Width and Ubication never set, neither attribute is written.
    assertTrue(xml, xml.contains("<DimensionProperty DimensionName=\"REGION\" Location=\"ROW\"/>"));
    // Setting even 0 makes Width appear, so whether a field was set is tracked apart from its
    // value.
    property.setWidth(0);
    property.setUbication(3);
    xml = write(property);
    assertTrue(xml, xml.contains("Width=\"0\""));
    assertTrue(xml, xml.contains("Ubication=\"3\""));
  }
}
