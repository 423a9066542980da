/*
 * Empty injector module, marked by annotation, declaring no bindings of its own.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.AbstractInjectorModule;
import com.facebook.inject.InjectorModule;

@InjectorModule
public final class VpnInjectorModule extends AbstractInjectorModule {
}
