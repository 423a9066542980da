/*
 * Groups named processes into bundles and rewrites per-process traffic snapshots so that each
 * bundle appears as one entry keyed by the bundle name. create builds a fixed set of bundles, and
 * addBundle fills both an ordered list and a member-to-bundle map that the lookups share.
 * bundleProcesses walks one ProcessTrafficSnapshot and merges members into their bundle's entry,
 * while bundleProcessesInSystemSnapshot applies it to each per-process snapshot of a
 * SystemTrafficSnapshot, chosen by the collection method.
 */
package com.meltelio.network.traffic;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.Manufacturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data container to combine similar processes whose network traffic cannot be effectively accounted for.
 */
public class SharedUidProcessStatsBundler {
	/**
	 * Bundles in the order they were added; getBundles hands this list out as is, so bundles added
	 * later also show up through it.
	 */
	private final List<BundleDefinition> bundles = new ArrayList<BundleDefinition>();
	/**
	 * Maps each member process name to its bundle. A name listed in several bundles keeps only the
	 * bundle added last, so com.motorola.contacts, listed in both Motorola bundles, resolves to
	 * com.meltelio.bundle.motoblur.
	 */
	private final Map<String, BundleDefinition> bundlesByMember = new HashMap<String, BundleDefinition>();

	/**
	 * Builds a bundle's display label with "%s Apps"; Manufacturer.Unknown becomes "Platform
	 * Apps", and any other value is inserted through its string form.
	 */
	private static String describeManufacturer(Manufacturer manufacturer) {
		return StringFormatUtil.formatStrLocaleSafe("%s Apps", manufacturer == Manufacturer.Unknown ? "Platform" : manufacturer);
	}

	/**
	 * Registers the bundles in a fixed order through chained addBundle calls; because the map
	 * keeps the last bundle given for a name, the Motorola Blur bundle has to stay after the
	 * Motorola one for the shared names to resolve to it.
	 */
	public static SharedUidProcessStatsBundler create() {
		return new SharedUidProcessStatsBundler().addBundle(
				new BundleDefinition("com.meltelio.bundle.internal",
									 describeManufacturer(Manufacturer.Unknown),
									 new String[]{
											 // System processes.
											 "system",
											 "com.android.settings",
											 "com.android.portal",
											 "com.android.systemui"
									 }
				)
		).addBundle(
				new BundleDefinition("com.meltelio.bundle.internal.asus",
									 describeManufacturer(Manufacturer.Asus),
									 new String[]{
											 "com.asus.keyboard"
									 }
				)
		).addBundle(
				new BundleDefinition("com.meltelio.bundle.internal.htc",
									 describeManufacturer(Manufacturer.HTC),
									 new String[]{
											 "com.htc.BugReport",
											 "com.htc.RosieUtility",
											 "com.htc.UpgradeSetup",
											 "com.htc.WeatherWallpaper",
											 "com.htc.android.Stock",
											 "com.htc.android.footprints",
											 "com.htc.android.htcsetupwizard",
											 "com.htc.android.mail",
											 "com.htc.android.worldclock",
											 "com.htc.bg",
											 "com.htc.bgp",
											 "com.htc.calendar",
											 "com.htc.cspeoplesync",
											 "com.htc.facebookchat",
											 "com.htc.googlereader",
											 "com.htc.htcMessageUploader",
											 "com.htc.launcher",
											 "com.htc.messagecs",
											 "com.htc.music",
											 "com.htc.opensense",
											 "com.htc.opensense.pluginmanager",
											 "com.htc.photo.widgets",
											 "com.htc.profilewidget",
											 "com.htc.reportagent",
											 "com.htc.resetnotify",
											 "com.htc.sdm",
											 "com.htc.settings.accountsync",
											 "com.htc.skinscanner",
											 "com.htc.socialnetwork.facebook",
											 "com.htc.streamplayer",
											 "com.htc.wdm",
											 "com.htc.widget.clockwidget",
											 "com.htc.wotaproviders"
									 }
				)
		).addBundle(
				new BundleDefinition("com.meltelio.bundle.internal.motorola",
									 describeManufacturer(Manufacturer.Motorola),
									 new String[]{
											 "com.motorola.android.buacontactadapter",
											 "com.motorola.android.datamanager",
											 "com.motorola.android.encryption.settings",
											 "com.motorola.android.portal",
											 "com.motorola.atcmd",
											 "com.motorola.batterymonitor",
											 "com.motorola.blur.contacts",
											 "com.motorola.blur.contacts.data",
											 "com.motorola.blur.datamanager.app",
											 "com.motorola.blur.friendfeed",
											 "com.motorola.blur.home",
											 "com.motorola.blur.home.message",
											 "com.motorola.blur.home.newsstatus",
											 "com.motorola.blur.home.newsstatusweather",
											 "com.motorola.blur.home.other",
											 "com.motorola.blur.providers.contacts",
											 "com.motorola.blur.service.main",
											 "com.motorola.blur.weather",
											 "com.motorola.contacts",
											 "com.motorola.fingerprint",
											 "com.motorola.hiddenmenu",
											 "com.motorola.im.widget",
											 "com.motorola.inpocket",
											 "com.motorola.photowidget",
											 "com.motorola.process.system",
											 "com.motorola.togglewidgets",
											 "com.motorola.usb"
									 }
				)
		).addBundle(
				new BundleDefinition("com.meltelio.bundle.motoblur",
									 "Motorola Blur",
									 new String[]{
											 "com.motorola.blur.service.main",
											 "com.motorola.contacts",
											 "com.motorola.blur.provider.suggestions",
											 "com.motorola.blur.suggestions.scheduler",
											 "com.motorola.blur.friendfeed",
											 "com.motorola.blur.home",
											 "com.motorola.blur.home.newsstatusweather",
											 "com.motorola.blur.home.other"
									 }
				)
		);
	}

