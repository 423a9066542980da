/*
 * Enum with one constant, EVENT, and no fields or methods.
 */
package com.meltelio.utils;

public enum ChangeEvent {
    EVENT
}
