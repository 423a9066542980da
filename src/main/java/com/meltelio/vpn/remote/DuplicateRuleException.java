/*
 * Checked exception with no fields or message of its own.
 */
package com.meltelio.vpn.remote;

public final class DuplicateRuleException extends Exception {
}
