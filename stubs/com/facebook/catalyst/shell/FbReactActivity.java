// Stand-in for Facebook's catalyst shell activity (FbReactActivity), the base of the app's React activity.
// It makes the ReactInstanceManager through the hooks its subclass overrides (package, bundle, main module,
// builder), loads the app into a ReactRootView (which stays empty: the JavaScript bundle is not part of the
// project) and carries the activity's lifecycle, results and back button to the instance.
package com.facebook.catalyst.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.fbreact.bundle.JSBundleLoaderBuilder;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public abstract class FbReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    /** The intent extra that holds the initial properties of the app. */
    private static final String INITIAL_PROPS_EXTRA = "initial_props";

    @Nullable
    private ReactInstanceManager reactInstanceManager;
    @Nullable
    private ReactRootView reactRootView;

    protected void loadApp(String appKey) {
        if (reactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(
                getReactInstanceManager(), appKey, getIntent().getBundleExtra(INITIAL_PROPS_EXTRA));
        setContentView(reactRootView);
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = createReactInstanceManager();
        }
        return reactInstanceManager;
    }

    protected ReactInstanceManager createReactInstanceManager() {
        return createReactInstanceManagerBuilder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setDefaultHardwareBackBtnHandler(this)
                .setJSMainModulePath(getJSMainModuleName())
                .addPackage(getReactPackage())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setJSBundleLoader(createJSBundleLoader(getApplication()))
                .build();
    }

    protected ReactInstanceManagerBuilder createReactInstanceManagerBuilder() {
        return ReactInstanceManager.builder();
    }

    /** The shell's own package; it adds no modules or views to those of the app. */
    protected ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }

            @Override
            @SuppressWarnings("rawtypes")
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        };
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected JSBundleLoader createJSBundleLoader(Context context) {
        return new JSBundleLoaderBuilder()
                .setContext(context)
                .setBundleAssetName(getBundleAssetName())
                .setLoadSynchronously(false)
                .build();
    }

    protected boolean getUseDeveloperSupport() {
        return ReactBuildConfig.DEBUG;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
