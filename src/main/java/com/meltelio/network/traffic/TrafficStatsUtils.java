/*
 * Builds system-wide and per-package traffic snapshots by reading kernel traffic-stats lines
 * through TrafficStatsCollection and sorting each line into mobile, WLAN or tun buckets. Mobile
 * interface names come from a set stored in the "traffic_stats" shared preferences. That set
 * starts from built-in defaults and is widened at construction with names read by reflection from
 * the platform stats service. Snapshots taken on a mobile network are compared with Android's
 * TrafficStats mobile counters, and the counts and byte differences build up in preferences until
 * the interval check passes, when they are sent as one event and reset.
 */
package com.meltelio.network.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.meltelio.analytics.EventerInterface;
import com.meltelio.storage.settings.CounterOption;
import com.meltelio.storage.settings.Options;
import com.meltelio.storage.settings.SimpleOption;
import com.meltelio.storage.settings.SimpleOptionFactory;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;
import com.meltelio.utils.OneTimeExecutor;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Utility class for fetching stats on the system's traffic via the kernel's traffic stats file.
 */
public class TrafficStatsUtils implements TrafficUtilsInterface {
    /**
     * Base set used when no mobile interfaces have been stored yet; interfaces found on the device
     * are added on top of it, never in place of it.
     */
    private static final ImmutableSet<String> DEFAULT_MOBILE_INTERFACES = ImmutableSet.of("rmnet0", "ccmni0", "rmnet_data0");
    /**
     * Computed once at class load and passed to the elapsed-time check in recordMobileTraffic.
     */
    private static final int instrumentationIntervalDays = (int) org.b.a.n.a(1L).d();
    private final SimpleOption<org.b.a.c_2> lastInstrumentationSent;
    /**
     * The counters and the byte total below are persisted so they survive restarts, and are reset
     * only after an instrumentation event is sent.
     */
    private final CounterOption amountDiffOverThreshold;
    private final CounterOption amountCollected;
    private final SimpleOption<Long> totalBytesDiff;
    /**
     * Holds the last collection read; it is kept so the error handler in
     * getOnlyTotalSystemTrafficSnapshot can report its header line.
     */
    private Optional<TrafficStatsCollection> statsCollection = Optional.absent();
    private final Context context;
    final EventerInterface eventer;
    private final OneTimeExecutor oneTimeExecutor;
    private final PackageUtils packageUtils;
    private final SoftErrorHelper softErrorHelper;
    private Options.Option<ImmutableSet<String>> mobileInterfaces;

    /**
     * Test-only constructor that leaves every instrumentation field null. Call setMobileInterfaces
     * before getSystemTrafficSnapshotFromCollection, because isMobileLine dereferences
     * mobileInterfaces.
     */
    @VisibleForTesting
    public TrafficStatsUtils(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
        this.eventer = null;
        this.lastInstrumentationSent = null;
        this.context = null;
        this.amountCollected = null;
        this.amountDiffOverThreshold = null;
        this.totalBytesDiff = null;
        this.oneTimeExecutor = null;
        this.mobileInterfaces = null;
        this.softErrorHelper = null;
    }

