package com.meltelio.storage.settings;

import com.google.common.base.Optional;

public abstract class Options$AlwaysAvailableOptionWrapper<T> implements Options$AlwaysAvailableOption<T> {

    protected final Options$Option<T> option;

    public Options$AlwaysAvailableOptionWrapper(Options$Option<T> option) {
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
