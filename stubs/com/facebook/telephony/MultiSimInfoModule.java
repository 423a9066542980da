// Stand-in for Facebook's MultiSimInfoModule (com.facebook.telephony, not published): provides MultiSimInfo
// over the injector's application context.
package com.facebook.telephony;

import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.Injector;

public final class MultiSimInfoModule {
    private MultiSimInfoModule() {
    }

    public static MultiSimInfo provide(Injector injector) {
        return new MultiSimInfo(ApplicationContextProvider.getContext(injector));
    }
}