    /**
     * Creates a TrafficStatsUtils with instrumentation.
     * The instrumentation is reported periodically and reports
     * how many times the traffic snapshot difference
     * between reading from /proc and TrafficStats is over
     * THRESHOLD_BYTES_DIFFERENCE. This will run on the same
     * thread as the caller to getSystemTrafficSnapshot.
     * 
     * @param packageUtils used to resolve uids to package names
     * @param eventer the instrumentation eventer
     * @param context the context to save to
     * @param executorService the executor service used to save the stats
     * @param oneTimeExecutor the instrumentation one time executor
     * @param softErrorHelper the soft error instrumentation helper
     */
    public TrafficStatsUtils(PackageUtils packageUtils, final EventerInterface eventer, Context context, final ExecutorService executorService, final OneTimeExecutor oneTimeExecutor, SoftErrorHelper softErrorHelper) {
        // oneTimeExecutor and eventer are assigned before loadMobileInterfaces runs, because its
        // error path uses both.
        this.oneTimeExecutor = oneTimeExecutor;
        this.packageUtils = packageUtils;
        this.eventer = eventer;
        this.softErrorHelper = softErrorHelper;
        // Mode 0 is Context.MODE_PRIVATE; every option below shares this one preferences file.
        SimpleOptionFactory simpleOptionFactory = new SimpleOptionFactory(context.getSharedPreferences("traffic_stats", 0), executorService);
        this.mobileInterfaces = simpleOptionFactory.createStringSetOption("mobile_interfaces");
        loadMobileInterfaces();
        this.amountCollected = simpleOptionFactory.createCounterOption("amount_collected_since_last_time_sent");
        this.amountDiffOverThreshold = simpleOptionFactory.createCounterOption("amount_diff_over_threshold_since_last_time_sent");
        this.totalBytesDiff = simpleOptionFactory.createLongOption("total_bytes_diff_since_last_time_sent");
        this.lastInstrumentationSent = simpleOptionFactory.createDateTimeOption("last_time_counting_instrumentation_sent");
        // Seeding the timestamp on first run means recordMobileTraffic can unwrap it without an
        // absence check, and the first report waits a full interval.
        if (!this.lastInstrumentationSent.get().isPresent()) {
            this.lastInstrumentationSent.set(org.b.a.c_2.m());
        }
        this.context = context;
    }

    /** Returns the traffic stats 
     * @throws NullPointerException */
    @Override
    public SystemTrafficSnapshot getSystemTrafficSnapshot() {
        // Unlike the totals-only variant, any exception thrown while parsing propagates to the
        // caller.
        return readSnapshot(true);
    }

    /**
     * Returns null when no collection could be read. A NullPointerException during parsing is
     * reported with the collection's header line, when one is present, and is also turned into
     * null.
     */
    @Override
    public SystemTrafficSnapshot getOnlyTotalSystemTrafficSnapshot() {
        try{
            return readSnapshot(false);
        } catch (NullPointerException e) {
            Map<String, String> params = new HashMap();
            if(statsCollection.isPresent()){
                params.put("header_line", statsCollection.get().getHeaderLine());
            }
            eventer.addEvent("traffic_stats_line_parsing_failed", params);
            return null;
        }
    }

    private SystemTrafficSnapshot readSnapshot(boolean includePackageSnapshot) {
        try {
            // If create throws, the field keeps its previous value, so null is returned only when
            // no collection has ever been read.
            this.statsCollection = TrafficStatsCollection.create();
        } catch (FileNotFoundException e) {
            this.softErrorHelper.reportSoftError("Failed to read traffic stats", e);
        }

        if (!statsCollection.isPresent()) {
            return null;
        }

        SystemTrafficSnapshot systemTrafficSnapshot = getSystemTrafficSnapshotFromCollection(statsCollection, includePackageSnapshot);
        // The comparison runs only on a mobile connection, where Android's mobile counters and the
        // mobile bucket should describe the same traffic.
        if (NetworkUtils.getNetworkType(context) == NetworkType.MOBILE) {
            recordMobileTraffic(systemTrafficSnapshot, TrafficStats.getMobileRxBytes(), TrafficStats.getMobileTxBytes());
        }
        return systemTrafficSnapshot;
    }
    
    public void setMobileInterfaces(Options.Option<ImmutableSet<String>> mobileInterfaces) {
        this.mobileInterfaces = mobileInterfaces;
    }

