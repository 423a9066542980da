/*
 * Builds a new HandsetDataReporter on each get() call, giving it the Analytics2Logger and the
 * application Context, both looked up through this provider.
 */
package com.meltelio.analytics;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;

public class HandsetDataReporterAutoProvider extends AbstractProvider<HandsetDataReporter> {
	@Override
	public HandsetDataReporter get() {
		return new HandsetDataReporter(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
	}
}
