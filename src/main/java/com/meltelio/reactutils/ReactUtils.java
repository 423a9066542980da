/*
 * Static helpers that convert between plain Java collections and React Native bridge arrays and
 * maps, build Joda intervals from millisecond strings, and emit device events to JavaScript. Each
 * converter creates a fresh native array or map and copies the source entries into it one by one.
 */
package com.meltelio.reactutils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.joda.time.Interval;

public class ReactUtils {

    public static ReadableArray getReadableStringArrayFromIterable(Iterable<String> strings) {
        WritableNativeArray result = new WritableNativeArray();
        for (String s : strings) {
            result.pushString(s);
        }
        return result;
    }

    /**
     * Longs cross the bridge as strings, e.g. 5L becomes "5"; a null value throws
     * NullPointerException from toString.
     */
    public static ReadableMap getReadableStringMapFromNativeStringToLongMap(Map<String, Long> map) {
        WritableNativeMap result = new WritableNativeMap();
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            result.putString(entry.getKey(), entry.getValue().toString());
        }
        return result;
    }

    /**
     * Values are unboxed for putInt, so a null entry throws NullPointerException.
     */
    public static ReadableMap getReadableIntegerMapFromNativeMap(Map<String, Integer> map) {
        WritableNativeMap result = new WritableNativeMap();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            result.putInt(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * A null map yields an immutable empty map; otherwise every key is read with getString, so
     * only string-valued bridge maps are handled.
     */
    public static Map<String, String> getNativeStringMapFromReadableMap(ReadableMap map) {
        Map<String, String> result;
        if (map == null) {
            result = Collections.emptyMap();
        }
        else {
            ReadableMapKeySetIterator iter = map.keySetIterator();
            result = new HashMap<>();
            while (iter.hasNextKey()) {
                String key = iter.nextKey();
                result.put(key, map.getString(key));
            }
        }

        return result;
    }

    public static ReadableMap getReadableMapFromNativeStringMap(Map<String, String> map) {
        WritableNativeMap result = new WritableNativeMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.putString(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Each element supplies its own map through convertToReadableMap, appended in iteration order.
     */
    public static ReadableArray toReadableArray(Iterable<? extends ConvertableToWritableMap> convertable) {
        WritableArray array = new WritableNativeArray();
        for (ConvertableToWritableMap map : convertable) {
            array.pushMap(map.convertToReadableMap());
        }
        return array;
    }

    /**
     * Both strings are parsed as epoch milliseconds; a non-numeric string throws
     * NumberFormatException, and Joda's Interval throws IllegalArgumentException when end precedes
     * start, e.g. "2000" then "1000".
     */
    public static Interval getIntervalFromMillisStrings(String startTimeInMillis, String endTimeInMillis) {
        long startTime = Long.parseLong(startTimeInMillis);
        long endTime = Long.parseLong(endTimeInMillis);
        return new Interval(startTime, endTime);
    }

    // Emits the event to JS only while the bridge is active.
    public static void fireEvent(ReactApplicationContext context, String eventName, @Nullable ReadableMap params) {
        if (context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Passes an empty map rather than null, so listeners receive an empty params object.
     */
    public static void fireEvent(ReactApplicationContext context, String eventName) {
        fireEvent(context, eventName, new WritableNativeMap());
    }
}
