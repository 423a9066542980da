/*
 * Dependency-injection module marked with InjectorModule that adds no members to BaseModule.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.BaseModule;
import com.facebook.inject.InjectorModule;

@InjectorModule
public final class RemoteVpnModule extends BaseModule {
}
