// Stand-in for React Native's WritableNativeArray: a working array kept in Java (as React Native's
// JavaOnlyArray). Numbers are kept as doubles, as JavaScript has them.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

public class WritableNativeArray implements WritableArray {
    private final List<Object> backingList = new ArrayList<>();

    @Override
    public int size() {
        return backingList.size();
    }

    @Override
    public boolean isNull(int index) {
        return backingList.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) require(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) require(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) require(index)).intValue();
    }

    @Nullable
    @Override
    public String getString(int index) {
        return (String) backingList.get(index);
    }

    @Nullable
    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) backingList.get(index);
    }

    @Nullable
    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) backingList.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return WritableNativeMap.typeOf(backingList.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : backingList) {
            result.add(WritableNativeMap.toJava(value));
        }
        return result;
    }

    @Override
    public void pushNull() {
        backingList.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        backingList.add(value);
    }

    @Override
    public void pushDouble(double value) {
        backingList.add(value);
    }

    @Override
    public void pushInt(int value) {
        backingList.add((double) value);
    }

    @Override
    public void pushString(@Nullable String value) {
        backingList.add(value);
    }

    @Override
    public void pushArray(@Nullable ReadableArray array) {
        backingList.add(array);
    }

    @Override
    public void pushMap(@Nullable ReadableMap map) {
        backingList.add(map);
    }

    private Object require(int index) {
        Object value = backingList.get(index);
        if (value == null) {
            throw new NoSuchElementException("Null value at index " + index);
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WritableNativeArray && backingList.equals(((WritableNativeArray) other).backingList);
    }

    @Override
    public int hashCode() {
        return backingList.hashCode();
    }

    @Override
    public String toString() {
        return backingList.toString();
    }
}
