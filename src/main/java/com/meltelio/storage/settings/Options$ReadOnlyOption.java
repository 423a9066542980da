package com.meltelio.storage.settings;

/**
 * An option whose value cannot be set.
 */
public abstract class Options$ReadOnlyOption<T> implements Options$Option<T> {
    @Override
    public void set(T t) {
        throw new UnsupportedOperationException("This is a read-only option.");
    }
}
