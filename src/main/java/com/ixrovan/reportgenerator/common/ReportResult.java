/*
 * Turns one Matrix and one query into a pivoted result in a single pass. Each row is checked
 * against exclusions and parameters, then keyed by its ROW and COLUMN dimension values. Its
 * visible metrics are added into the cell for that pair of keys. Rank metrics are totalled per
 * dimension value in the same pass, and the keys are sorted afterwards by those totals or by
 * value. getValue, getDataModel and getXML only read the stored keys and sums.
 */
package com.ixrovan.reportgenerator.common;

import com.ixrovan.reportgenerator.reportcalculator.Matrix;
import com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty;
import com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType;
import com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A report computed from a source's Matrix and a query: the rows kept, grouped by the ROW
 * dimensions and the COLUMN dimensions (PAGE dimensions are summed over), with the sum of each
 * visible metric for every row key and column key.
 */
public class ReportResult implements Serializable {
  private String title;
  private String[] rowDimensions;
  private String[] columnDimensions;
  private String[] metrics;
  private List rows = new ArrayList();
  private List columns = new ArrayList();
  /** [row key, column key] (as Lists) -> the sums of the metrics. */
  private Map cells = new HashMap();

  /**
   * Example: kept rows (North, A, 3.0) and (North, A, 2.0), with the first dimension placed at ROW
   * and the second at COLUMN, give one row key [North], one column key [A] and a cell sum of 5.0.
   */
  public ReportResult(ReportSpec spec, Matrix matrix, ReportQuery query) throws InfoException {
    this.title = spec.getTitle();
    this.metrics = query.getMetrics();
    this.rowDimensions = placed(query, DimensionPropertyLocationType.ROW);
    this.columnDimensions = placed(query, DimensionPropertyLocationType.COLUMN);
    // Metric positions are resolved once, before the loop. A metric the source lacks stops
    // construction with an InfoException naming it.
    int[] metricColumns = new int[metrics.length];
    for (int i = 0; i < metrics.length; i++) {
      metricColumns[i] = column(spec.getMetricColumn(metrics[i]), "606", metrics[i]);
    }
    // For each dimension ranked by a metric, this maps each dimension value to the running total
    // of that metric, used only for ordering.
    Map totals = new HashMap();
    DimensionProperty[] properties = query.getDimensionProperties();
    int[] rankColumns = new int[properties.length];
    for (int i = 0; i < properties.length; i++) {
      // -1 marks a dimension ordered by its own values rather than by a total.
      rankColumns[i] = -1;
      if (properties[i].getRankMetricName() != null) {
        rankColumns[i] = column(spec.getMetricColumn(properties[i].getRankMetricName()), "606", properties[i].getRankMetricName());
        totals.put(properties[i].getDimensionName(), new HashMap());
      }
    }
    Set rowKeys = new HashSet();
    Set columnKeys = new HashSet();
    for (int r = 0; r < matrix.size(); r++) {
      Object[] row = matrix.getRow(r);
      // Excluded or unmatched rows add to no key, sum or rank total.
      if (!isKept(spec, query, row)) {
        continue;
      }
      List rowKey = key(spec, rowDimensions, row);
      List columnKey = key(spec, columnDimensions, row);
      // The Set of Lists decides uniqueness by content. rows and columns get each new key once, as
      // an array, in first-seen order until the sort.
      if (rowKeys.add(rowKey)) {
        rows.add(rowKey.toArray());
      }
      if (columnKeys.add(columnKey)) {
        columns.add(columnKey.toArray());
      }
      // The cell key pairs the two key Lists, so sums can rebuild an equal key later from the
      // stored arrays.
      List cellKey = Arrays.asList(new Object[] { rowKey, columnKey });
      double[] sums = (double[]) cells.get(cellKey);
      if (sums == null) {
        sums = new double[metrics.length];
        cells.put(cellKey, sums);
      }
      for (int m = 0; m < metrics.length; m++) {
        // Metric cells must hold Double values, or the cast fails.
        sums[m] += ((Double) row[metricColumns[m]]).doubleValue();
      }
      // Rank totals include every kept row, whatever location the ranked dimension has.
      for (int i = 0; i < properties.length; i++) {
        if (rankColumns[i] >= 0) {
          Map total = (Map) totals.get(properties[i].getDimensionName());
          Object value = row[spec.getDimensionColumn(properties[i].getDimensionName())];
          Double sum = (Double) total.get(value);
          double amount = ((Double) row[rankColumns[i]]).doubleValue();
          total.put(value, new Double((sum == null ? 0 : sum.doubleValue()) + amount));
        }
      }
    }
    // Sorting waits until the pass ends, because a ranked order depends on totals over all kept
    // rows.
    Collections.sort(rows, keyOrder(query, rowDimensions, totals));
    Collections.sort(columns, keyOrder(query, columnDimensions, totals));
  }

