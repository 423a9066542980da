// Stand-in for React Native's LazyReactPackage: a package that lists its native modules as ModuleSpecs
// (class and provider); each module is made from its provider when the instance is set up.
package com.facebook.react;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class LazyReactPackage implements ReactPackage {
    /**
     * The module infos that React Native's annotation processor generates for the package (a class named
     * after it with "$$ReactModuleInfoProvider"); without one, as in React Native, an empty provider, and
     * the modules are all made when the instance is set up.
     */
    public static ReactModuleInfoProvider getReactModuleInfoProviderViaReflection(LazyReactPackage lazyReactPackage) {
        Class<?> providerClass;
        try {
            providerClass = Class.forName(lazyReactPackage.getClass().getCanonicalName() + "$$ReactModuleInfoProvider");
        } catch (ClassNotFoundException e) {
            return new ReactModuleInfoProvider() {
                @Override
                public Map<String, ReactModuleInfo> getReactModuleInfos() {
                    return Collections.emptyMap();
                }
            };
        }
        try {
            return (ReactModuleInfoProvider) providerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate ReactModuleInfoProvider for " + lazyReactPackage.getClass(), e);
        }
    }

    protected abstract List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();

    @Override
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ModuleSpec holder : getNativeModules(reactContext)) {
            modules.add(holder.getProvider().get());
        }
        return modules;
    }
}
