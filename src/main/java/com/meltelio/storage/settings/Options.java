package com.meltelio.storage.settings;

import com.google.common.base.Optional;

public class Options {
    public static AlwaysAvailableOption<Integer> makeAlwaysAvailableInteger(FileBackedPreference pref, int defaultValue) {
        return new AlwaysAvailableIntegerOption(Options.makeInteger(pref), defaultValue);
    }
    public static AlwaysAvailableOption<Boolean> makeAlwaysAvailableBoolean(FileBackedPreference pref, boolean defaultValue) {
        return new AlwaysAvailableBooleanOption(Options.makeBoolean(pref), defaultValue);
    }
    public static Option<Boolean> makeBoolean(FileBackedPreference pref) {
        return new BooleanPreferenceOption(pref);
    }
    public static Option<Boolean> hardCodedBoolean(boolean value) {
        return new HardCodedBooleanOption(value);
    }
    public static Option<Integer> makeInteger(FileBackedPreference pref) {
        return new IntegerPreferenceOption(pref);
    }
    public static Option<String> makeString(FileBackedPreference pref) {
        return new StringPreferenceOption(pref);
    }

    public static interface AlwaysAvailableOption<T> {
        T get();
        void set(T value);
    }

    public static abstract class AlwaysAvailableOptionWrapper<T> implements AlwaysAvailableOption<T> {

        protected final Option<T> option;

        public AlwaysAvailableOptionWrapper(Option<T> option) {
            super();
            this.option = option;
        }

        @Override
        public T get() {
            Optional<T> optional = option.get();
            T value;
            if (optional.isPresent()) {
                value = optional.get();
            } else {
                value = createDefaultValue();
                set(value);
            }
            return value;
        }

        @Override
        public void set(T value) {
            option.set(value);
        }

        protected abstract T createDefaultValue();
    }

    public static interface ClearableOption<T> extends Option<T> {
        void clear();
    }

    /**
     * An Option is an interface which manages retrieving and setting values from
     * and to what is hopefully a persistent resource. Options makes no assumptions
     * about whether the values set to it are persisted across application restarts
     * or not, or the underlying resource (is it an Android SharedPreference, or
     * a file, or a web server somewhere?). It also makes no assumptions about caching
     * values.
     *
     * Get() returns an Optional<T> because the value might not be set!
     */
    public static interface Option<T> {
        Optional<T> get();
        void set(T t);
    }

    /**
     * An option whose value cannot be set.
     */
    public static abstract class ReadOnlyOption<T> implements Option<T> {
        @Override
        public void set(T t) {
            throw new UnsupportedOperationException("This is a read-only option.");
        }
    }

    /**
     * A synchronized always available option.
     */
    public static abstract class SynchronizedAlwaysAvailableOptionWrapper<T> extends AlwaysAvailableOptionWrapper<T> {

        private final Object lock = new Object();

        public SynchronizedAlwaysAvailableOptionWrapper(Option<T> option) {
            super(option);
        }

        @Override
        public T get() {
            Optional<T> optionalResultWithoutSync = option.get();
            if (optionalResultWithoutSync.isPresent()) {
                return optionalResultWithoutSync.get();
            }
            synchronized (lock) {
                Optional<T> optionalResultWithSync = option.get();
                if (optionalResultWithSync.isPresent()) {
                    return optionalResultWithSync.get();
                } else {
                    T value = createDefaultValue();
                    set(value);
                    return value;
                }
            }
        }
    }
}
