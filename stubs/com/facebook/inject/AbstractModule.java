// Stand-in for Facebook's module base: configure() adds the module's bindings to getBinder(); a module with no
// bindings keeps the empty one.
package com.facebook.inject;

public abstract class AbstractModule implements InjectionModule {
    private Binder binder;

    protected void configure() {
    }

    protected final Binder getBinder() {
        return binder;
    }

    @Override
    public final void configure(Binder binder) {
        this.binder = binder;
        configure();
    }
}
