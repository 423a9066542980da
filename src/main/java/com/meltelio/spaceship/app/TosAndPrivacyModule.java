/*
 * Module named "TosAndPrivacyHelper" whose @ReactMethod methods return terms-of-service and
 * privacy-policy text, plus an identifier, through promises. The constructor injects a
 * RawResourceReader, either from RawResourceReader.getLazyInstance or through FbInjector.a,
 * depending on l.a. Each text method reads one raw resource with it and hands the result to
 * resolveString, which picks the promise call from whether the text is null.
 */
package com.meltelio.spaceship.app;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.bj;
import com.facebook.inject.FbInjector;
import com.facebook.inject.bf;
import com.facebook.inject.g;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bu;
import com.facebook.react.bridge.bw;
import com.facebook.react.bridge.cb;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.l;
import com.meltelio.utils.RawResourceReader;

public class TosAndPrivacyModule extends cb implements g {
    @Inject
    private RawResourceReader helper;

    public TosAndPrivacyModule(bw reactContext) {
        super(reactContext);
        injectFromContext(reactContext, this);
    }

    private static final void injectFromContext(Context context, TosAndPrivacyModule module) {
        if (l.a) {
            injectFromInjector(FbInjector.get(context), module);
        } else {
            FbInjector.a(TosAndPrivacyModule.class, module, context);
        }
    }

    private static void injectFromInjector(bf injector, TosAndPrivacyModule tosAndPrivacyModule) {
        tosAndPrivacyModule.helper = RawResourceReader.getLazyInstance(injector);
    }

    public String getName() {
        return "TosAndPrivacyHelper";
    }

    @ReactMethod
    public void getTosString(bu promise) {
        resolveString(promise, this.helper.readRawText(bj.terms_of_service));
    }

    @ReactMethod
    public void getPrivacyString(bu promise) {
        resolveString(promise, this.helper.readRawText(bj.privacy_policy));
    }

    @ReactMethod
    public void getTosID(bu promise) {
        // Passes a fixed identifier string without reading any resource, so this path never
        // produces TEXT_NULL.
        resolveString(promise, "1102336059778860");
    }

    /**
     * A null read goes to the two-argument promise.a with code "TEXT_NULL" and a message; any
     * other text goes to the one-argument form, cast to Object.
     */
    private static void resolveString(bu promise, @Nullable String text) {
        if (text == null) {
            promise.a("TEXT_NULL", "Cannot display ToS/PP, because failed to read raw resource text");
        } else {
            promise.a((Object) text);
        }
    }
}
