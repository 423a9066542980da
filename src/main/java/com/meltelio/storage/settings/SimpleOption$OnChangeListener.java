package com.meltelio.storage.settings;

public interface SimpleOption$OnChangeListener {
    public void change(String key, Object oldValue, Object newValue);
}
