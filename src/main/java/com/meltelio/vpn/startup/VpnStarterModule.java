/*
 * Declares an injector module class whose empty body adds no members beyond BaseModule.
 */
package com.meltelio.vpn.startup;

import com.facebook.inject.BaseModule;
import com.facebook.inject.InjectorModule;

@InjectorModule
public final class VpnStarterModule extends BaseModule {
}
