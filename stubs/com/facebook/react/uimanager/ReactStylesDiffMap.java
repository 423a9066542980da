// Stand-in for React Native's ReactStylesDiffMap: the properties JavaScript sets on a view in one update.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nullable;

public class ReactStylesDiffMap {
    final ReadableMap backingMap;

    public ReactStylesDiffMap(ReadableMap props) {
        this.backingMap = props;
    }

    public boolean hasKey(String name) {
        return backingMap.hasKey(name);
    }

    public boolean isNull(String name) {
        return backingMap.isNull(name);
    }

    public boolean getBoolean(String name, boolean restoreNullToDefaultValue) {
        return backingMap.isNull(name) ? restoreNullToDefaultValue : backingMap.getBoolean(name);
    }

    public double getDouble(String name, double restoreNullToDefaultValue) {
        return backingMap.isNull(name) ? restoreNullToDefaultValue : backingMap.getDouble(name);
    }

    public float getFloat(String name, float restoreNullToDefaultValue) {
        return backingMap.isNull(name) ? restoreNullToDefaultValue : (float) backingMap.getDouble(name);
    }

    public int getInt(String name, int restoreNullToDefaultValue) {
        return backingMap.isNull(name) ? restoreNullToDefaultValue : backingMap.getInt(name);
    }

    @Nullable
    public String getString(String name) {
        return backingMap.getString(name);
    }

    @Nullable
    public ReadableArray getArray(String name) {
        return backingMap.getArray(name);
    }

    @Nullable
    public ReadableMap getMap(String name) {
        return backingMap.getMap(name);
    }

    @Override
    public String toString() {
        return "{ " + getClass().getSimpleName() + ": " + backingMap + " }";
    }
}
