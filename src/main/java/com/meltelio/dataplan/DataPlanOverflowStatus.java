/*
 * Ordered levels for how close usage is to a plan's cap.
 */
package com.meltelio.dataplan;

public enum DataPlanOverflowStatus {
    Safe,
    Warning,
    Danger,
    Exceeded,
}