	/**
	 * Appends the bundle and points each of its members at it, replacing any earlier mapping for
	 * the same name; returns this so calls can be chained.
	 */
	public SharedUidProcessStatsBundler addBundle(BundleDefinition bundle) {
		this.bundles.add(bundle);
		for (String member : bundle.members) {
			this.bundlesByMember.put(member, bundle);
		}

		return this;
	}

	/**
	 * Matching is on the exact process name, so a name with any extra suffix is not treated as a
	 * member.
	 */
	public boolean partOfBundle(String processName) {
		return this.bundlesByMember.containsKey(processName);
	}

	/**
	 * Returns null for a name that belongs to no bundle.
	 */
	public BundleDefinition getBundle(String processName) {
		return this.bundlesByMember.get(processName);
	}

	public Iterable<BundleDefinition> getBundles() {
		return this.bundles;
	}

	/**
	 * Combines two readings field by field with the larger value rather than the sum, e.g. rx
	 * 100/tx 5 and rx 80/tx 20 give rx 100/tx 20.
	 */
	public static TrafficSnapshot maxStats(TrafficSnapshot trafficSnapshot1,
										   TrafficSnapshot trafficSnapshot2) {
		return new TrafficSnapshot(
				Math.max(trafficSnapshot1.rxBytes, trafficSnapshot2.rxBytes),
				Math.max(trafficSnapshot1.txBytes, trafficSnapshot2.txBytes)
		);
	}

	/**
	 * Given snapshot of process traffic data, returns
	 * equal traffic data where data for each bundled process is replaced with the bundle's aggregate statistics.
	 * @return The bundled snapshot.
	 */
	public ProcessTrafficSnapshot bundleProcesses(ProcessTrafficSnapshot pts) {
		// Starts empty and is filled in one pass; a bundle's entry is read back and replaced each
		// time another of its members is met.
		ProcessTrafficSnapshot bundledSnapshot = new ProcessTrafficSnapshot();

		for (Map.Entry<String, TrafficSnapshot> entry : pts.allProcessTrafficAssociations()) {
			String processName = entry.getKey();
			TrafficSnapshot processStats = entry.getValue();
			// A member's stats are merged into its bundle's entry through maxStats, and the
			// member's own name does not appear in the result.
			if (this.partOfBundle(processName)) {
				BundleDefinition bundle = this.getBundle(processName);
				bundledSnapshot.put(
						bundle.name,
						maxStats(bundledSnapshot.getOrZero(bundle.name), processStats)
				);
			} else { // Not part of a bundle
				// Names outside every bundle are copied through under their own name with their
				// stats unchanged.
				bundledSnapshot.put(processName, processStats);
			}
		}

		return bundledSnapshot;
	}

