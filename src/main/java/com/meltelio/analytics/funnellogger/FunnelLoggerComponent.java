package com.meltelio.analytics.funnellogger;

import com.facebook.funnellogger.FunnelClock;

/**
 * The clock that FunnelLoggerManager times its funnels with: the wall clock, as the backend takes it.
 * FunnelLoggerManager makes it with a byte, as it did its nested class.
 */
class FunnelLoggerComponent implements FunnelClock {
	FunnelLoggerComponent(final byte unused) {
	}

	@Override
	public long now() {
		return System.currentTimeMillis();
	}
}
