package com.meltelio.storage.settings;

import android.content.SharedPreferences;

import com.google.common.base.Objects;

/**
 * Reads and writes one type of value under a key of a SharedPreferences file, for a SimpleOption.
 */
public abstract class ValueAccessor<T> {

    /**
     * The value stored under key, or null when the key is not set.
     */
    public abstract T get(SharedPreferences preferences, String key);

    public abstract void set(SharedPreferences.Editor editor, String key, T value);

    /**
     * Whether storing value changes anything: false when the key already holds an equal value.
     */
    public boolean shouldSet(SharedPreferences preferences, String key, T value) {
        return !preferences.contains(key) || !Objects.equal(get(preferences, key), value);
    }
}
