/*
 * Declares an empty injector module, marked with InjectorModule, for the receivers package.
 */
package com.meltelio.receivers;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.LibraryModule;

@InjectorModule
public final class ReceiversInjectorModule extends LibraryModule {}
