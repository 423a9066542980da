package com.meltelio.k.table;

/**
 * The kind of measurement that a performance collector reports.
 */
public enum MeasurementKind {
  COLD_STARTS,
}
