package com.meltelio.analytics.funnellogger;

import com.facebook.inject.aj;
import com.meltelio.client.MeltelioClientModule;

public class FunnelLoggerManagerAutoProvider extends aj<FunnelLoggerManager> {
	@Override
	public FunnelLoggerManager get() {
		return new FunnelLoggerManager(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
	}
}
