package com.meltelio.spaceship.app.protection;

import android.content.Context;

import com.facebook.inject.Lazy;
import com.facebook.inject.bk;
import com.facebook.inject.g;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bo;
import com.facebook.react.bridge.bq;
import com.facebook.react.bridge.bv;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.l;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class ProtectedSessionsModule extends bv implements g {
    @Inject
    Lazy<ProtectedSessionsProvider> sessionsProvider;
    @Inject
    private Lazy<ExecutorService> executor;

    public ProtectedSessionsModule(bq reactContext) {
        super(reactContext);
        inject(reactContext.getApplicationContext(), this);
    }

    private static void inject(Context context, ProtectedSessionsModule module) {
        if (l.a) {
            bk injector = bk.get(context);
            module.sessionsProvider = ProtectionModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$x3E$xXXACCESS_METHOD(injector);
            module.executor = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(injector);
        } else {
            bk.a(ProtectedSessionsModule.class, module, context);
        }
    }

    static void setDependencies(ProtectedSessionsModule module, Lazy sessionsProvider, Lazy executor) {
        module.sessionsProvider = sessionsProvider;
        module.executor = executor;
    }

    @Override
    public String getName() {
        return "ProtectedSessions";
    }

    @ReactMethod
    public void getOnlyProtectedSessionsFromToday(bo promise) {
        executor.get().execute(new TodaySessionsTask(this, promise));
    }


    @ReactMethod
    public void getLastProtectedSessionsPerAppWithDescendingTimeOrder(bo promise) {
        executor.get().execute(new LastSessionsPerAppTask(this, promise));
    }

}
