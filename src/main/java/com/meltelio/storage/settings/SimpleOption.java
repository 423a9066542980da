/*
 * Persists one keyed value in SharedPreferences, with a ValueAccessor doing the typed reads and
 * writes and deciding whether a write happens at all. Writes are applied through an editor and
 * then reported, with old and new values, as a ChangeNotificationTask run on the supplied
 * executor.
 */
package com.meltelio.storage.settings;

import android.content.SharedPreferences;

import com.google.common.base.Optional;

import java.util.concurrent.ExecutorService;

/**
 * The simplest way to persist an option, using the Android
 * flat SharedPreference API.
 */
public class SimpleOption<T> implements Options.ClearableOption<T> {

    private final SharedPreferences preferences;

    final String key;

    private final ValueAccessor<T> accessor;

    private final ExecutorService executor;

    Optional<OnChangeListener> changeListener = Optional.absent();

    public SimpleOption(SharedPreferences preferences, String key, ExecutorService executor, ValueAccessor<T> accessor) {
        this.preferences = preferences;
        this.key = key;
        this.accessor = accessor;
        this.executor = executor;
    }

    @Override
    public Optional<T> get() {
        // contains separates an unset key from a stored value; a stored value that the accessor
        // returns as null still yields absent.
        return preferences.contains(key) ? Optional.fromNullable(accessor.get(preferences, key)) : Optional.<T>absent();
    }

    @Override
    public void set(T t) {
        if (accessor.shouldSet(preferences, key, t)) {
            // The old value is captured before editing so the notification can carry both values.
            T oldValue = accessor.get(preferences, key);
            SharedPreferences.Editor editor = preferences.edit();
            accessor.set(editor, key, t);
            editor.apply();
            executor.execute(new ChangeNotificationTask(this, editor, oldValue, t));
        }
    }

    @Override
    public void clear() {
        // Clearing removes the key without scheduling a change notification.
        preferences.edit().remove(key).apply();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = Optional.of(listener);
    }

    public static interface OnChangeListener {
        public void change(String key, Object oldValue, Object newValue);
    }
};
