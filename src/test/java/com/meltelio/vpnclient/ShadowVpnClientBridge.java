package com.meltelio.vpnclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hooks the native VPN client stand-in (VpnClientLibrary, in stubs/) into Robolectric: com.meltelio.vpnclient is
 * an instrumented package, so VpnClientBridge's native methods are calls that this shadow answers. It is named
 * in robolectric.properties, for every test.
 */
@Implements(value = VpnClientBridge.class, isInAndroidSdk = false)
public class ShadowVpnClientBridge {

  @Implementation
  protected static void nativeStartTunnel(String endpoint, String username, byte[] secretKey, int flags) {
    VpnClientLibrary.startTunnel(endpoint, username, secretKey, flags);
  }

  @Implementation
  protected static void nativeStopTunnel() {
    VpnClientLibrary.stopTunnel();
  }

  @Implementation
  protected static boolean nativeLastReceiveTimeInLastSeconds(int seconds) {
    return VpnClientLibrary.lastReceiveTimeInLastSeconds(seconds);
  }

  @Implementation
  protected static int nativeGetTunnelOverheadBytes() {
    return VpnClientLibrary.getTunnelOverheadBytes();
  }

  @Implementation
  protected static void nativeSetUdpSocket(int socketFd) {
    VpnClientLibrary.setUdpSocket(socketFd);
  }

  @Implementation
  protected static void nativeSetTcpSocket(int socketFd) {
    VpnClientLibrary.setTcpSocket(socketFd);
  }

  @Implementation
  protected static void nativeClearTcpSocket(int socketFd) {
    VpnClientLibrary.clearTcpSocket(socketFd);
  }

  @Implementation
  protected static void nativeConfigureTunnelStateMethod(Class<?> tunnelState, String methodName) {
    VpnClientLibrary.configureTunnelStateMethod(tunnelState, methodName);
  }

  @Implementation
  protected static void nativeConfigureLogErrorMethod(Class<?> logError, String methodName) {
    VpnClientLibrary.configureLogErrorMethod(logError, methodName);
  }

  @Implementation
  protected static void nativeConfigureVerifyCertMethod(Class<?> verifyCertClass, String methodName) {
    VpnClientLibrary.configureVerifyCertMethod(verifyCertClass, methodName);
  }
}
