package com.facebook.iorg.vpn;

import android.annotation.TargetApi;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.facebook.infer.annotation.Assertions;
import com.facebook.iorg.net.IpAddress;
import com.google.common.base.Optional;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Starts a VPN session unless one runs: establishes the tun interface, starts the session on it, and
 * once the session is ready marks the VPN connected (which broadcasts the state change).
 */
@TargetApi(14)
final class StartSessionTask implements Runnable {
  // The tun interface's address: the UDP relay and the remote tunnel bind their sockets to it.
  private static final String TUN_ADDRESS = "172.21.39.91";
  private static final int MTU = 1500;

  final LocalVpnServiceDelegate delegate;

  StartSessionTask(LocalVpnServiceDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    if (delegate.session != null) {
      return;
    }
    delegate.starting = true;
    ParcelFileDescriptor tunFd = null;
    try {
      LocalVpnService service = Assertions.assertNotNull(LocalVpnServiceDelegate.getService());
      tunFd = configure(service.createBuilder()).establish();
      if (tunFd == null) {
        // Not prepared, or revoked meanwhile.
        delegate.errorReporterProvider.get().onError(
            "VpnService.Builder.establish gave no interface", new VpnException("no tun interface"));
        return;
      }
      VpnSession session = new VpnSession(
          service,
          tunFd,
          delegate.appConfig,
          delegate.appId,
          delegate.clock,
          delegate.vpnSettings,
          delegate.vpnStateProvider);
      for (VpnTrafficListener listener : LocalVpnServiceDelegate.listeners) {
        session.addTrafficListener(listener);
      }
      session.start();
      delegate.tunnelFd = tunFd;
      delegate.session = session;
      if (delegate.waitForSession()) {
        delegate.setVpnConnected(true);
      }
    } catch (IOException | RuntimeException e) {
      closeQuietly(tunFd);
      delegate.errorReporterProvider.get().onError("Failed to start the VPN session", e);
    } finally {
      delegate.starting = false;
    }
  }

  private VpnService.Builder configure(VpnService.Builder builder) throws IOException {
    TunnelManager tunnel = delegate.tunnelManager;
    builder.addAddress(InetAddress.getByName(TUN_ADDRESS), 32);
    builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
    Optional<IpAddress[]> dnsServers = tunnel.getTunnelDnsServers();
    if (dnsServers.isPresent()) {
      for (IpAddress dnsServer : dnsServers.get()) {
        builder.addDnsServer(InetAddress.getByAddress(IpAddress.toBytes(dnsServer)));
      }
    }
    builder.setMtu(MTU - tunnel.getTunnelOverheadBytes().or(0));
    return builder;
  }

  static void closeQuietly(ParcelFileDescriptor fd) {
    if (fd != null) {
      try {
        fd.close();
      } catch (IOException e) {
        // Nothing more to do when closing fails
      }
    }
  }
}
