package com.meltelio.storage.settings;

import com.google.common.base.Optional;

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
public interface Options$Option<T> {
    Optional<T> get();
    void set(T t);
}
