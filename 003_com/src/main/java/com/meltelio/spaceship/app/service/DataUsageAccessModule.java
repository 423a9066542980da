/*
 * React Native module registered as DataUsageAccess that lets JavaScript flush traffic logging and
 * ask for data usage over a time span, either in total or per app. The constructor injects its
 * dependencies before any bridge method can run. The two query methods only work out the span on
 * the calling thread. They then queue a task on the injected executor, giving it this module, the
 * span and the caller's promise, so the lookup runs on the executor and not on the bridge thread.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.inject.ap;
import com.facebook.inject.ar;
import com.facebook.inject.au_2;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bt;
import com.facebook.react.bridge.bv;
import com.facebook.ultralight.Inject;
import com.meltelio.reactutils.ReactUtils;
import com.meltelio.spaceship.event.UIUpdater;
import com.meltelio.traffic.TrafficModule;
import com.meltelio.traffic.TrafficRefreshManager;
import com.meltelio.traffic.TrafficUsageManager;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

import org.a.a.b_2;
import org.a.a.t;
import org.a.a.x;

public class DataUsageAccessModule extends ReactContextBaseJavaModule implements ao {
    private ap $ul_mInjectionContext;
    @Inject
    au_2<UIUpdater> mUIUpdaterLazy;
    @Inject
    ExecutorService mExecutorService;
    @Inject
    TrafficUsageManager mDataUsageManager;
    @Inject
    TrafficRefreshManager mDataRefreshManager;

    /**
     * Picks one of two injection paths based on com.facebook.ultralight.d.a. When it is true,
     * $ul_staticInjectMe assigns the fields directly from FbInjector.get(context). Otherwise
     * FbInjector.a is given the class, the instance and the context.
     */
    private static final void $ul_injectMe(Context context, DataUsageAccessModule dataUsageAccessModule) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), dataUsageAccessModule);
        } else {
            FbInjector.a(DataUsageAccessModule.class, dataUsageAccessModule, context);
        }
    }

    public static final void $ul_staticInjectMe(ar injector, DataUsageAccessModule dataUsageAccessModule) {
        dataUsageAccessModule.mUIUpdaterLazy = UIUpdater.getProvider(injector);
        dataUsageAccessModule.mExecutorService = UtilsModule.getExecutorService(injector);
        dataUsageAccessModule.mDataUsageManager = TrafficModule.getDataUsageManager(injector);
        dataUsageAccessModule.mDataRefreshManager = TrafficModule.getRefreshManager(injector);
    }

    public DataUsageAccessModule(bv reactContext) {
        super(reactContext);
        // Runs right after super(reactContext) so that all four fields are set before any bridge
        // method dereferences them.
        $ul_injectMe(reactContext, this);
    }

    public String getName() {
        return "DataUsageAccess";
    }

    @ReactMethod
    public void flushTrafficLogger() {
        mDataRefreshManager.flush();
    }

    private void getTotalUsageForInterval(t interval, bt promise) {
        mExecutorService.execute(new TotalUsageTask(this, interval, promise));
    }

    @ReactMethod
    public void getTotalUsageForInterval(String start, String end, bt promise) {
        // A null end means no span was given, so start is ignored and a default span built from
        // b_2.a().g() and x.b is queried instead. Otherwise both strings go through
        // ReactUtils.parseInterval.
        if (end != null) {
            getTotalUsageForInterval(ReactUtils.parseInterval(start, end), promise);
            return;
        }
        getTotalUsageForInterval(new t(b_2.a().g(), x.b), promise);
    }

    private void getAllAppsWithUsageForInterval(t interval, bt promise) {
        mExecutorService.execute(new AppsUsageTask(this, interval, promise));
    }

    @ReactMethod
    public void getAllAppsWithUsageForInterval(String start, String end, bt promise) {
        // Same rule as the total-usage entry point: a null end discards start and the default span
        // is used.
        if (end != null) {
            getAllAppsWithUsageForInterval(ReactUtils.parseInterval(start, end), promise);
            return;
        }
        getAllAppsWithUsageForInterval(new t(b_2.a().g(), x.b), promise);
    }
}
