/*
 * Exposes SIM subscription data to React Native JavaScript under the name "Subscriptions": the
 * active subscription count and a carrier name for each index. The count is computed on the first
 * getActiveSubsriptionsCount call and kept in the instance. getCarrierNameForSubscriptionIndex
 * rejects until that has happened and checks the index against the count. Carrier names come first
 * from the injected MultiSimInfo and then from a reflective per-slot TelephonyManager lookup.
 * Non-empty names from either source go into a static two-slot cache that all instances share.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.inject.AppInjector;
import com.facebook.inject.Injectable;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.telephony.MultiSimInfo;
import com.facebook.telephony.MultiSimInfoModule;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

public class SubscriptionsModule extends ReactContextBaseJavaModule implements Injectable {
    /**
     * Static and indexed by subscription index, so only indexes 0 and 1 can be cached.
     */
    private static final String[] carrierNameCache = new String[2];
    /**
     * -1 means not counted yet; getActiveSubsriptionsCount replaces it the first time it runs.
     */
    private int activeSubscriptionCount;
    @Inject
    MultiSimInfo simSupport;
    private final Context reactContext;

    public SubscriptionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.activeSubscriptionCount = -1;
        this.reactContext = reactContext;
        // Fills simSupport before any React method can run; countActiveSubscriptions and
        // loadCarrierName dereference it.
        injectDependencies(reactContext, this);
    }

    private static void injectDependencies(Context context, SubscriptionsModule module) {
        if (UltralightConfig.enabled) {
            module.simSupport = MultiSimInfoModule.provide(AppInjector.get(context));
        } else {
            AppInjector.injectMembers(SubscriptionsModule.class, module, context);
        }
    }

    /**
     * Lets SubscriptionsModuleAutoProvider.inject assign the field from outside the class.
     */
    static void setSimSupport(SubscriptionsModule instance, MultiSimInfo simSupport) {
        instance.simSupport = simSupport;
    }

    private Context getReactContext() {
        return this.reactContext;
    }

    @ReactMethod
    public void getDefaultSubscription(Promise promise) {
        // Always resolves 0, whatever subscription the device uses by default.
        promise.resolve(Integer.valueOf(0));
    }

    @ReactMethod
    public void getActiveSubsriptionsCount(Promise promise) {
        // Counted only once per instance, so later SIM changes do not alter the cached count.
        if (this.activeSubscriptionCount == -1) {
            this.activeSubscriptionCount = countActiveSubscriptions();
        }
        Integer.valueOf(this.activeSubscriptionCount);
        promise.resolve(Integer.valueOf(this.activeSubscriptionCount));
    }

    @ReactMethod
    public void getCarrierNameForSubscriptionIndex(int subscriptionIndex, Promise promise) {
        // Precondition: the count must exist before any index can be validated against it.
        if (this.activeSubscriptionCount == -1) {
            promise.reject("getActiveSubsriptionsCount not called yet", "You can't call getCarrierNameForSimIndex before you called getActiveSubsriptionsCount. How can you tell?");
        } else if (subscriptionIndex >= this.activeSubscriptionCount) {
            promise.reject("Subscription index out of bounds", StringFormatUtil.formatStrLocaleSafe("There are only %d active subscriptions, but %d was passed", Integer.valueOf(this.activeSubscriptionCount), Integer.valueOf(subscriptionIndex)));
        } else {
            // An empty but non-null name from MultiSimInfo is still resolved, because only null
            // falls through to the telephony lookup.
            String carrierName = loadCarrierName(subscriptionIndex);
            if (carrierName != null) {
                promise.resolve((Object) carrierName);
                return;
            }
            // Fallback that returns a cached name without reflection when one is already stored
            // for this index.
            carrierName = loadCarrierNameFromTelephony(subscriptionIndex);
            if (carrierName != null) {
                promise.resolve((Object) carrierName);
                return;
            }
            promise.reject("Carrier name not found", StringFormatUtil.formatStrLocaleSafe("Could not find carrier name for index %d", Integer.valueOf(subscriptionIndex)));
        }
    }

    @Override
    public String getName() {
        return "Subscriptions";
    }

    /**
     * With the subscription API available, the platform's active count is returned as is and can
     * be 0. Without it, the count is inferred from slot 1: a non-empty carrier name gives 2,
     * anything else gives 1.
     */
    private int countActiveSubscriptions() {
        if (this.simSupport.isSubscriptionApiAvailable()) {
            return SubscriptionManager.from(getReactContext()).getActiveSubscriptionInfoCount();
        }
        return !Strings.isNullOrEmpty(loadCarrierNameFromTelephony(1)) ? 2 : 1;
    }

    @Nullable
    private String loadCarrierName(int subscriptionIndex) {
        // A non-empty name is cached so that later telephony fallbacks and the slot-1 count check
        // can reuse it.
        String carrierName = this.simSupport.getCarrierName(subscriptionIndex);
        if (!Strings.isNullOrEmpty(carrierName)) {
            carrierNameCache[subscriptionIndex] = carrierName;
        }
        return carrierName;
    }

    @Nullable
    private String loadCarrierNameFromTelephony(int subscriptionIndex) {
        // Allows only indexes inside the two-slot cache; index 2 or more throws
        // IllegalArgumentException.
        Preconditions.checkArgument(subscriptionIndex < carrierNameCache.length);
        // Reflection runs only on a cache miss; otherwise the cached name is returned at the end.
        if (Strings.isNullOrEmpty(carrierNameCache[subscriptionIndex])) {
            TelephonyManager tm = (TelephonyManager) getReactContext().getSystemService(Context.TELEPHONY_SERVICE);
            Class tmClass = tm.getClass();
            Method getOperatorNameMethod = null;
            // Per-slot operator name methods are not public API; look them up reflectively.
            try {
                // Tries the Gemini-suffixed method first, then getNetworkOperatorName(int); if
                // neither exists, null is returned and nothing is cached, so the lookup is tried
                // again on the next call.
                getOperatorNameMethod = tmClass.getMethod("getNetworkOperatorNameGemini", new Class[]{Integer.TYPE});
            } catch (NoSuchMethodException e) {
                try {
                    getOperatorNameMethod = tmClass.getMethod("getNetworkOperatorName", new Class[]{Integer.TYPE});
                } catch (NoSuchMethodException e2) {
                    return null;
                }
            }
            String carrierName = null;
            try {
                // Any reflective failure returns null, since carrierName is still null at that
                // point; an empty result is also returned as null and is not cached.
                carrierName = (String) getOperatorNameMethod.invoke(tm, new Object[]{Integer.valueOf(subscriptionIndex)});
            } catch (ReflectiveOperationException e3) {
                return carrierName;
            }
            if (Strings.isNullOrEmpty(carrierName)) {
                return null;
            }
            carrierNameCache[subscriptionIndex] = carrierName;
            return carrierName;
        }
        return carrierNameCache[subscriptionIndex];
    }
}
