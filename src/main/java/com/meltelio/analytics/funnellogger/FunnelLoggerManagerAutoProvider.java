/*
 * Creates a new FunnelLoggerManager on each get() call and hands it the Analytics2Logger looked up
 * through this provider.
 */
package com.meltelio.analytics.funnellogger;

import com.facebook.inject.AbstractProvider;
import com.meltelio.client.MeltelioClientModule;

public class FunnelLoggerManagerAutoProvider extends AbstractProvider<FunnelLoggerManager> {
	@Override
	public FunnelLoggerManager get() {
		return new FunnelLoggerManager(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
	}
}