  private static int column(int column, String code, String name) throws InfoException {
    if (column < 0) {
      throw new InfoException(LanguageTraslator.traslate(code) + " " + name);
    }
    return column;
  }

  /** The dimensions at that location, those with an Ubication first by Ubication, then the rest. */
  private static String[] placed(ReportQuery query, DimensionPropertyLocationType location) {
    List placed = new ArrayList();
    DimensionProperty[] properties = query.getDimensionProperties();
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].getLocation() == location) {
        placed.add(properties[i]);
      }
    }
    // Collections.sort is stable, so dimensions with equal Ubication, or none, keep their order
    // from the query. For example, A at 2, B with none and C at 1 give C, A, B.
    Collections.sort(placed, new Comparator() {
      public int compare(Object a, Object b) {
        return ubication((DimensionProperty) a) - ubication((DimensionProperty) b);
      }
    });
    String[] names = new String[placed.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ((DimensionProperty) placed.get(i)).getDimensionName();
    }
    return names;
  }

  private static int ubication(DimensionProperty property) {
    // Integer.MAX_VALUE puts dimensions without an Ubication after every dimension that has one.
    return property.hasUbication() ? property.getUbication() : Integer.MAX_VALUE;
  }

  /**
   * Applies the exclusions of every dimension, placed or not, by the value's text, then the
   * query's parameters. A parameter naming an unknown dimension throws from accepts.
   */
  private static boolean isKept(ReportSpec spec, ReportQuery query, Object[] row) throws InfoException {
    DimensionProperty[] properties = query.getDimensionProperties();
    for (int i = 0; i < properties.length; i++) {
      String value = String.valueOf(row[spec.getDimensionColumn(properties[i].getDimensionName())]);
      ExcludeValue[] excluded = properties[i].getExcludeValue();
      for (int j = 0; j < excluded.length; j++) {
        if (value.equals(excluded[j].getValue())) {
          return false;
        }
      }
    }
    return query.accepts(spec, row);
  }

  /**
   * With no dimensions the key is empty and every row shares it, giving a single row or column.
   */
  private static List key(ReportSpec spec, String[] dimensions, Object[] row) {
    Object[] key = new Object[dimensions.length];
    for (int i = 0; i < dimensions.length; i++) {
      key[i] = row[spec.getDimensionColumn(dimensions[i])];
    }
    return Arrays.asList(key);
  }

  /**
   * Orders keys dimension by dimension: by value, or by the total of the dimension's rank metric
   * for the value; Order D reverses.
   */
  private static Comparator keyOrder(final ReportQuery query, final String[] dimensions, final Map totals) {
    return new Comparator() {
      public int compare(Object a, Object b) {
        Object[] first = (Object[]) a;
        Object[] second = (Object[]) b;
        for (int i = 0; i < dimensions.length; i++) {
          // Ranked dimensions compare by total first. Every value in a sorted key has a total,
          // because totals grew for every kept row.
          Map total = (Map) totals.get(dimensions[i]);
          int result = total == null ? 0
              : ((Double) total.get(first[i])).compareTo((Double) total.get(second[i]));
          if (result == 0) {
            // Ties in total, and unranked dimensions, fall back to comparing the values
            // themselves.
            result = compareValues(first[i], second[i]);
          }
          // D is applied after the tie-break, so both the total order and the value order reverse.
          if (query.getDimensionProperty(dimensions[i]).getOrder() == DimensionPropertyOrderType.D) {
            result = -result;
          }
          if (result != 0) {
            return result;
          }
        }
        return 0;
      }
    };
  }

  /**
   * Values of one Comparable class use their natural order, so Integer 9 comes before 10. Mixed
   * classes or nulls compare by text, where "10" sorts before "9" and null reads as "null".
   */
  private static int compareValues(Object a, Object b) {
    if (a != null && b != null && a.getClass() == b.getClass() && a instanceof Comparable) {
      return ((Comparable) a).compareTo(b);
    }
    return String.valueOf(a).compareTo(String.valueOf(b));
  }

  public String getTitle() {
    return title;
  }

  public String[] getRowDimensions() {
    return rowDimensions;
  }

  public String[] getColumnDimensions() {
    return columnDimensions;
  }

  public String[] getMetrics() {
    return metrics;
  }

  public List getRows() {
    return rows;
  }

  public List getColumns() {
    return columns;
  }

  /** The sum of a metric for a row key and a column key, null when no row has both. */
  public Double getValue(int row, int column, int metric) {
    // row and column index getRows and getColumns, and metric indexes getMetrics.
    double[] sums = sums(row, column);
    return sums == null ? null : new Double(sums[metric]);
  }

  private double[] sums(int row, int column) {
    return (double[]) cells.get(Arrays.asList(new Object[] {
        Arrays.asList((Object[]) rows.get(row)), Arrays.asList((Object[]) columns.get(column)) }));
  }

  /** One Vector a row: the row key's values, then for each column key and each metric its value. */
  public Vector getDataModel() {
    // Example: 2 row dimensions, 3 column keys and 2 metrics give lines of 2 + 3*2 = 8 entries.
    // Metric values are grouped by column key, and empty cells are null.
    Vector model = new Vector();
    for (int r = 0; r < rows.size(); r++) {
      Vector line = new Vector(Arrays.asList((Object[]) rows.get(r)));
      for (int c = 0; c < columns.size(); c++) {
        for (int m = 0; m < metrics.length; m++) {
          line.add(getValue(r, c, m));
        }
      }
      model.add(line);
    }
    return model;
  }

  /**
   * Builds a DOM with Title on the root and one Row per row key. For each column key with data,
   * the Row gets a Cell holding Dimension and Metric elements with Name and Value attributes. The
   * DOM is then serialized with indentation.
   */
  public String getXML() throws InfoException {
    try {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = document.createElement("ReportResult");
      root.setAttribute("Title", title);
      document.appendChild(root);
      for (int r = 0; r < rows.size(); r++) {
        Element row = document.createElement("Row");
        addValues(document, row, "Dimension", rowDimensions, (Object[]) rows.get(r));
        for (int c = 0; c < columns.size(); c++) {
          // Column keys with no data for this row are left out rather than written as empty Cells.
          if (sums(r, c) == null) {
            continue;
          }
          Element cell = document.createElement("Cell");
          addValues(document, cell, "Dimension", columnDimensions, (Object[]) columns.get(c));
          Object[] values = new Object[metrics.length];
          for (int m = 0; m < metrics.length; m++) {
            values[m] = getValue(r, c, m);
          }
          addValues(document, cell, "Metric", metrics, values);
          row.appendChild(cell);
        }
        root.appendChild(row);
      }
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(writer));
      return writer.toString();
    } catch (Exception e) {
      throw new InfoException(LanguageTraslator.traslate("616"), e);
    }
  }

  private static void addValues(Document document, Element parent, String tag, String[] names, Object[] values) {
    for (int i = 0; i < names.length; i++) {
      Element element = document.createElement(tag);
      element.setAttribute("Name", names[i]);
      // String.valueOf writes a null value as the text "null".
      element.setAttribute("Value", String.valueOf(values[i]));
      parent.appendChild(element);
    }
  }
}
