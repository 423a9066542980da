package com.meltelio.onavovpn;

import com.facebook.inject.Injector;
import com.facebook.iorg.vpn.TcpProxySessionListener;
import com.facebook.iorg.vpn.VpnConfig;
import com.facebook.iorg.vpn.VpnEventLogger;
import com.facebook.iorg.vpn.VpnNetworkHandler;
import com.facebook.iorg.vpn.VpnServiceFactory;
import com.facebook.iorg.vpn.VpnSetup;
import com.facebook.iorg.vpn.VpnStateDelegate;

import javax.inject.Provider;

public class MeltelioVpnInitializer {
  public static void initialize(Injector injector, Provider<TcpProxySessionListener> sessionListenerProvider) {
    VpnSetup.setConfig(injector.getInstance(VpnConfig.class));
    VpnSetup.setStateDelegate(injector.getProvider(VpnStateDelegate.class));
    VpnSetup.setEventLogger(injector.getProvider(VpnEventLogger.class));
    VpnSetup.setSessionListener(sessionListenerProvider);
    VpnSetup.setNetworkHandler(injector.getInstance(VpnNetworkHandler.class));
    VpnSetup.setServiceFactory(injector.getProvider(VpnServiceFactory.class));
  }
}
