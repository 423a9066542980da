package com.facebook.iorg.vpn;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.facebook.common.time.Clock;
import com.facebook.inject.Lazy;
import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.rules.RuleManager;

import java.io.IOException;

/**
 * One run of the local VPN over an established tun interface: the native code hands the tun's TCP
 * connections to the {@link TcpServer} and its UDP packets to the {@link UdpRelayThread}; the three are
 * started and stopped together.
 */
public final class VpnSession {
  private final TcpServer tcpServer;
  private final UdpRelayThread udpRelayThread;
  private final TunHandlerThread tunHandlerThread;
  private volatile boolean started;

  VpnSession(
      Context context,
      ParcelFileDescriptor tunFd,
      RuleManager ruleManager,
      AppResolver appResolver,
      Clock clock,
      VpnSettings vpnSettings,
      Lazy<NetworkType> sessionReporter) throws IOException {
    this.tcpServer = new TcpServer(context, ruleManager, appResolver, sessionReporter);
    this.udpRelayThread = new UdpRelayThread(tunFd, clock, ruleManager, appResolver, vpnSettings);
    this.tunHandlerThread = new TunHandlerThread(tunFd);
  }

  final void start() {
    tcpServer.start();
    udpRelayThread.start();
    tunHandlerThread.start();
    started = true;
  }

  /**
   * Ready once started, while the TCP server accepts connections.
   */
  public final boolean isReady() {
    return started && tcpServer.isAlive();
  }

  public final void addTrafficListener(VpnTrafficListener trafficListener) {
    tcpServer.addListener(trafficListener);
  }

  /**
   * Stops the native tun handling, the UDP relay and the TCP server, and waits for their threads.
   */
  final void stop() {
    started = false;
    TunHandlerThread.stopTun();
    udpRelayThread.requestStop();
    tcpServer.shutdown();
    try {
      tunHandlerThread.join(1000);
      udpRelayThread.join(2000);
      tcpServer.join(10000);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
