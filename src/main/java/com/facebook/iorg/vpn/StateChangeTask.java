package com.facebook.iorg.vpn;

import android.os.ParcelFileDescriptor;

/**
 * Stops the running VPN session, closes the tun interface and marks the VPN disconnected (which
 * broadcasts the state change). Unless the service is being destroyed already, it then stops the
 * service.
 */
final class StateChangeTask implements Runnable {
  final LocalVpnServiceDelegate delegate;
  final boolean destroyed;

  StateChangeTask(LocalVpnServiceDelegate delegate, boolean destroyed) {
    this.delegate = delegate;
    this.destroyed = destroyed;
  }

  @Override
  public final void run() {
    delegate.stopping = true;
    try {
      VpnSession session = delegate.session;
      ParcelFileDescriptor tunFd = delegate.tunnelFd;
      delegate.session = null;
      delegate.tunnelFd = null;
      if (session != null) {
        session.stop();
      }
      StartSessionTask.closeQuietly(tunFd);
      if (session != null) {
        delegate.setVpnConnected(false);
      }
      if (!destroyed) {
        LocalVpnService service = LocalVpnServiceDelegate.getService();
        if (service != null) {
          service.stopSelf();
        }
      }
    } finally {
      delegate.stopping = false;
    }
  }
}
