/*
 * Reports whether traffic should be gathered through UID stats.
 */
package com.meltelio.network.traffic;

public interface ShouldUseUidStatsInterface {
	public boolean shouldUseUidStats();
}
