/*
 * Builds a new ExperimentResultManager on every get() call from three dependencies fetched through
 * module accessor methods plus the application context.
 */
package com.meltelio.experiments;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class ExperimentResultManagerAutoProvider extends AbstractProvider<ExperimentResultManager> {
    @Override
    public ExperimentResultManager get() {
        // Arguments are positional, so their order must match the parameter order of the
        // ExperimentResultManager constructor.
        return new ExperimentResultManager(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this));
    }
}
