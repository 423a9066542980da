package com.meltelio.storage.settings;

public interface Options$ClearableOption<T> extends Options$Option<T> {
    void clear();
}
