/*
 * Holds one source's rows in insertion order; rows are stored by reference, not copied, and getRow
 * fails on an out-of-range index.
 */
package com.ixrovan.reportgenerator.reportcalculator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one source: the dimension values in the source definition's dimension order, then
 * the metric values (Double) in its metric order.
 */
public class Matrix implements Serializable {
  private List rows = new ArrayList();

  public void add(Object[] row) {
    rows.add(row);
  }

  public int size() {
    return rows.size();
  }

  public Object[] getRow(int index) {
    return (Object[]) rows.get(index);
  }
}
