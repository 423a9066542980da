// Stand-in for Facebook's ultralight EmptyProvider: the placeholder that an @Inject Provider field holds until
// its injection replaces it; it provides nothing (null).
package com.facebook.ultralight;

import javax.inject.Provider;

public final class EmptyProvider<T> implements Provider<T> {
    private EmptyProvider() {
    }

    public static <T> Provider<T> create() {
        return new EmptyProvider<>();
    }

    @Override
    public T get() {
        return null;
    }
}
