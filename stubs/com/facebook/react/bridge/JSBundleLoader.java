// Stand-in for React Native's JSBundleLoader: says where the instance's JavaScript bundle comes from. The
// bundle is not part of the project, so loading it only records its URL on the instance.
package com.facebook.react.bridge;

import android.content.Context;

public abstract class JSBundleLoader {
    public static JSBundleLoader createAssetLoader(
            final Context context, final String assetUrl, final boolean loadSynchronously) {
        return new JSBundleLoader() {
            @Override
            public String loadScript(CatalystInstance instance) {
                instance.loadScriptFromAssets(assetUrl);
                return assetUrl;
            }
        };
    }

    /** Loads the bundle into the instance and returns its source URL. */
    public abstract String loadScript(CatalystInstance instance);
}
