package com.meltelio.analytics;

import com.facebook.inject.aj;
import com.facebook.inject.ar;
import com.meltelio.client.MeltelioClientModule;

public class HandsetDataReporterAutoProvider extends aj<HandsetDataReporter> {
	@Override
	public HandsetDataReporter get() {
		return new HandsetDataReporter(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), ar.b(this));
	}
}
