/*
 * Exposes background-data statistics to React Native JavaScript under the module name "Stats". The
 * constructor injects a lazy handle to BackgroundDataStatsManager, and both bridge methods resolve
 * their promise from that manager. One returns a single package's average as an integer, the other
 * a map from package name to savings. The lazy handle is first dereferenced inside a bridge call,
 * not in the constructor.
 */
package com.meltelio.spaceship.stats;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.base.Optional;
import com.meltelio.reactutils.ReactUtils;

import java.util.HashMap;
import java.util.Map;

public class StatsNativeModule extends ReactContextBaseJavaModule implements InjectableComponent {
    @Inject private Lazy<BackgroundDataStatsManager> managerLazy;

    public StatsNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Injection runs in the constructor so managerLazy is set before any bridge method calls
        // get() on it.
        injectManager(reactContext, this);
    }

    // Uses the generated accessor when ultralight is enabled, member injection otherwise
    private static void injectManager(Context context, StatsNativeModule module) {
        if (UltralightConfig.ENABLED) {
            module.managerLazy = StatsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_stats_BackgroundDataStatsManager$x3E$xXXACCESS_METHOD(FbInjector.get(context));
        } else {
            new StatsNativeModuleAutoProvider().inject(module);
        }
    }

    /**
     * Lets StatsNativeModuleAutoProvider assign the private field on the non-ultralight path.
     */
    static void setManager(StatsNativeModule instance, Lazy<BackgroundDataStatsManager> value) {
        instance.managerLazy = value;
    }

    @Override
    public String getName() {
        // JavaScript looks up this module by this exact name.
        return "Stats";
    }

    @ReactMethod
    public void getAverageBgDataFor(String packageName, Promise callback) {
        Optional<Integer> averageBgData = lookupAverageBgData(packageName);
        // An absent average resolves to 0, so a package with no data gives JavaScript the number 0
        // rather than null.
        int nonEmptyAverageBgData = averageBgData.isPresent() ? averageBgData.get().intValue() : 0;
        callback.resolve(Integer.valueOf(nonEmptyAverageBgData));
    }

    @ReactMethod
    public void getSavingsPerDayForAll(ReadableArray packinfos, Promise callback) {
        // Fetched once before the loop so every package in the array uses the same manager.
        BackgroundDataStatsManager manager = this.managerLazy.get();
        Map<String, String> perAppSavings = new HashMap<>();
        for (int i = 0; i < packinfos.size(); i++) {
            String packageName = packinfos.getString(i);
            int savings = manager.getAverageBgDataForOrZero(packageName);
            // Zero or negative savings are skipped, so such packages are missing from the result
            // instead of mapped to "0".
            if (savings > 0) {
                perAppSavings.put(packageName, String.valueOf(savings));
            }
        }
        // Values are strings, for example "42", because the map is built as a native
        // string-to-string map before conversion.
        callback.resolve(ReactUtils.getReadableMapFromNativeStringMap(perAppSavings));
    }

    private Optional<Integer> lookupAverageBgData(String name) {
        return this.managerLazy.get().getAverageBgDataFor(name);
    }
}