	/**
	 * Given SystemTrafficSnapshot, returns an equivalent snapshot
	 * with processes inside of bundles aggregated and replaced with bundle data.
	 */
	public SystemTrafficSnapshot bundleProcessesInSystemSnapshot(SystemTrafficSnapshot tds, TrafficCollectionMethod trafficCollectionMethod) {
		// TRAFFIC_STATS snapshots carry separate per-process snapshots for foreground, background,
		// network type and tun device, so each is bundled; every other method takes the UID path,
		// which has a single per-process snapshot.
		if (trafficCollectionMethod == TrafficCollectionMethod.TRAFFIC_STATS) {
			return this.bundleProcessesForTrafficStats(tds);
		} else {
			return this.bundleProcessesForUidStats(tds);
		}
	}

	private SystemTrafficSnapshot bundleProcessesForTrafficStats(SystemTrafficSnapshot tds) {
		ProcessTrafficSnapshot foregroundTraffic = this.bundleProcesses(tds.getTotalProcessForegroundSnapshot());
		ProcessTrafficSnapshot backgroundTraffic = this.bundleProcesses(tds.getTotalProcessBackgroundSnapshot());
		ProcessTrafficSnapshot totalProcessNonMobileTraffic = this.bundleProcesses(tds.getTotalProcessNonMobileSnapshot());
		ProcessTrafficSnapshot totalProcessMobileTraffic = this.bundleProcesses(tds.getTotalProcessMobileSnapshot());
		ProcessTrafficSnapshot totalMobileProcBackground = this.bundleProcesses(tds.getTotalProcessMobileBackgroundSnapshot());
		ProcessTrafficSnapshot totalTunDeviceProcForeground = this.bundleProcesses(tds.getTotalProcessTunDeviceSnapshot());
		ProcessTrafficSnapshot totalTunDeviceProcBackground = this.bundleProcesses(tds.getTotalProcessTunDeviceBackgroundSnapshot());

		// The mobile and non-mobile totals are not per process, so they pass through unchanged
		// while every per-process snapshot is replaced by its bundled form.
		return new SystemTrafficSnapshot(
				tds.getMobileTrafficSnapshot(),
				tds.getNonMobileTrafficSnapshot(),
				foregroundTraffic,
				backgroundTraffic,
				totalProcessNonMobileTraffic,
				totalProcessMobileTraffic,
				totalMobileProcBackground,
				totalTunDeviceProcForeground,
				totalTunDeviceProcBackground
		);
	}

	/**
	 * Bundles the single per-process snapshot and keeps the two network totals as they are.
	 */
	private SystemTrafficSnapshot bundleProcessesForUidStats(SystemTrafficSnapshot tds) {
		ProcessTrafficSnapshot totalProcessBytes = this.bundleProcesses(tds.getProcessTrafficSnapshot());
		return new SystemTrafficSnapshot(
				tds.getMobileTrafficSnapshot(),
				tds.getNonMobileTrafficSnapshot(),
				totalProcessBytes
		);
	}

	/**
	 * Describes one bundle: name is the key its members are merged under, friendlyName is a
	 * readable label, and members are the exact process names it absorbs.
	 */
	public static class BundleDefinition {
		public final String name;
		public final String friendlyName;
		public final String[] members;

		public BundleDefinition(String name, String friendlyName, String[] members) {
			this.name = name;
			this.friendlyName = friendlyName;
			this.members = members;
		}
	}
}
