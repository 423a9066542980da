/*
 * Turns two successive SystemTrafficSnapshot readings into the traffic that happened between them.
 * calculateDiffParams picks the path by collection method: the UID path diffs the network totals
 * and the single per-process snapshot and also fetches foreground packages, while the other path
 * diffs each per-process category, passes the result through VpnTrafficCleaner and folds tun
 * device traffic into the current network's per-process totals. collectingSinceBoot, set through
 * setCollectingSinceBoot, decides whether processes absent from the older reading are kept.
 */
package com.meltelio.network.traffic;

import com.meltelio.utils.NetworkType;
import com.meltelio.utils.process.ProcessDescriptor;
import com.meltelio.utils.process.ProcessUtils;

import java.util.Set;

import javax.inject.Inject;

public class SystemTrafficDiffer {
	private final ProcessUtils processUtils;
	private final VpnTrafficCleaner vpnTrafficCleaner;
	/**
	 * Passed as allowNewProcesses to each per-process subtraction; false by default, so processes
	 * missing from the older reading are dropped.
	 */
	private boolean collectingSinceBoot = false;

	@Inject
	@com.facebook.ultralight.Inject
	public SystemTrafficDiffer(ProcessUtils processUtils, VpnTrafficCleaner vpnTrafficCleaner) {
		this.processUtils = processUtils;
		this.vpnTrafficCleaner = vpnTrafficCleaner;
	}

	public void setCollectingSinceBoot(boolean collectingSinceBoot) {
		this.collectingSinceBoot = collectingSinceBoot;
	}

	public DiffParams calculateDiffParams(
			TrafficCollectionMethod trafficCollectionMethod,
			NetworkType networkType,
			SystemTrafficSnapshot currentSnapshot,
			SystemTrafficSnapshot oldSystemSnapshot,
			boolean hasMobileBytesPermissions,
			VpnTrafficCleaner.VpnStateChange vpnStateChange
	) {
		// Stays null on the non-UID path, so DiffParams.foregroundProcesses is null there.
		Set<? extends ProcessDescriptor> foregroundProcesses = null;

		final SystemTrafficSnapshot trafficDiff;
		// Only UID_STATS takes the UID path; any other method, TRAFFIC_STATS included, is diffed
		// category by category using the network type and VPN state change.
		if (trafficCollectionMethod == TrafficCollectionMethod.UID_STATS) {
			trafficDiff = SystemTrafficDiffer.diffUidSnapshots(currentSnapshot, oldSystemSnapshot, collectingSinceBoot, hasMobileBytesPermissions);
			foregroundProcesses = this.processUtils.getForegroundPackages();
		} else {
			trafficDiff = this.diffSystemSnapshots(currentSnapshot, oldSystemSnapshot, collectingSinceBoot, networkType, vpnStateChange);
		}

		return new DiffParams(networkType, trafficDiff, foregroundProcesses);
	}

