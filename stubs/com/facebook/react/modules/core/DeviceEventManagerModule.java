// Stand-in for React Native's DeviceEventManagerModule: here only its JavaScript module RCTDeviceEventEmitter,
// through which native code sends events to JavaScript (reactContext.getJSModule(...).emit(...)).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import javax.annotation.Nullable;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, @Nullable Object data);
    }
}
