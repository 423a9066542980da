/*
 * Enum for a permission's state, either granted or revoked.
 */
package com.meltelio.utils;

public enum PermissionState {
    GRANTED,
    REVOKED
}
