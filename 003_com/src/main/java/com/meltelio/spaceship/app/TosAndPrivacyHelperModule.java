/*
 * Exposes promise-based methods to JavaScript under the name TosAndPrivacyHelper. They return the
 * terms and privacy texts read from raw resources, a fixed ToS id, and the state of the updated
 * legal documents dialog. The constructor runs injection to build injectionContext, and each
 * method fetches its reader or dialog store from it at call time.
 */
package com.meltelio.spaceship.app;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.inject.FbInjector;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.d;
import com.meltelio.spaceship.app.nux.LegalDocumentsDialogStore;
import com.meltelio.utils.RawResourceReader;
import com.meltelio.utils.UtilsIds;

public class TosAndPrivacyHelperModule extends ReactContextBaseJavaModule implements com.facebook.inject.ao {
    /**
     * FbInjector.a reads this context with index 0 for the raw resource reader and index 1 for the
     * dialog store. It stays null until constructor injection runs.
     */
    private com.facebook.inject.ap injectionContext;

    private static final void $ul_injectMe(Context context, TosAndPrivacyHelperModule module) {
        if (d.a) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.a(TosAndPrivacyHelperModule.class, module, context);
        }
    }

    public static final void $ul_staticInjectMe(com.facebook.inject.ar injector, TosAndPrivacyHelperModule module) {
        module.injectionContext = new com.facebook.inject.ap(2, injector);
    }

    public TosAndPrivacyHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);
        $ul_injectMe(reactContext, this);
    }

    public String getName() {
        return "TosAndPrivacyHelper";
    }

    @ReactMethod
    public void getTosString(Promise promise) {
        // A null read reaches resolvePromise, which rejects the promise with TEXT_NULL instead of
        // resolving null.
        String tosText = ((RawResourceReader) FbInjector.a(0, UtilsIds.RAW_RESOURCE_READER, injectionContext)).readRawText(com.facebook.bl.terms_of_service);
        resolvePromise(promise, tosText);
    }

    @ReactMethod
    public void getPrivacyString(Promise promise) {
        String privacyText = ((RawResourceReader) FbInjector.a(0, UtilsIds.RAW_RESOURCE_READER, injectionContext)).readRawText(com.facebook.bl.privacy_policy);
        resolvePromise(promise, privacyText);
    }

    @ReactMethod
    public void getTosID(Promise promise) {
        // The constant is non-null, so resolvePromise always resolves here.
        resolvePromise(promise, "2054734547939601");
    }

    @ReactMethod
    public void shouldShowUpdatedLegalDocumentsDialog(Promise promise) {
        LegalDocumentsDialogStore updateToLegalDocsDialogStore = (LegalDocumentsDialogStore) FbInjector.a(1, SpaceshipAppIds.LEGAL_DOCUMENTS_DIALOG_STORE, injectionContext);
        promise.resolve(updateToLegalDocsDialogStore.shouldShowDialog());
    }

    @ReactMethod
    public void onUpdatedLegalDocumentsDialogOkClick(Promise promise) {
        LegalDocumentsDialogStore updateToLegalDocsDialogStore = (LegalDocumentsDialogStore) FbInjector.a(1, SpaceshipAppIds.LEGAL_DOCUMENTS_DIALOG_STORE, injectionContext);
        updateToLegalDocsDialogStore.onDialogOkClicked();
        // Resolved with null once the store has recorded the click, which only signals completion.
        promise.resolve(null);
    }

    /**
     * Rejects with code TEXT_NULL when the text is null; any non-null string resolves.
     */
    private static void resolvePromise(Promise promise, @Nullable String tosText) {
        if (tosText == null) {
            promise.reject("TEXT_NULL", "Cannot display ToS/PP, because failed to read raw resource text");
        } else {
            promise.resolve(tosText);
        }
    }
}
