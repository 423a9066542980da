// Stand-in for Facebook's Injector (com.facebook.inject, not published): the calls that the app makes on an
// injector. FbInjector is the one container behind it.
package com.facebook.inject;

import com.google.inject.Key;

import javax.inject.Provider;

public interface Injector {
    <T> T getInstance(Class<T> type);

    <T> T getInstance(Key<T> key);

    <T> Lazy<T> getLazy(Key<T> key);

    <T> Provider<T> getProvider(Key<T> key);

    InjectorLike getApplicationInjector();
}
