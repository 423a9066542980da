// Stand-in for Facebook's InjectorModuleBase: the other name of the library module base.
package com.facebook.inject;

public abstract class InjectorModuleBase extends LibraryModule {
}
