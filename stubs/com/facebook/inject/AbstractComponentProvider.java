// Stand-in for Facebook's AbstractComponentProvider: injects the members of a component that Android
// creates (a receiver, a service), resolving through the app's injector.
package com.facebook.inject;

public abstract class AbstractComponentProvider<T> extends AbstractProvider<T> {
    public abstract void inject(T instance);

    @Override
    public T get() {
        throw new UnsupportedOperationException("Android creates the component; inject() fills it");
    }
}
