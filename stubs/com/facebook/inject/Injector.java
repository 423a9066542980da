// Stand-in for Facebook's Injector (com.facebook.inject, not published): the calls that the app makes on an
// injector. FbInjector is the one container behind it.
package com.facebook.inject;

import android.content.Context;

import com.google.inject.Key;

import javax.inject.Provider;

public interface Injector {
    <T> T getInstance(Class<T> type);

    <T> T getInstance(Key<T> key);

    <T> Lazy<T> getLazy(Key<T> key);

    <T> Provider<T> getProvider(Key<T> key);

    InjectorLike getApplicationInjector();

    static Injector get(Context context) {
        return FbInjector.get(context);
    }

    static <T> void inject(Class<T> type, T instance, Context context) {
        FbInjector.get(context).injectMembers(type, instance);
    }
}
