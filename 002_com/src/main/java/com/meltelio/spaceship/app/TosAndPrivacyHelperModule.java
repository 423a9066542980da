/*
 * Exposes terms-of-service and privacy text to JavaScript as a React Native module registered
 * under the name TosAndPrivacyHelper. The constructor fills the helper field at once, by a direct
 * injector lookup when Ultralight is enabled and through FbInjector.inject otherwise, so the
 * helper is set before any bridge method can run. Each bridge method hands one string to
 * resolveResult, which rejects the promise with code TEXT_NULL when the string is null and
 * resolves it otherwise.
 */
package com.meltelio.spaceship.app;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;

public class TosAndPrivacyHelperModule extends ReactContextBaseJavaModule implements Injectable {
    @Inject
    TosAndPrivacyHelper tosAndPrivacyHelper;

    public TosAndPrivacyHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);
        injectMembers(reactContext, this);
    }

    private static void injectMembers(Context context, TosAndPrivacyHelperModule thiz) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            thiz.tosAndPrivacyHelper = SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_TosAndPrivacyHelper$xXXACCESS_METHOD(injector);
        } else {
            FbInjector.inject(TosAndPrivacyHelperModule.class, thiz, context);
        }
    }

    /**
     * Called by TosAndPrivacyHelperModuleAutoProvider to set the helper. It must run before
     * getTosString or getPrivacyString, because both dereference the field.
     */
    static void injectHelper(TosAndPrivacyHelperModule instance, TosAndPrivacyHelper helper) {
        instance.tosAndPrivacyHelper = helper;
    }

    /**
     * @return the name of this module. This will be the name used to {@code require()} this module
     * from javascript.
     */
    @Override
    public String getName() {
        return "TosAndPrivacyHelper";
    }

    @ReactMethod
    public void getTosString(Promise callback) {
        resolveResult(callback, tosAndPrivacyHelper.getTosString());
    }

    @ReactMethod
    public void getPrivacyString(Promise callback) {
        resolveResult(callback, tosAndPrivacyHelper.getPrivacyString());
    }

    @ReactMethod
    public void getTosID(Promise callback) {
        // Reads the class constant directly instead of calling the helper, so this call rejects
        // only if that constant is null.
        resolveResult(callback, TosAndPrivacyHelper.TOS_ID);
    }

    private static void resolveResult(Promise callback, @Nullable String result) {
        if (result == null) {
            callback.reject("TEXT_NULL", "Cannot display ToS/PP, because failed to read raw resource text");
        } else {
            callback.resolve(result);
        }
    }
}