	/**
	 * Diffs every part of the two snapshots, cleans this app's VPN traffic from the result and
	 * adds the tun device traffic to the totals of the current network type.
	 */
	private SystemTrafficSnapshot diffSystemSnapshots(SystemTrafficSnapshot snapshot, SystemTrafficSnapshot other, boolean collectingSinceBoot, NetworkType networkType, VpnTrafficCleaner.VpnStateChange vpnStateChange) {
		TrafficSnapshot mobileTrafficDiff = SystemTrafficDiffer.diffTrafficSnapshot(snapshot.getMobileTrafficSnapshot(), other.getMobileTrafficSnapshot());
		TrafficSnapshot nonMobileTrafficDiff = SystemTrafficDiffer.diffTrafficSnapshot(snapshot.getNonMobileTrafficSnapshot(), other.getNonMobileTrafficSnapshot());

		ProcessTrafficSnapshot totalProcessBackgroundSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessBackgroundSnapshot(),
						other.getTotalProcessBackgroundSnapshot(),
						collectingSinceBoot
				);
		ProcessTrafficSnapshot totalProcessForegroundSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessForegroundSnapshot(),
						other.getTotalProcessForegroundSnapshot(),
						collectingSinceBoot
				);
		ProcessTrafficSnapshot totalProcessMobileSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessMobileSnapshot(),
						other.getTotalProcessMobileSnapshot(),
						collectingSinceBoot
				);
		ProcessTrafficSnapshot totalProcessNonMobileSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessNonMobileSnapshot(),
						other.getTotalProcessNonMobileSnapshot(),
						collectingSinceBoot
				);
		ProcessTrafficSnapshot totalMobileBackgroundSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessMobileBackgroundSnapshot(),
						other.getTotalProcessMobileBackgroundSnapshot(),
						collectingSinceBoot
				);
		ProcessTrafficSnapshot totalTunDeviceForegroundSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessTunDeviceSnapshot(),
						other.getTotalProcessTunDeviceSnapshot(),
						collectingSinceBoot
				);
		ProcessTrafficSnapshot totalTunDeviceBackgroundSnapshot =
				SystemTrafficDiffer.subtractProcessTrafficSnapshot(
						snapshot.getTotalProcessTunDeviceBackgroundSnapshot(),
						other.getTotalProcessTunDeviceBackgroundSnapshot(),
						collectingSinceBoot
				);
		SystemTrafficSnapshot tds = new SystemTrafficSnapshot(
				mobileTrafficDiff,
				nonMobileTrafficDiff,
				totalProcessForegroundSnapshot,
				totalProcessBackgroundSnapshot,
				totalProcessNonMobileSnapshot,
				totalProcessMobileSnapshot,
				totalMobileBackgroundSnapshot,
				totalTunDeviceForegroundSnapshot,
				totalTunDeviceBackgroundSnapshot
		);
		// The VPN cleanup runs on the raw diffs before any tun device traffic is added below, so
		// the added tun traffic is not part of what it sees.
		this.vpnTrafficCleaner.cleanVpnTrafficForMyApp(tds, vpnStateChange);
		// On mobile, foreground tun traffic goes into the mobile per-process totals and background
		// tun traffic into the mobile background totals; on any other type only the foreground tun
		// traffic is added, to the non-mobile totals. These are the same snapshot objects passed
		// into tds above.
		if (networkType == NetworkType.MOBILE) {
			totalProcessMobileSnapshot.addToAllProcesses(totalTunDeviceForegroundSnapshot);
			totalMobileBackgroundSnapshot.addToAllProcesses(totalTunDeviceBackgroundSnapshot);
		} else {
			totalProcessNonMobileSnapshot.addToAllProcesses(totalTunDeviceForegroundSnapshot);
		}
		return tds;
	}

	private static SystemTrafficSnapshot diffUidSnapshots(SystemTrafficSnapshot snapshot, SystemTrafficSnapshot oldSystemSnapshot, boolean collectingSinceBoot, boolean hasMobileBytesPermissions) {
		// Without the mobile bytes permission the mobile total is ZERO rather than a diff.
		final TrafficSnapshot systemMobileTrafficDiff = hasMobileBytesPermissions ? SystemTrafficDiffer.diffTrafficSnapshot(snapshot.getMobileTrafficSnapshot(), oldSystemSnapshot.getMobileTrafficSnapshot()) : TrafficSnapshot.ZERO;
		final TrafficSnapshot systemNonMobileTrafficDiff = SystemTrafficDiffer.diffTrafficSnapshot(snapshot.getNonMobileTrafficSnapshot(), oldSystemSnapshot.getNonMobileTrafficSnapshot());
		final ProcessTrafficSnapshot totalProcessBytes = SystemTrafficDiffer.subtractProcessTrafficSnapshot(
				snapshot.getProcessTrafficSnapshot(),
				oldSystemSnapshot.getProcessTrafficSnapshot(),
				collectingSinceBoot
		);
		return new SystemTrafficSnapshot(systemMobileTrafficDiff, systemNonMobileTrafficDiff, totalProcessBytes);
	}

	public static TrafficSnapshot diffTrafficSnapshot(TrafficSnapshot fresh, TrafficSnapshot stale) {
		// Returns ZERO unless the fresh total is strictly greater, so equal readings and readings
		// that went down, e.g. a fresh total of 500 against a stale 700, both give ZERO.
		if (fresh.getTotal() > stale.getTotal()) {
			return fresh.subtract(stale);
		} else {
			// Ignore non sensible diffs.
			return TrafficSnapshot.ZERO;
		}
	}

	/**
	 * Subtracts two ProcessTrafficSnapshots.
	 *
	 * @param allowNewProcesses If this is {@code false} then all new processes will be ignored.
	 */
	public static ProcessTrafficSnapshot subtractProcessTrafficSnapshot(ProcessTrafficSnapshot lhs, ProcessTrafficSnapshot rhs, boolean allowNewProcesses) {
		ProcessTrafficSnapshot pts = new ProcessTrafficSnapshot();
		// Only names in lhs are visited, so a process present only in rhs is left out. A name in
		// both gets lhs minus rhs; a name only in lhs keeps its full value when allowNewProcesses
		// is true, e.g. a process first seen with rx 300 is reported as rx 300, and is skipped
		// otherwise.
		for (String process : lhs.allProcessNames()) {
			if (rhs.containsProcess(process)) {
				pts.put(process, lhs.getOrZero(process).subtract(rhs.getOrZero(process)));
			} else if (allowNewProcesses) {
				pts.put(process, lhs.getOrZero(process));
			}
		}
		return pts;
	}

	/**
	 * Result of calculateDiffParams: the network type it was given, the diffed snapshot, and the
	 * foreground processes, which are null unless the UID path ran.
	 */
	public static class DiffParams {
		public final NetworkType networkType;
		public final SystemTrafficSnapshot snapshot;
		public final Set<? extends ProcessDescriptor> foregroundProcesses;

		public DiffParams(NetworkType networkType, SystemTrafficSnapshot snapshot, Set<? extends ProcessDescriptor> foregroundProcesses) {
			this.networkType = networkType;
			this.snapshot = snapshot;
			this.foregroundProcesses = foregroundProcesses;
		}
	}
}
