// Stand-in for Facebook's JS bundle loader builder (fbreact): the loader of a bundle shipped in the app's
// assets, from the context, the asset's name and whether it is loaded synchronously.
package com.facebook.fbreact.bundle;

import android.content.Context;

import com.facebook.react.bridge.JSBundleLoader;

import javax.annotation.Nullable;

public class JSBundleLoaderBuilder {
    @Nullable
    private Context context;
    @Nullable
    private String bundleAssetName;
    private boolean loadSynchronously;

    public JSBundleLoaderBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public JSBundleLoaderBuilder setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
        return this;
    }

    public JSBundleLoaderBuilder setLoadSynchronously(boolean loadSynchronously) {
        this.loadSynchronously = loadSynchronously;
        return this;
    }

    public JSBundleLoader build() {
        if (context == null || bundleAssetName == null) {
            throw new IllegalStateException("The context and the bundle asset name must be set");
        }
        return JSBundleLoader.createAssetLoader(context, "assets://" + bundleAssetName, loadSynchronously);
    }
}
