/*
 * Static helpers that copy Java collections into React Native bridge arrays and maps and back,
 * parse two millisecond strings into a Joda Interval, and send events to JavaScript through the
 * device event emitter. The methods keep no state and need no call order.
 */
package com.meltelio.reactutils;

import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.joda.time.Interval;

public final class ReactBridgeConverters {

    public static ReadableArray toWritableArray(Iterable<String> iterable) {
        WritableNativeArray array = new WritableNativeArray();
        for (String s : iterable) {
            array.pushString(s);
        }
        return array;
    }

    /**
     * Each Long is sent as its decimal string, so 1500L arrives as "1500"; a null value throws a
     * NullPointerException at toString.
     */
    public static ReadableMap toWritableLongMap(Map<String, Long> map) {
        WritableNativeMap writableMap = new WritableNativeMap();
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            writableMap.putString(entry.getKey(), entry.getValue().toString());
        }
        return writableMap;
    }

    /**
     * A null map gives the immutable empty map from Collections; otherwise every key is copied
     * with its value read through getString into a new HashMap.
     */
    public static Map<String, String> toStringMap(@Nullable ReadableMap readableMap) {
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

    public static ReadableMap toWritableStringMap(Map<String, String> map) {
        WritableNativeMap writableMap = new WritableNativeMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            writableMap.putString(entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    /**
     * Both strings are parsed as epoch milliseconds: "1000" and "5000" give a four-second
     * interval; text that is not a number throws NumberFormatException, and Joda rejects an end
     * before the start.
     */
    public static Interval toInterval(String start, String end) {
        return new Interval(Long.parseLong(start), Long.parseLong(end));
    }

    public static void emitDeviceEvent(ReactApplicationContext reactContext, String eventName, @Nullable ReadableMap params) {
        // Without an active catalyst instance the event is dropped without any error.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Sends an empty map rather than null as the event payload.
     */
    public static void emitDeviceEvent(ReactApplicationContext reactContext, String eventName) {
        emitDeviceEvent(reactContext, eventName, new WritableNativeMap());
    }

}
