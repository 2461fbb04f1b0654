/*
 * Joins a report definition to its source definition. At construction it checks that every
 * dimension and metric the definition uses exists in the source, so later column lookups for them
 * never return -1. ReportQuery copies its dimension properties, and ReportResult asks it where
 * each name sits in a Matrix row. The layout assumed is the source's dimensions in source order,
 * followed by its metrics.
 */
package com.ixrovan.reportgenerator.common;

import com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A report definition joined to its source definition: the definition's dimensions and metrics,
 * and where each name stands in the rows of the source's Matrix.
 */
public class ReportSpec implements Serializable {
  private String definitionId;
  private String sourceId;
  private String title;
  private DimensionProperty[] dimensionProperties;
  private String[] metrics;
  private List sourceDimensions;
  private List sourceMetrics;

  public ReportSpec(ReportDefinition definition, ReportSourceDefinition sourceDefinition) throws InfoException {
    this.definitionId = definition.getId();
    this.sourceId = sourceDefinition.getId();
    this.title = definition.getTitle();
    this.dimensionProperties = definition.getDimensionProperty();
    this.metrics = definition.getMetric();
    this.sourceDimensions = Arrays.asList(sourceDefinition.getDimension());
    this.sourceMetrics = Arrays.asList(sourceDefinition.getMetric());
    // Only the definition's names are checked. Source dimensions the definition does not use are
    // allowed and still take a column.
    for (int i = 0; i < dimensionProperties.length; i++) {
      if (!sourceDimensions.contains(dimensionProperties[i].getDimensionName())) {
        throw new InfoException(LanguageTraslator.traslate("605") + " " + dimensionProperties[i].getDimensionName());
      }
    }
    for (int i = 0; i < metrics.length; i++) {
      if (!sourceMetrics.contains(metrics[i])) {
        throw new InfoException(LanguageTraslator.traslate("606") + " " + metrics[i]);
      }
    }
  }

  public String getDefinitionId() {
    return definitionId;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getTitle() {
    return title;
  }

  public DimensionProperty[] getDimensionProperties() {
    return dimensionProperties;
  }

  public String[] getMetrics() {
    return metrics;
  }

  /** The column of a source dimension in the Matrix rows, or -1. */
  public int getDimensionColumn(String dimensionName) {
    return sourceDimensions.indexOf(dimensionName);
  }

  /** The column of a source metric in the Matrix rows, or -1. */
  public int getMetricColumn(String metricName) {
    int index = sourceMetrics.indexOf(metricName);
    // Metrics come after all source dimensions. For example, dimensions [A, B, C] and metrics [X,
    // Y] put Y at 3 + 1 = 4, while an unknown metric still gives -1.
    return index < 0 ? -1 : sourceDimensions.size() + index;
  }
}
