/*
 * ExecuteAction accepts A and D, matched exactly, as actions that set a dimension's order.
 */
package com.ixrovan.reportgenerator.reportdefinitions.types;

/**
 * The order of a dimension's values: A ascending, D descending.
 */
public enum DimensionPropertyOrderType {
    A, D
}
