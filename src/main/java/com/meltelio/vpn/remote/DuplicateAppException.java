/*
 * Checked exception type that adds no fields or message of its own.
 */
package com.meltelio.vpn.remote;

public final class DuplicateAppException extends Exception {
}
