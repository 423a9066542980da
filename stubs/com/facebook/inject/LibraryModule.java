// Stand-in for Facebook's library module base: an @InjectorModule whose generated configure() binds nothing
// unless the module declares bindings.
package com.facebook.inject;

public abstract class LibraryModule extends AbstractModule {
}
