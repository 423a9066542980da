package com.meltelio.network.traffic;

import com.meltelio.utils.PackageUtils;

import javax.inject.Inject;

/**
 * Moves the VPN service's own tun traffic out of other apps' numbers and credits an estimate to
 * this package.
 */
public class VpnTrafficCleaner {
  private static final String TAG = VpnTrafficCleaner.class.getName();
  private final String packageName;

  @Inject
  @com.facebook.ultralight.Inject
  public VpnTrafficCleaner(PackageUtils packageUtils) {
    this.packageName = packageUtils.getPackageName();
  }

  /*
   * The VPN service's own traffic also passes over the tun device, and the tun traffic gets
   * assigned to other processes than ours. We assume that our traffic is spread equally over
   * all the other apps, so we clean our app's traffic from these apps and assign it to ours.
   *
   * +-----------------------------+
   * |         VPN Service         |
   * +-----------------------------+
   * |      tun0                   |
   * +-----------------------------+
   * |          payload            |
   * +-----------------------------+
   */
  public void cleanVpnTrafficForMyApp(SystemTrafficSnapshot systemTrafficSnapshot,
      VpnTrafficCleaner$VpnStateChange wasVpnRecentlyConnected) {

    ProcessTrafficSnapshot tunDeviceSnapshot = systemTrafficSnapshot.getTotalProcessTunDeviceSnapshot();
    // Nothing is adjusted right after the VPN connects, or when no tun traffic was recorded.
    if (VpnTrafficCleaner$VpnStateChange.CONNECTED == wasVpnRecentlyConnected || tunDeviceSnapshot.isEmpty()) {
      return;
    }
    
    final TrafficSnapshot myTunProcess = tunDeviceSnapshot.getOrZero(packageName);
    long totalTunTraffic = myTunProcess.getTotal();
    // Our share minus everyone else's, halved. For example, 1000 ours of 1600 total leaves 600 for
    // others, giving (1000 - 600) / 2 = 200.
    final long smearedTraffic =
      (totalTunTraffic - (tunDeviceSnapshot.sum().getTotal() - totalTunTraffic)) / 2;
    // If other apps used more tun traffic than we did, the estimate is clamped to 0 rather than
    // going negative.
    totalTunTraffic = Math.max(smearedTraffic, 0);
    // The whole estimate is booked as rx; tx is 0.
    final TrafficSnapshot totalTrafficSnapshot = new TrafficSnapshot(totalTunTraffic, 0);

    // Replace our package's entries with the estimated tun traffic, counted as background
    systemTrafficSnapshot.getTotalProcessForegroundSnapshot().remove(packageName);
    systemTrafficSnapshot.getTotalProcessBackgroundSnapshot().put(packageName, totalTrafficSnapshot);
    systemTrafficSnapshot.getTotalProcessNonMobileSnapshot().remove(packageName);
    systemTrafficSnapshot.getTotalProcessMobileSnapshot().remove(packageName);
    systemTrafficSnapshot.getTotalProcessMobileBackgroundSnapshot().remove(packageName);

    // The tun device entries get the same estimate as the background entry above.
    tunDeviceSnapshot.put(packageName, totalTrafficSnapshot);
    systemTrafficSnapshot.getTotalProcessTunDeviceBackgroundSnapshot().put(packageName,
      totalTrafficSnapshot);
  }
}
