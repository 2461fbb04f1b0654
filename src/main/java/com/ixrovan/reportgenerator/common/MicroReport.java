/*
 * Bundles everything needed to compute a report without a manager: the spec, the Matrix, the
 * query, and the last result computed from them. setQuery only replaces the query, so the stored
 * result stays stale until execute builds a new ReportResult.
 */
package com.ixrovan.reportgenerator.common;

import com.ixrovan.reportgenerator.reportcalculator.Matrix;

import java.io.Serializable;

/**
 * A report that carries its own data: its spec, the source's Matrix, its current query and its
 * last result.
 */
public class MicroReport implements Serializable {
  private ReportSpec spec;
  private Matrix matrix;
  private ReportQuery query;
  private ReportResult result;

  public MicroReport(ReportSpec spec, Matrix matrix, ReportQuery query) {
    this.spec = spec;
    this.matrix = matrix;
    this.query = query;
  }

  public ReportSpec getSpec() {
    return spec;
  }

  public Matrix getMatrix() {
    return matrix;
  }

  public ReportQuery getQuery() {
    return query;
  }

  public void setQuery(ReportQuery query) {
    this.query = query;
  }

  public ReportResult getResult() {
    return result;
  }

  /** Computes the result from the current query and keeps it as the last one. */
  public ReportResult execute() throws InfoException {
    // Each call recomputes over the whole Matrix, and the previous result is replaced rather than
    // updated.
    result = new ReportResult(spec, matrix, query);
    return result;
  }
}
