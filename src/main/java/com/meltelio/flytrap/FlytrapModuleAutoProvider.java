/*
 * Injection provider for FlytrapModule. inject reads each dependency from a FlytrapInjectorModule
 * accessor and passes them to FlytrapModule.injectDependencies. equals treats every instance of
 * this class as equal.
 */
package com.meltelio.flytrap;

import com.facebook.inject.ar;

public class FlytrapModuleAutoProvider extends ar<FlytrapModule> {
    @Override
    public void inject(FlytrapModule instance) {
        // The arguments must follow injectDependencies' order: app constants, executor,
        // registration settings, experiment storage, then Gson.
        FlytrapModule.injectDependencies(instance, FlytrapInjectorModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MeltelioAppConsts$x3E$xXXACCESS_METHOD(this), FlytrapInjectorModule.$ul_$xXXcom_google_common_util_concurrent_ListeningExecutorService$xXXACCESS_METHOD(this), FlytrapInjectorModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_ClientRegistrationSettings$x3E$xXXACCESS_METHOD(this), FlytrapInjectorModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(this), FlytrapInjectorModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FlytrapModuleAutoProvider;
    }
}
