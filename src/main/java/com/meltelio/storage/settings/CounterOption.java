/*
 * Wraps an integer option as a counter whose stored value changes only through increment and
 * reset; a direct set throws IllegalAccessError.
 */
package com.meltelio.storage.settings;

import com.google.common.base.Optional;

public class CounterOption implements Options.Option<Integer> {
    private final Options.Option<Integer> option;

    public CounterOption(Options.Option<Integer> underlyingOption) {
        this.option = underlyingOption;
    }

    public void increment() {
        // An unset value counts as 0, so the first increment stores 1.
        int newValue = this.get().or(0) + 1;
        this.option.set(newValue);
    }

    public void reset() {
        this.option.set(0);
    }

    @Override
    public Optional<Integer> get() {
        return this.option.get();
    }

    @Override
    public void set(Integer value) {
        throw new IllegalAccessError("Counter value is not allowed to be set");
    }
}
