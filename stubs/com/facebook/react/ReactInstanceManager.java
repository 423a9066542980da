// Stand-in for React Native's ReactInstanceManager: sets up the React instance of an activity. It makes the
// ReactApplicationContext, makes every native module of its packages (as JavaScript would find them, by
// name), initializes them, and carries the host activity's lifecycle and activity results to the context.
// Everything runs on the calling thread; there is no JavaScript engine (see CatalystInstance).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    @Nullable
    private final JSBundleLoader bundleLoader;
    @Nullable
    private final String jsMainModulePath;
    private final MemoryPressureRouter memoryPressureRouter;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();

    @Nullable
    private Activity currentActivity;
    @Nullable
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
    private LifecycleState lifecycleState;
    @Nullable
    private volatile ReactContext currentReactContext;
    private boolean hasStartedCreatingInitialContext;

    ReactInstanceManager(
            Application application,
            @Nullable Activity currentActivity,
            @Nullable DefaultHardwareBackBtnHandler defaultBackButtonImpl,
            @Nullable JSBundleLoader bundleLoader,
            @Nullable String jsMainModulePath,
            List<ReactPackage> packages,
            LifecycleState initialLifecycleState) {
        this.application = application;
        this.currentActivity = currentActivity;
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        this.bundleLoader = bundleLoader;
        this.jsMainModulePath = jsMainModulePath;
        this.packages = new ArrayList<>(packages);
        this.lifecycleState = initialLifecycleState;
        this.memoryPressureRouter = new MemoryPressureRouter(application);
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public MemoryPressureRouter getMemoryPressureRouter() {
        return memoryPressureRouter;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    @Nullable
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public boolean hasStartedCreatingInitialContext() {
        return hasStartedCreatingInitialContext;
    }

    /** Sets up the React context with its modules; in the stand-in at once, on the calling thread. */
    public void createReactContextInBackground() {
        if (hasStartedCreatingInitialContext) {
            return;
        }
        hasStartedCreatingInitialContext = true;
        setupReactContext(createReactContext());
    }

    private ReactApplicationContext createReactContext() {
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        Map<String, NativeModule> modules = new LinkedHashMap<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                String name = module.getName();
                NativeModule existing = modules.get(name);
                if (existing != null && !module.canOverrideExistingModule()) {
                    throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                            + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                            + name + ". If this was your intention, set canOverrideExistingModule=true");
                }
                modules.put(name, module);
            }
        }
        CatalystInstance catalystInstance = new CatalystInstance(modules);
        if (bundleLoader != null) {
            bundleLoader.loadScript(catalystInstance);
        } else {
            catalystInstance.loadScriptFromAssets(jsMainModulePath);
        }
        reactContext.initializeWithInstance(catalystInstance);
        catalystInstance.initialize();
        return reactContext;
    }

    private void setupReactContext(ReactContext reactContext) {
        currentReactContext = reactContext;
        if (lifecycleState == LifecycleState.RESUMED) {
            reactContext.onHostResume(currentActivity);
        }
        for (ReactRootView rootView : attachedRootViews) {
            rootView.onAttachedToReactInstance();
        }
    }

    /** Every view manager of the packages, as the UI manager of a React instance holds them. */
    @SuppressWarnings("rawtypes")
    public List<ViewManager> createAllViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> allViewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            allViewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        return allViewManagers;
    }

    void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
        if (currentReactContext != null) {
            rootView.onAttachedToReactInstance();
        }
    }

    void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        this.currentActivity = activity;
        ReactContext reactContext = currentReactContext;
        if (reactContext != null && lifecycleState != LifecycleState.RESUMED) {
            reactContext.onHostResume(activity);
        }
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (activity != currentActivity) {
            return;
        }
        defaultBackButtonImpl = null;
        ReactContext reactContext = currentReactContext;
        if (reactContext != null && lifecycleState == LifecycleState.RESUMED) {
            reactContext.onHostPause();
        }
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity != currentActivity) {
            return;
        }
        moveToBeforeCreateLifecycleState();
        currentActivity = null;
    }

    private void moveToBeforeCreateLifecycleState() {
        ReactContext reactContext = currentReactContext;
        if (reactContext != null) {
            if (lifecycleState == LifecycleState.RESUMED) {
                reactContext.onHostPause();
            }
            if (lifecycleState != LifecycleState.BEFORE_CREATE) {
                reactContext.onHostDestroy();
            }
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        ReactContext reactContext = currentReactContext;
        if (reactContext != null) {
            reactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** With no JavaScript to handle it, the back button does what the host activity does by default. */
    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** Tears the instance down: the host's lifecycle ends and every module hears that the instance is gone. */
    public void destroy() {
        moveToBeforeCreateLifecycleState();
        memoryPressureRouter.destroy(application);
        ReactContext reactContext = currentReactContext;
        if (reactContext != null) {
            reactContext.destroy();
            currentReactContext = null;
        }
        hasStartedCreatingInitialContext = false;
        currentActivity = null;
    }
}
