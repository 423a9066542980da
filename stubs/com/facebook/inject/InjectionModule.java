// Stand-in for Facebook's module type: what FbInjector.create takes.
package com.facebook.inject;

public interface InjectionModule {
    void configure(Binder binder);
}
