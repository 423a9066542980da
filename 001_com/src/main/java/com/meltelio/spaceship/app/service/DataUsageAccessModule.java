/*
 * Exposes traffic-usage queries to JavaScript as a React Native module. Each query method turns
 * its string arguments into a time range and hands a task holding this module, the range and the
 * promise to the injected executor, so the promise is settled later off the bridge thread. The
 * constructor fills the dependencies through the injection helpers before any bridge method can
 * run.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.UIUpdater;
import com.meltelio.traffic.TrafficDataSource;
import com.meltelio.traffic.TrafficModule;
import com.meltelio.traffic.TrafficRefresher;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

import org.a.a.x;

public class DataUsageAccessModule extends ReactContextBaseJavaModule implements al {
    private am $ul_mInjectionContext;

    @Inject
    ar<UIUpdater> mUIUpdaterLazy;

    @Inject
    ExecutorService mExecutorService;

    @Inject
    TrafficDataSource mDataUsageManager;

    @Inject
    TrafficRefresher mDataRefreshManager;

    /**
     * Chooses the injection path from a global flag: when it is set, $ul_staticInjectMe assigns
     * the fields directly from the context's injector; otherwise FbInjector.a is asked to inject
     * this class.
     */
    private static final void $ul_injectMe(Context context, DataUsageAccessModule module) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.a(DataUsageAccessModule.class, module, context);
        }
    }

    /**
     * Assigns all four injected fields from the given injector.
     */
    public static final void $ul_staticInjectMe(ao injector, DataUsageAccessModule module) {
        module.mUIUpdaterLazy = UIUpdater.getLazy(injector);
        module.mExecutorService = UtilsModule.getExecutorService(injector);
        module.mDataUsageManager = TrafficModule.getTrafficDataSource(injector);
        module.mDataRefreshManager = TrafficModule.getTrafficRefresher(injector);
    }

    public DataUsageAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Runs inside the constructor so the executor and traffic objects are set before
        // JavaScript can reach any bridge method.
        $ul_injectMe(reactContext, this);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every JS
        // caller.
        return "DataUsageAccess";
    }

    @ReactMethod
    public void flushTrafficLogger() {
        // Runs synchronously on the thread that delivered the bridge call, and JS gets no
        // completion signal because there is no promise.
        mDataRefreshManager.refresh();
    }

    /**
     * Overload for a range that is already built; GetDataUsageTask runs on the executor and
     * receives the promise so it can settle it.
     */
    private void getTotalUsageForInterval(org.a.a.t interval, Promise callback) {
        mExecutorService.execute(new GetDataUsageTask(this, interval, callback));
    }

    @ReactMethod
    public void getTotalUsageForInterval(String start, String end, Promise callback) {
        // A null end selects a default range built from the current time, and start is ignored in
        // that case. Otherwise both strings are converted by ReactBridgeConverters.toInterval.
        if (end != null) {
            getTotalUsageForInterval(ReactBridgeConverters.toInterval(start, end), callback);
        } else {
            org.a.a.b_2 curTime = org.a.a.b_2.a();
            getTotalUsageForInterval(new org.a.a.t(curTime.g(), x.b), callback);
        }
    }

    /**
     * Same pattern as the total-usage overload, but it queues GetDataUsageMapTask for the per-app
     * result.
     */
    private void getAllAppsWithUsageForInterval(org.a.a.t interval, Promise callback) {
        mExecutorService.execute(new GetDataUsageMapTask(this, interval, callback));
    }

    @ReactMethod
    public void getAllAppsWithUsageForInterval(String start, String end, Promise callback) {
        // Null end means the same current-time default range as getTotalUsageForInterval, and
        // start is then unused.
        if (end != null) {
            getAllAppsWithUsageForInterval(ReactBridgeConverters.toInterval(start, end), callback);
        } else {
            org.a.a.b_2 curTime = org.a.a.b_2.a();
            getAllAppsWithUsageForInterval(new org.a.a.t(curTime.g(), x.b), callback);
        }
    }

}
