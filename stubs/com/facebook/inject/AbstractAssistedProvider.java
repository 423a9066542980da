// Stand-in for Facebook's AbstractAssistedProvider: the base of a factory whose products take arguments
// besides their injected dependencies (the subclass's get(...) takes them). It is an injector itself,
// resolving through the injector it was made with.
package com.facebook.inject;

import com.google.inject.Key;

import javax.inject.Provider;

public abstract class AbstractAssistedProvider<T> implements InjectorLike {
    private final Injector injector;

    protected AbstractAssistedProvider(Injector injector) {
        this.injector = injector;
    }

    @Override
    public <V> V getInstance(Class<V> type) {
        return injector.getInstance(type);
    }

    @Override
    public <V> V getInstance(Key<V> key) {
        return injector.getInstance(key);
    }

    @Override
    public <V> Lazy<V> getLazy(Key<V> key) {
        return injector.getLazy(key);
    }

    @Override
    public <V> Provider<V> getProvider(Key<V> key) {
        return injector.getProvider(key);
    }

    @Override
    public InjectorLike getApplicationInjector() {
        return injector.getApplicationInjector();
    }
}
