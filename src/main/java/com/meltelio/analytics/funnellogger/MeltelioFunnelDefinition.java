/*
 * Prefixes every funnel name with "ONV_", so "PROTECT_NUX_FUNNEL" is registered as
 * "ONV_PROTECT_NUX_FUNNEL".
 */
package com.meltelio.analytics.funnellogger;

import com.facebook.funnellogger.FunnelDefinition;

public class MeltelioFunnelDefinition extends FunnelDefinition {
	MeltelioFunnelDefinition(String funnelName) {
		super("ONV_" + funnelName);
	}
}
