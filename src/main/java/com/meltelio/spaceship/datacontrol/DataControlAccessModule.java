/*
 * React Native bridge module, exposed as "DataControl", for reading and changing protection. Both
 * bridge methods return at once and hand the work to the injected executor, as a
 * ProtectionStatusTask or a SetProtectionTask built with this module. The three @Inject fields
 * must be set by injectFields in the constructor before either method runs, because both methods
 * use the executor.
 */
package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

public class DataControlAccessModule extends ReactContextBaseJavaModule implements InjectableComponent {

    @Inject
    EventBus eventBus;

    @Inject
    MeltelioNetworkSettings networkSettings;

    @Inject
    ExecutorService executor;

    public DataControlAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        injectFields(reactContext, this);
    }

    /**
     * With Ultralight enabled, each field is resolved from FbInjector. Otherwise a fresh
     * DataControlAccessModuleAutoProvider injects the instance through setDependencies.
     */
    private static void injectFields(Context context, DataControlAccessModule dataControlAccessModule) {
        if (UltralightConfig.enabled) {
            FbInjector fbInjector = FbInjector.get(context);
            dataControlAccessModule.networkSettings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(fbInjector);
            dataControlAccessModule.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(fbInjector);
            dataControlAccessModule.executor = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(fbInjector);
        } else {
            new DataControlAccessModuleAutoProvider().inject(dataControlAccessModule);
        }
    }

    /* package */ static void setDependencies(DataControlAccessModule dataControlAccessModule, MeltelioNetworkSettings networkSettings, EventBus eventBus, ExecutorService executor) {
        // Sets all three fields at once, in the order the provider passes them.
        dataControlAccessModule.networkSettings = networkSettings;
        dataControlAccessModule.eventBus = eventBus;
        dataControlAccessModule.executor = executor;
    }

    @Override
    public String getName() {
        return "DataControl";
    }

    @ReactMethod
    public void isProtectionEnabled(final Promise promise) {
        // The promise is not settled here; the task built with it is responsible for resolving it.
        executor.execute(new ProtectionStatusTask(this, promise));
    }

    @ReactMethod
    public void setProtection(Boolean enableProtection) {
        // The boxed Boolean is passed to the task as received.
        executor.execute(new SetProtectionTask(this, enableProtection));
    }

    /**
     * Enum with the single constant Event.
     */
    public static enum ProtectionEnabledEvent {
            Event
    }
}
