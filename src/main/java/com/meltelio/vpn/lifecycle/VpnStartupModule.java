/*
 * Declares an empty injector module that adds no members beyond what LibraryModule supplies.
 */
package com.meltelio.vpn.lifecycle;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.LibraryModule;

@InjectorModule
public final class VpnStartupModule
extends LibraryModule {
}
