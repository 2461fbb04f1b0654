/*
 * Holds one report's working query: dimension properties copied from a spec and optionally
 * overlaid by a view, the metrics to show, and a parameter map. ReportResult reads placement,
 * order, rank metric and exclusions from these properties. It also calls accepts for each Matrix
 * row to apply the parameters.
 */
package com.ixrovan.reportgenerator.common;

import com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The placement of a report's dimensions, its visible metrics and its parameters (dimension name
 * -> value). It holds its own copies of the dimension properties.
 */
public class ReportQuery implements Serializable {
  private DimensionProperty[] dimensionProperties;
  private String[] metrics;
  private Map parameters = new HashMap();

  public ReportQuery(ReportSpec spec) {
    // Copying through serialization gives the query its own DimensionProperty objects, so edits
    // made through the query do not reach the spec. The metrics array is taken as the spec returns
    // it.
    this.dimensionProperties = (DimensionProperty[]) copy(spec.getDimensionProperties());
    this.metrics = spec.getMetrics();
  }

  public ReportQuery(ReportSpec spec, ReportView view) {
    this(spec);
    // The view's properties are copied as well, so the query shares no DimensionProperty with the
    // view.
    DimensionProperty[] viewProperties = (DimensionProperty[]) copy(view.getDimensionProperty());
    for (int i = 0; i < dimensionProperties.length; i++) {
      for (int j = 0; j < viewProperties.length; j++) {
        // A view property replaces the spec property of the same dimension. View properties for
        // dimensions the spec lacks are ignored, and if a view names a dimension twice, the later
        // entry wins.
        if (viewProperties[j].getDimensionName().equals(dimensionProperties[i].getDimensionName())) {
          dimensionProperties[i] = viewProperties[j];
        }
      }
    }
    // A view with an empty metric list keeps the spec's metrics.
    if (view.getMetric().length > 0) {
      this.metrics = view.getMetric();
    }
  }

  /**
   * Deep copy by writing the object out and reading it back. Failures become an unchecked
   * IllegalStateException, so the constructors need not declare them.
   */
  private static Object copy(Serializable object) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(object);
      out.close();
      return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the first property with that name, or null. accepts relies on the null to reject a
   * parameter that names no dimension.
   */
  public DimensionProperty getDimensionProperty(String dimensionName) {
    for (int i = 0; i < dimensionProperties.length; i++) {
      if (dimensionProperties[i].getDimensionName().equals(dimensionName)) {
        return dimensionProperties[i];
      }
    }
    return null;
  }

  public DimensionProperty[] getDimensionProperties() {
    return dimensionProperties;
  }

  public String[] getMetrics() {
    return metrics;
  }

  public Map getParameters() {
    return parameters;
  }

  public void setParameters(Map parameters) {
    // null becomes an empty map, and any other map is copied, so later changes to the caller's map
    // do not alter the query.
    this.parameters = parameters == null ? new HashMap() : new HashMap(parameters);
  }

  /**
   * Whether a Matrix row passes every parameter: the row's value of that dimension has the same
   * text as the parameter's value. A parameter that names no dimension of the spec is an error.
   */
  public boolean accepts(ReportSpec spec, Object[] row) throws InfoException {
    // An empty map accepts every row. For example, REGION -> "North" keeps a row only if
    // String.valueOf of its REGION cell is "North", and an Integer 5 cell matches a String "5"
    // parameter. Keys must be Strings.
    Iterator it = parameters.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      if (getDimensionProperty((String) entry.getKey()) == null) {
        throw new InfoException(LanguageTraslator.traslate("607") + " " + entry.getKey());
      }
      if (!String.valueOf(row[spec.getDimensionColumn((String) entry.getKey())]).equals(String.valueOf(entry.getValue()))) {
        return false;
      }
    }
    return true;
  }
}
