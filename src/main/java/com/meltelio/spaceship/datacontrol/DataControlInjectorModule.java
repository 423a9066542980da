/*
 * Empty LibraryModule marked @InjectorModule for the dependency injector; it declares no bindings
 * of its own.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.LibraryModule;

@InjectorModule
public final class DataControlInjectorModule extends LibraryModule {}
