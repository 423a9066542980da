// Stand-in for Facebook's FbInjector (com.facebook.inject, not published): the app's one container.
// create() runs each module's configure(), which registers every bound type by key and by ultralight id;
// instances are then made by the project's own factory methods, which keep their singletons themselves.
package com.facebook.inject;

import android.content.Context;

import com.google.inject.Key;

import java.util.List;

import javax.inject.Provider;

public final class FbInjector implements AppInjector, ContextInjector {
    private static volatile FbInjector sInjector;

    private final Context context;
    private final Binder binder = new Binder();

    private FbInjector(Context context) {
        this.context = context;
    }

    public static FbInjector create(Context context, List<? extends InjectionModule> modules) {
        FbInjector injector = new FbInjector(context.getApplicationContext());
        injector.binder.bind(0, Context.class, i -> injector.context);
        for (InjectionModule module : modules) {
            module.configure(injector.binder);
        }
        sInjector = injector;
        return injector;
    }

    public static FbInjector get(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof HasInjector ? ((HasInjector) app).getInjector() : sInjector;
    }

    Context getContext() {
        return context;
    }

    static FbInjector current() {
        return sInjector;
    }

    public Object getInstance(int id) {
        Key<?> key = binder.keysById.get(id);
        if (key == null) {
            throw new IllegalStateException("No binding for ultralight id " + id);
        }
        return getInstance(key);
    }

    @Override
    public <T> T getInstance(Class<T> type) {
        return getInstance(Key.get(type));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getInstance(Key<T> key) {
        Binder.Factory<?> factory = binder.byKey.get(key);
        if (factory == null) {
            throw new IllegalStateException("No binding for " + key);
        }
        return (T) factory.create(this);
    }

    /** Fills the members of an instance that Android or React made, with the members injector generated beside its class. */
    @SuppressWarnings("unchecked")
    public <T> void injectMembers(Class<T> type, T instance) {
        try {
            ((AbstractComponentProvider<T>) Class.forName(type.getName() + "AutoProvider").getDeclaredConstructor().newInstance())
                    .inject(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No members injector for " + type, e);
        }
    }

    @Override
    public <T> Lazy<T> getLazy(Key<T> key) {
        return new MemoizingLazy<>(() -> getInstance(key));
    }

    @Override
    public <T> Provider<T> getProvider(Key<T> key) {
        return () -> getInstance(key);
    }

    @Override
    public InjectorLike getApplicationInjector() {
        return this;
    }

    static FbInjector of(Injector injector) {
        return (FbInjector) injector.getApplicationInjector();
    }

    /** A Lazy that is a Provider too: the accessors hand it out as either. */
    public static final class MemoizingLazy<T> implements Lazy<T>, Provider<T> {
        private Provider<T> provider;
        private T value;

        MemoizingLazy(Provider<T> provider) {
            this.provider = provider;
        }

        @Override
        public synchronized T get() {
            if (provider != null) {
                value = provider.get();
                provider = null;
            }
            return value;
        }
    }
}
