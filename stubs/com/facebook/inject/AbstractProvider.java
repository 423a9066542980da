// Stand-in for Facebook's AbstractProvider: a provider that is itself an injector, resolving through the
// app's injector.
package com.facebook.inject;

import com.google.inject.Key;

import javax.inject.Provider;

public abstract class AbstractProvider<T> implements Provider<T>, InjectorLike {
    private Injector injector() {
        return FbInjector.current();
    }

    @Override
    public <V> V getInstance(Class<V> type) {
        return injector().getInstance(type);
    }

    @Override
    public <V> V getInstance(Key<V> key) {
        return injector().getInstance(key);
    }

    @Override
    public <V> Lazy<V> getLazy(Key<V> key) {
        return injector().getLazy(key);
    }

    @Override
    public <V> Provider<V> getProvider(Key<V> key) {
        return injector().getProvider(key);
    }

    @Override
    public InjectorLike getApplicationInjector() {
        return injector().getApplicationInjector();
    }
}
