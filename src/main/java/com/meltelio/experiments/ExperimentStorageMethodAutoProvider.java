/*
 * Supplies ExperimentStorage by passing an EventBus, an ExperimentFactory, the application context
 * and an ExecutorService to ExperimentsModule.provideExperimentStorage.
 */
package com.meltelio.experiments;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class ExperimentStorageMethodAutoProvider extends AbstractProvider<ExperimentStorage> {
    @Override
    public ExperimentStorage get() {
        // Arguments are positional, so their order must match the parameters of
        // provideExperimentStorage.
        return ExperimentsModule.provideExperimentStorage(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentFactory$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this));
    }
}
