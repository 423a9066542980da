// Stand-in for Facebook's BaseModule: a module base whose generated configure() hands $ul_binder() to its
// *Bindings class; the same binder as AbstractModule's getBinder().
package com.facebook.inject;

public abstract class BaseModule extends AbstractModule {
    protected final Binder $ul_binder() {
        return getBinder();
    }
}
