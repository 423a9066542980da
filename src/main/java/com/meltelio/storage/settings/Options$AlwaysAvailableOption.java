package com.meltelio.storage.settings;

public interface Options$AlwaysAvailableOption<T> {
    T get();
    void set(T value);
}
