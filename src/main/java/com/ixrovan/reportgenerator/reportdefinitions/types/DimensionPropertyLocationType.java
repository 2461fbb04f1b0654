/*
 * ExecuteAction accepts these names, matched exactly, as actions that move a dimension.
 */
package com.ixrovan.reportgenerator.reportdefinitions.types;

/**
 * Where a dimension is placed in a report.
 */
public enum DimensionPropertyLocationType {
    ROW, COLUMN, PAGE
}
