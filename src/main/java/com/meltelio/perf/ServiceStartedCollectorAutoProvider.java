/*
 * Provider that builds a new ServiceStartedCollector on each get() call, passing what
 * UtilsModule's EventBus access method returns and the application context.
 */
package com.meltelio.perf;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class ServiceStartedCollectorAutoProvider extends AbstractProvider<ServiceStartedCollector> {

    @Override
    public ServiceStartedCollector get() {
        return new ServiceStartedCollector(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this),
            ApplicationContextProvider.getContext(this));
    }
}
