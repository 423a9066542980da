package com.meltelio.reactutils;

import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.bw;
import com.facebook.react.bridge.cd;
import com.facebook.react.bridge.ce;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.a.a.t;

public final class ReactBridgeConverters {

    public static cd toWritableArray(Iterable<String> iterable) {
        WritableNativeArray array = new WritableNativeArray();
        for (String s : iterable) {
            array.pushString(s);
        }
        return array;
    }

    public static ce toWritableLongMap(Map<String, Long> map) {
        WritableNativeMap writableMap = new WritableNativeMap();
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            writableMap.putString(entry.getKey(), entry.getValue().toString());
        }
        return writableMap;
    }

    public static Map<String, String> toStringMap(@Nullable ce readableMap) {
        if (readableMap == null) {
            return Collections.emptyMap();
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Map<String, String> nativeMap = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            nativeMap.put(key, readableMap.getString(key));
        }
        return nativeMap;
    }

    public static ce toWritableStringMap(Map<String, String> map) {
        WritableNativeMap writableMap = new WritableNativeMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            writableMap.putString(entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    public static t toInterval(String start, String end) {
        return new t(Long.parseLong(start), Long.parseLong(end));
    }

    public static void emitDeviceEvent(bw reactContext, String eventName, @Nullable ce params) {
        if (reactContext.b()) {
            ((DeviceEventManagerModule.RCTDeviceEventEmitter) reactContext.a(DeviceEventManagerModule.RCTDeviceEventEmitter.class))
                    .emit(eventName, params);
        }
    }

    public static void emitDeviceEvent(bw reactContext, String eventName) {
        emitDeviceEvent(reactContext, eventName, new WritableNativeMap());
    }

}
