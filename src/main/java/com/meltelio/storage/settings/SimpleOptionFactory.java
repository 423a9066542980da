package com.meltelio.storage.settings;

import android.content.SharedPreferences;

import com.google.common.collect.ImmutableSet;

import org.joda.time.DateTime;

import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Makes SimpleOptions over one SharedPreferences file, one key each; change notifications run on the executor.
 */
public class SimpleOptionFactory {

    private static final ValueAccessor<String> STRING_ACCESSOR = new ValueAccessor<String>() {
        @Override
        public String get(SharedPreferences preferences, String key) {
            return preferences.getString(key, null);
        }

        @Override
        public void set(SharedPreferences.Editor editor, String key, String value) {
            editor.putString(key, value);
        }
    };

    private static final ValueAccessor<Integer> INTEGER_ACCESSOR = new ValueAccessor<Integer>() {
        @Override
        public Integer get(SharedPreferences preferences, String key) {
            return preferences.contains(key) ? Integer.valueOf(preferences.getInt(key, 0)) : null;
        }

        @Override
        public void set(SharedPreferences.Editor editor, String key, Integer value) {
            editor.putInt(key, value);
        }
    };

    private static final ValueAccessor<Long> LONG_ACCESSOR = new ValueAccessor<Long>() {
        @Override
        public Long get(SharedPreferences preferences, String key) {
            return preferences.contains(key) ? Long.valueOf(preferences.getLong(key, 0L)) : null;
        }

        @Override
        public void set(SharedPreferences.Editor editor, String key, Long value) {
            editor.putLong(key, value);
        }
    };

    private static final ValueAccessor<Boolean> BOOLEAN_ACCESSOR = new ValueAccessor<Boolean>() {
        @Override
        public Boolean get(SharedPreferences preferences, String key) {
            return preferences.contains(key) ? Boolean.valueOf(preferences.getBoolean(key, false)) : null;
        }

        @Override
        public void set(SharedPreferences.Editor editor, String key, Boolean value) {
            editor.putBoolean(key, value);
        }
    };

    private static final ValueAccessor<ImmutableSet<String>> STRING_SET_ACCESSOR = new ValueAccessor<ImmutableSet<String>>() {
        @Override
        public ImmutableSet<String> get(SharedPreferences preferences, String key) {
            Set<String> values = preferences.getStringSet(key, null);
            return values != null ? ImmutableSet.copyOf(values) : null;
        }

        @Override
        public void set(SharedPreferences.Editor editor, String key, ImmutableSet<String> value) {
            editor.putStringSet(key, value);
        }
    };

    /** A DateTime is kept as its milliseconds since the epoch. */
    private static final ValueAccessor<DateTime> DATE_TIME_ACCESSOR = new ValueAccessor<DateTime>() {
        @Override
        public DateTime get(SharedPreferences preferences, String key) {
            return preferences.contains(key) ? new DateTime(preferences.getLong(key, 0L)) : null;
        }

        @Override
        public void set(SharedPreferences.Editor editor, String key, DateTime value) {
            editor.putLong(key, value.getMillis());
        }
    };

    private final SharedPreferences preferences;
    private final ExecutorService executor;

    public SimpleOptionFactory(SharedPreferences preferences, ExecutorService executor) {
        this.preferences = preferences;
        this.executor = executor;
    }

    public SimpleOption<String> createStringOption(String key) {
        return new SimpleOption<String>(preferences, key, executor, STRING_ACCESSOR);
    }

    public SimpleOption<Integer> createIntegerOption(String key) {
        return new SimpleOption<Integer>(preferences, key, executor, INTEGER_ACCESSOR);
    }

    public SimpleOption<Long> createLongOption(String key) {
        return new SimpleOption<Long>(preferences, key, executor, LONG_ACCESSOR);
    }

    public SimpleOption<Boolean> createBooleanOption(String key) {
        return new SimpleOption<Boolean>(preferences, key, executor, BOOLEAN_ACCESSOR);
    }

    public SimpleOption<ImmutableSet<String>> createStringSetOption(String key) {
        return new SimpleOption<ImmutableSet<String>>(preferences, key, executor, STRING_SET_ACCESSOR);
    }

    public SimpleOption<DateTime> createDateTimeOption(String key) {
        return new SimpleOption<DateTime>(preferences, key, executor, DATE_TIME_ACCESSOR);
    }

    /**
     * A counter kept as an integer under key.
     */
    public CounterOption createCounterOption(String key) {
        return new CounterOption(createIntegerOption(key));
    }
}
