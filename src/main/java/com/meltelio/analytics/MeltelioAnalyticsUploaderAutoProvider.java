/*
 * Fills in an existing MeltelioAnalyticsUploader rather than building one: inject() looks up the
 * app constants, the package utilities and the OkHttp client through this provider and passes them
 * with the instance to the uploader's static injectDependencies.
 */
package com.meltelio.analytics;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class MeltelioAnalyticsUploaderAutoProvider extends AbstractComponentProvider<MeltelioAnalyticsUploader> {
	@Override
	public void inject(final MeltelioAnalyticsUploader instance) {
		MeltelioAnalyticsUploader.injectDependencies(instance, UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXokhttp3_OkHttpClient$xXXACCESS_METHOD(this));
	}

	/**
	 * Any two instances of this provider are equal, since none holds state.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof MeltelioAnalyticsUploaderAutoProvider;
	}
}