    /**
     * Synchronized because each counter update is a read-modify-write on shared persisted values.
     * Example: rx 3,000,000 plus tx 1,000,000 against a snapshot total of 3,400,000 gives a
     * difference of 600,000, which is above 524,288, so the over-threshold counter goes up.
     */
    private synchronized void recordMobileTraffic(SystemTrafficSnapshot systemTrafficSnapshot, long androidMobileRx, long androidMobileTx) {
        amountCollected.increment();
        long newDifference = Math.abs((androidMobileRx + androidMobileTx) - systemTrafficSnapshot.getMobileTrafficSnapshot().getTotal());
        totalBytesDiff.set(totalBytesDiff.get().or(0L) + newDifference);
        final long THRESHOLD_BYTES_DIFFERENCE = 524288L; // Half a megabyte
        if (newDifference > THRESHOLD_BYTES_DIFFERENCE) {
            amountDiffOverThreshold.increment();
        }

        if (lastInstrumentationSent.get().get()
                .c(instrumentationIntervalDays).j()) { // If more than instrumentationIntervalDays have passed, execute this block
            eventer.addEvent("traffic_instrumentation", ImmutableMap.of(
                    "times_collected", amountCollected.get().or(0),
                    "times_not_equal", amountDiffOverThreshold.get().or(0),
                    "total_bytes_difference", totalBytesDiff.get().or(0L)));

            // After sending, every accumulator is cleared and the timestamp is restarted, so each
            // event covers exactly one interval.
            this.amountDiffOverThreshold.reset();
            this.amountCollected.reset();
            this.totalBytesDiff.set(0L);
            this.lastInstrumentationSent.set(org.b.a.c_2.m());
        }
    }

    /**
     * Lines on any other interface are skipped. Because the mobile check comes first, an interface
     * in the mobile set whose name starts with "wlan" counts only as mobile.
     */
    @VisibleForTesting
    public SystemTrafficSnapshot getSystemTrafficSnapshotFromCollection(Optional<TrafficStatsCollection> statsCollection, boolean includePackageSnapshot) {
        TrafficSnapshot totalSystemMobileSnapshot = new TrafficSnapshot(0, 0);
        TrafficSnapshot totalSystemNonMobileSnapshot = new TrafficSnapshot(0, 0);
        ProcessTrafficSnapshot processNonMobileSnapshot = new ProcessTrafficSnapshot();
        ProcessTrafficSnapshot processMobileSnapshot = new ProcessTrafficSnapshot();
        ProcessTrafficSnapshot processForegroundSnapshot = new ProcessTrafficSnapshot();
        ProcessTrafficSnapshot processBackgroundSnapshot = new ProcessTrafficSnapshot();
        ProcessTrafficSnapshot processMobileBackgroundSnapshot = new ProcessTrafficSnapshot();
        ProcessTrafficSnapshot processTunSnapshot = new ProcessTrafficSnapshot();
        ProcessTrafficSnapshot processTunBackgroundSnapshot = new ProcessTrafficSnapshot();

        boolean isOtherBuckets = false;
        int myUid = android.os.Process.myUid();
        for (TrafficStatsLine statsLine : statsCollection.get()) {
            boolean isMobileInterfaceLine = isMobileLine(statsLine);
            boolean isWLANLine = isWlanLine(statsLine);
            boolean isTunLine = isTunLine(statsLine);

            if (isMobileInterfaceLine || isWLANLine || isTunLine) {
                // Flags whether the kernel exposes lines for uids other than this app's and root
                // (0), which is then reported once.
                if (!isOtherBuckets && statsLine.getUid() != myUid && statsLine.getUid() != 0) {
                    isOtherBuckets = true;
                }
                // Uids that map to no package are grouped under "android.unaccounted".
                String packageName = packageUtils.getOptionalPackageNameFromUid(statsLine.getUid()).or("android.unaccounted");
                TrafficSnapshot allBytesSnapshot = new TrafficSnapshot(statsLine.getRxBytes(), statsLine.getTxBytes());
                if (isMobileInterfaceLine) {
                    totalSystemMobileSnapshot = totalSystemMobileSnapshot.add(allBytesSnapshot);
                    if (includePackageSnapshot) {
                        processMobileSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
                        if (!statsLine.isForeground()) {
                            processMobileBackgroundSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
                        }
                    }
                } else if (isWLANLine) {
                    totalSystemNonMobileSnapshot = totalSystemNonMobileSnapshot.add(allBytesSnapshot);
                    if (includePackageSnapshot) {
                        processNonMobileSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
                    }
                }
                else if (isTunLine) {
                    if (includePackageSnapshot) {
                        processTunSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
                        if (!statsLine.isForeground()) {
                            processTunBackgroundSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
                        }
                    }
                }

                // Foreground and background buckets take every counted line, including tun lines,
                // whatever the value of includePackageSnapshot.
                if (statsLine.isForeground()) processForegroundSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
                else processBackgroundSnapshot.addToProcessTrafficTotal(packageName, allBytesSnapshot);
            }
        }
        recordOtherUidSupport(isOtherBuckets);
        return new SystemTrafficSnapshot(totalSystemMobileSnapshot, totalSystemNonMobileSnapshot, processForegroundSnapshot, processBackgroundSnapshot, processNonMobileSnapshot, processMobileSnapshot, processMobileBackgroundSnapshot, processTunSnapshot, processTunBackgroundSnapshot);
    }

