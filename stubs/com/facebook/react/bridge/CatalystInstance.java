// Stand-in for React Native's CatalystInstance: one running instance of the app's React code. It holds the
// native modules by name and by class, and stands in for the JavaScript side, whose bundle is not part of the
// project: the bundle it was given is kept as its source URL, and every call native code makes into a
// JavaScript module (an event sent through RCTDeviceEventEmitter, ...) is kept, in order, as a JSCall.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public final class CatalystInstance {
    private final Map<String, NativeModule> modulesByName;
    private final Map<Class<? extends JavaScriptModule>, JavaScriptModule> jsModules = new LinkedHashMap<>();
    private final List<JSCall> jsCalls = new ArrayList<>();
    @Nullable
    private String sourceURL;
    private volatile boolean destroyed;

    /** The modules in the order the packages gave them, each under its unique name. */
    public CatalystInstance(Map<String, NativeModule> modulesByName) {
        this.modulesByName = new LinkedHashMap<>(modulesByName);
    }

    public void loadScriptFromAssets(String assetURL) {
        sourceURL = assetURL;
    }

    @Nullable
    public String getSourceURL() {
        return sourceURL;
    }

    public void initialize() {
        for (NativeModule module : modulesByName.values()) {
            module.initialize();
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        for (NativeModule module : modulesByName.values()) {
            module.onCatalystInstanceDestroy();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Nullable
    public NativeModule getNativeModule(String moduleName) {
        return modulesByName.get(moduleName);
    }

    @Nullable
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : modulesByName.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(modulesByName.values());
    }

    public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        JavaScriptModule module = jsModules.get(jsInterface);
        if (module == null) {
            module = (JavaScriptModule) Proxy.newProxyInstance(
                    jsInterface.getClassLoader(),
                    new Class<?>[] {jsInterface},
                    new JSCallRecorder(jsInterface.getSimpleName()));
            jsModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    /** The calls made into JavaScript so far, oldest first. */
    public synchronized List<JSCall> getJSCalls() {
        return new ArrayList<>(jsCalls);
    }

    private synchronized void callFunction(String module, String method, Object[] arguments) {
        jsCalls.add(new JSCall(module, method, arguments));
    }

    private final class JSCallRecorder implements InvocationHandler {
        private final String moduleName;

        JSCallRecorder(String moduleName) {
            this.moduleName = moduleName;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return moduleName;
                }
            }
            callFunction(moduleName, method.getName(), args == null ? new Object[0] : args.clone());
            return null;
        }
    }

    /** One call into a JavaScript module: its module and method names and the arguments. */
    public static final class JSCall {
        private final String module;
        private final String method;
        private final Object[] arguments;

        JSCall(String module, String method, Object[] arguments) {
            this.module = module;
            this.method = method;
            this.arguments = arguments;
        }

        public String getModule() {
            return module;
        }

        public String getMethod() {
            return method;
        }

        public Object[] getArguments() {
            return arguments.clone();
        }

        @Override
        public String toString() {
            return module + "." + method + Arrays.toString(arguments);
        }
    }
}
