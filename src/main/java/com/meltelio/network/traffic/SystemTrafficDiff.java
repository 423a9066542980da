/*
 * Holds the result of comparing two traffic readings: mobile and non-mobile totals plus five
 * per-process snapshots split by network type and by foreground or background. All fields are
 * public and can be reassigned, and the shorter constructors fill in whatever they are not given.
 */
package com.meltelio.network.traffic;

public class SystemTrafficDiff {
	public TrafficSnapshot totalMobileTraffic;
	public TrafficSnapshot totalNonMobileTraffic;
	public ProcessTrafficSnapshot totalProcessMobileTraffic;
	public ProcessTrafficSnapshot totalProcessNonMobileTraffic;
	public ProcessTrafficSnapshot totalProcessForegroundTraffic;
	public ProcessTrafficSnapshot totalProcessBackgroundTraffic;
	public ProcessTrafficSnapshot totalProcessMobileBackgroundTraffic;

	/**
	 * Starts with zero totals and empty per-process snapshots.
	 */
	public SystemTrafficDiff() {
		this(TrafficSnapshot.ZERO, TrafficSnapshot.ZERO);
	}

	/**
	 * Each of the five per-process snapshots gets its own new empty instance, so filling one
	 * leaves the others untouched.
	 */
	public SystemTrafficDiff(TrafficSnapshot totalMobileTraffic, TrafficSnapshot totalNonMobileTraffic) {
		this(
				totalMobileTraffic,
				totalNonMobileTraffic,
				new ProcessTrafficSnapshot(),
				new ProcessTrafficSnapshot(),
				new ProcessTrafficSnapshot(),
				new ProcessTrafficSnapshot(),
				new ProcessTrafficSnapshot()
		);
	}

	public SystemTrafficDiff(
			TrafficSnapshot totalMobileTraffic,
			TrafficSnapshot totalNonMobileTraffic,
			ProcessTrafficSnapshot totalProcessMobileTraffic,
			ProcessTrafficSnapshot totalProcessNonMobileTraffic,
			ProcessTrafficSnapshot totalProcessForegroundTraffic,
			ProcessTrafficSnapshot totalProcessBackgroundTraffic,
			ProcessTrafficSnapshot totalProcessMobileBackgroundTraffic
	) {
		this.totalMobileTraffic = totalMobileTraffic;
		this.totalNonMobileTraffic = totalNonMobileTraffic;
		this.totalProcessMobileTraffic = totalProcessMobileTraffic;
		this.totalProcessNonMobileTraffic = totalProcessNonMobileTraffic;
		this.totalProcessForegroundTraffic = totalProcessForegroundTraffic;
		this.totalProcessBackgroundTraffic = totalProcessBackgroundTraffic;
		this.totalProcessMobileBackgroundTraffic = totalProcessMobileBackgroundTraffic;
	}
}
