/*
 * Exposes the stored protection flag to JavaScript through the React Native bridge under the name
 * DataControl. Both bridge methods only queue a task on the injected executor.
 * ProtectionStatusTask reads the flag and resolves the callback. SetProtectionTask writes the flag
 * and posts an event on the bus when it turns protection on. The constructor injects every
 * dependency before the module is handed out to receive calls.
 */
package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bu;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.vpn.remote.VpnSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;

public class DataControlAccessModule extends ReactContextBaseJavaModule implements InjectableComponent {
    private InjectionContext $ul_mInjectionContext;

    @Inject
    VpnSettings mMeltelioNetworkSettings;
    
    @Inject
    EventBus mBus;
    
    @Inject
    ExecutorService mExecutorService;

    /**
     * Takes the static path when UltralightConfig.enabled is set, and otherwise hands the module
     * to FbInjector.injectComponent.
     */
    private static final void $ul_injectMe(Context context, DataControlAccessModule module) {
        if (UltralightConfig.enabled) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.injectComponent(DataControlAccessModule.class, module, context);
        }
    }

    public static final void $ul_staticInjectMe(Injector injector, DataControlAccessModule module) {
        module.mMeltelioNetworkSettings = VpnSettings.getInstance(injector);
        module.mBus = DeviceInfo2.getEventBus(injector);
        module.mExecutorService = DeviceInfo2.getExecutorService(injector);
    }

    public DataControlAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection runs right after super, so the settings, bus and executor are filled in before
        // any bridge method can queue a task that reads them.
        $ul_injectMe(reactContext, this);
    }

    @Override
    public String getName() {
        return "DataControl";
    }

    @ReactMethod
    public void isProtectionEnabled(final bu callback) {
        mExecutorService.execute(new ProtectionStatusTask(this, callback));
    }

    @ReactMethod
    public void setProtection(final Boolean protectionEnabled) {
        mExecutorService.execute(new SetProtectionTask(this, protectionEnabled));
    }
}
