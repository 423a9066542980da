// Stand-in for Facebook's FbReactI18nAssetsModule ("I18nAssets"): gives JavaScript the app's translated
// strings, the text of the raw resource it is made with.
package com.facebook.fbreact.i18n;

import android.content.res.Resources;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FbReactI18nAssetsModule extends ReactContextBaseJavaModule {
    private final int localizableRawResId;

    public FbReactI18nAssetsModule(ReactApplicationContext reactContext, int localizableRawResId) {
        super(reactContext);
        this.localizableRawResId = localizableRawResId;
    }

    @Override
    public String getName() {
        return "I18nAssets";
    }

    @ReactMethod
    public void getLocalizableStrings(Promise promise) {
        try (InputStream in = getReactApplicationContext().getResources().openRawResource(localizableRawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            promise.resolve(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Resources.NotFoundException | IOException e) {
            promise.reject("E_LOCALIZABLE", e);
        }
    }
}
