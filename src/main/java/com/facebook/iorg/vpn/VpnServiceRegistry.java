/*
 * Keeps process-wide static references to the VPN tunnel manager, the socket router, and providers
 * for event listeners, state notifiers, filters and UDP error handlers. Each setter replaces its
 * field outright and each getter returns whatever was last set, with no checks, so a getter called
 * before its setter returns null.
 */
package com.facebook.iorg.vpn;

import javax.inject.Provider;

/**
 * Static holder for the VPN service components and their providers.
 */
public final class VpnServiceRegistry {
  /**
   * Stored directly rather than behind a Provider, as is tunnelFactory; the other four are
   * providers.
   */
  private static TunnelManager vpnService;
  private static Provider<VpnEventListener> errorListenerProvider;
  /**
   * Supplies VpnStateNotifier instances; callers obtain them through Provider.get.
   */
  private static Provider<VpnStateNotifier> policyProvider;
  private static Provider<VpnFilter> sessionProvider;
  /**
   * A single SocketRouter returned to every caller of getTunnelFactory.
   */
  private static SocketRouter tunnelFactory;
  private static Provider<UdpErrorHandler> errorHandlerProvider;

  /**
   * Passing null clears the registration.
   */
  public static void setVpnService(TunnelManager newVpnService) {
    vpnService = newVpnService;
  }

  public static void setErrorListenerProvider(
      Provider<VpnEventListener> newErrorListenerProvider) {
    errorListenerProvider = newErrorListenerProvider;
  }

  public static void setPolicyProvider(
      Provider<VpnStateNotifier> newPolicyProvider) {
    policyProvider = newPolicyProvider;
  }

  public static void setSessionProvider(
      Provider<VpnFilter> newSessionProvider) {
    sessionProvider = newSessionProvider;
  }

  public static void setTunnelFactory(SocketRouter newTunnelFactory) {
    tunnelFactory = newTunnelFactory;
  }

  public static void setErrorHandlerProvider(
      Provider<UdpErrorHandler> newErrorHandlerProvider) {
    errorHandlerProvider = newErrorHandlerProvider;
  }

  public static TunnelManager getVpnService() {
    return vpnService;
  }

  public static Provider<VpnEventListener> getErrorListenerProvider() {
    return errorListenerProvider;
  }

  public static Provider<VpnStateNotifier> getPolicyProvider() {
    return policyProvider;
  }

  public static Provider<VpnFilter> getSessionProvider() {
    return sessionProvider;
  }

  public static SocketRouter getTunnelFactory() {
    return tunnelFactory;
  }

  public static Provider<UdpErrorHandler> getErrorHandlerProvider() {
    return errorHandlerProvider;
  }
}
