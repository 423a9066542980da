// Stand-in for React Native's Arguments: turns a Bundle into a map that can be passed to JavaScript.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;

import javax.annotation.Nullable;

public class Arguments {
    private Arguments() {
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value.getClass().isArray()) {
                map.putArray(key, fromArray(value));
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                map.putArray(key, fromList((List<?>) value));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    private static WritableArray fromArray(Object array) {
        WritableArray result = new WritableNativeArray();
        for (int i = 0; i < Array.getLength(array); i++) {
            push(result, Array.get(array, i));
        }
        return result;
    }

    private static WritableArray fromList(List<?> list) {
        WritableArray result = new WritableNativeArray();
        for (Object item : list) {
            push(result, item);
        }
        return result;
    }

    private static void push(WritableArray array, @Nullable Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value.getClass().isArray()) {
            array.pushArray(fromArray(value));
        } else if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof Integer) {
            array.pushInt((Integer) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Bundle) {
            array.pushMap(fromBundle((Bundle) value));
        } else if (value instanceof List) {
            array.pushArray(fromList((List<?>) value));
        } else {
            throw new IllegalArgumentException("Unknown value type " + value.getClass());
        }
    }
}
