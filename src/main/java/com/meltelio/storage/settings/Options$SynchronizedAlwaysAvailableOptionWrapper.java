package com.meltelio.storage.settings;

import com.google.common.base.Optional;

/**
 * A synchronized always available option.
 */
public abstract class Options$SynchronizedAlwaysAvailableOptionWrapper<T> extends Options$AlwaysAvailableOptionWrapper<T> {

    private final Object lock = new Object();

    public Options$SynchronizedAlwaysAvailableOptionWrapper(Options$Option<T> option) {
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
