package com.meltelio.analytics.funnellogger;

import com.facebook.u.a.i;

public class MeltelioFunnelDefinition extends i {
	MeltelioFunnelDefinition(String funnelName) {
		super("ONV_" + funnelName);
	}
}
