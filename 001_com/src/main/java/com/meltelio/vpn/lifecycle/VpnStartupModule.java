package com.meltelio.vpn.lifecycle;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.e;

@InjectorModule
public final class VpnStartupModule
extends e {
}
