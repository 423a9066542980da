// Stand-in for React Native's CompositeReactPackage: several packages as one; a module or view manager of
// a later package replaces one of the same name from an earlier package.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompositeReactPackage implements ReactPackage {
    private final List<ReactPackage> childReactPackages = new ArrayList<>();

    public CompositeReactPackage(ReactPackage arg1, ReactPackage arg2, ReactPackage... args) {
        childReactPackages.add(arg1);
        childReactPackages.add(arg2);
        Collections.addAll(childReactPackages, args);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        Map<String, NativeModule> moduleMap = new LinkedHashMap<>();
        for (ReactPackage reactPackage : childReactPackages) {
            for (NativeModule nativeModule : reactPackage.createNativeModules(reactContext)) {
                moduleMap.put(nativeModule.getName(), nativeModule);
            }
        }
        return new ArrayList<>(moduleMap.values());
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        Map<String, ViewManager> viewManagerMap = new LinkedHashMap<>();
        for (ReactPackage reactPackage : childReactPackages) {
            for (ViewManager viewManager : reactPackage.createViewManagers(reactContext)) {
                viewManagerMap.put(viewManager.getName(), viewManager);
            }
        }
        return new ArrayList<>(viewManagerMap.values());
    }
}