    /**
     * The event fires at most once for the lifetime of the key, so only the first snapshot's flag
     * is ever reported. The null check covers the test constructor.
     */
    private void recordOtherUidSupport(final boolean isOtherBuckets) {
        if (oneTimeExecutor != null) {
            this.oneTimeExecutor.executeIfNeverExecutedBefore("onv_traffic_stats_supports_other_uids", new Runnable() {
                @Override
                public void run () {
                    eventer.addEvent("traffic_stats_supports_others_uids", ImmutableMap.of("supports_other_uids", isOtherBuckets));
                }
            });
        }
    }

    private static boolean isWlanLine(TrafficStatsLine statsLine) {
        return statsLine.getInterface().startsWith("wlan");
    }

    private boolean isMobileLine(TrafficStatsLine statsLine) {
        return this.mobileInterfaces.get().get().contains(statsLine.getInterface());
    }

    private static boolean isTunLine(TrafficStatsLine statsLine) {
        return statsLine.getInterface().startsWith("tun");
    }

    /**
     * Merges interfaces from the platform stats service into the stored set (or the defaults).
     * Example: stored {rmnet0} plus service {rmnet0, rmnet1} gives {rmnet0, rmnet1}. The set only
     * grows and never drops a name.
     */
    private void loadMobileInterfaces() {
        Set<String> newMobileInterfaces = null;
        ImmutableSet<String> oldMobileInterfaces;
        if(!this.mobileInterfaces.get().isPresent()){
            oldMobileInterfaces = DEFAULT_MOBILE_INTERFACES;
        }
        else{
            oldMobileInterfaces = this.mobileInterfaces.get().get();
        }
        
        try {
            // The reflective lookup is attempted only on API 16 and above; on older releases the
            // set is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                
                // Invoke the hidden TrafficStats.getStatsService()
                Method getService = TrafficStats.class.getDeclaredMethod("getStatsService");
                getService.setAccessible(true);
                Object statsService = getService.invoke(null);
                
                Method getMobileIfaces = statsService.getClass().getDeclaredMethod("getMobileIfaces");
                String[] mobileInterfaces = (String[]) getMobileIfaces.invoke(statsService);
                
                for (String mobileInterface : mobileInterfaces) {
                    if (mobileInterface!=null && !oldMobileInterfaces.contains(mobileInterface)) {
                        // The mutable copy is made lazily, so nothing is allocated when every
                        // reported name is already known.
                        if (newMobileInterfaces == null)
                            newMobileInterfaces = Sets.a(oldMobileInterfaces);
                        newMobileInterfaces.add(mobileInterface);
                    }
                }
            }
        } catch (final Exception e) {
            // Any reflection failure is reported once, with its stack trace, under a fixed
            // one-time key.
            oneTimeExecutor.executeIfNeverExecutedBefore("read_mobile_interface_error", new Runnable() {
                @Override
                public void run() {
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    eventer.addEvent("read_mobile_interface_error", ImmutableMap.of("stack_trace", stringWriter.toString()));
                }
            });
        }
        finally {
            // The finally block always writes, so the defaults are persisted even on first run or
            // after a failure.
            ImmutableSet<String> trafficStatsMobileInterfacesForUse;
            // Store the merged interfaces, or the previous ones if nothing new was found.
            if (newMobileInterfaces != null)
                trafficStatsMobileInterfacesForUse = ImmutableSet.copyOf(newMobileInterfaces);
            else
                trafficStatsMobileInterfacesForUse = oldMobileInterfaces;
            this.mobileInterfaces.set(trafficStatsMobileInterfacesForUse);
        }
    }
}
