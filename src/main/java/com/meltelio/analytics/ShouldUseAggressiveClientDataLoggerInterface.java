/*
 * Lets callers ask whether the aggressive client data logger should be used.
 */
package com.meltelio.analytics;

public interface ShouldUseAggressiveClientDataLoggerInterface {
	boolean shouldUseAggressiveClientDataLogger();
}
