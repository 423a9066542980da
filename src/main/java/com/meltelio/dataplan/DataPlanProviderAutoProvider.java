/*
 * Supplies DataPlanProvider instances built from the application context plus a second value
 * fetched through UtilsModule.
 */
package com.meltelio.dataplan;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class DataPlanProviderAutoProvider extends AbstractProvider<DataPlanProvider> {
    @Override
	public DataPlanProvider get() {
		return new DataPlanProvider(ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
	}
}
