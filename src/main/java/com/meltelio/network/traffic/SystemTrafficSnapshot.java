/*
 * Holds traffic counters captured at one moment: mobile and non-mobile totals, plus either one
 * per-process snapshot or seven per-process breakdowns. The constructor used decides which fields
 * are filled. The two- and three-argument forms leave every breakdown null, and the nine-argument
 * form fills the breakdowns but gives processTraffic a new empty snapshot. toString reports only
 * processTraffic. equals and hashCode cover all ten fields, and their helpers treat null fields as
 * equal to each other.
 */
package com.meltelio.network.traffic;

public class SystemTrafficSnapshot {
    private final TrafficSnapshot mobileTraffic;
    private final TrafficSnapshot nonMobileTraffic;
    /**
     * Only the three-argument constructor stores a caller's value here. The other two create a new
     * empty ProcessTrafficSnapshot.
     */
    private final ProcessTrafficSnapshot processTraffic;
    /**
     * This field and the six after it stay null unless the nine-argument constructor is used, and
     * their getters then return null.
     */
    private final ProcessTrafficSnapshot totalProcessBackground;
    private final ProcessTrafficSnapshot totalProcessMobile;
    private final ProcessTrafficSnapshot totalProcessNonMobile;
    private final ProcessTrafficSnapshot totalProcessForeground;
    private final ProcessTrafficSnapshot totalProcessMobileBackground;
    private final ProcessTrafficSnapshot totalProcessTunDevice;
    private final ProcessTrafficSnapshot totalProcessTunDeviceBackground;

    public SystemTrafficSnapshot(TrafficSnapshot mobileTraffic, TrafficSnapshot nonMobileTraffic) {
        this.mobileTraffic = mobileTraffic;
        this.nonMobileTraffic = nonMobileTraffic;
        this.processTraffic = new ProcessTrafficSnapshot();
        this.totalProcessBackground = null;
        this.totalProcessMobile = null;
        this.totalProcessNonMobile = null;
        this.totalProcessForeground = null;
        this.totalProcessMobileBackground = null;
        this.totalProcessTunDevice = null;
        this.totalProcessTunDeviceBackground = null;
    }

    public SystemTrafficSnapshot(TrafficSnapshot mobileTraffic, TrafficSnapshot nonMobileTraffic, ProcessTrafficSnapshot processTraffic) {
        this.mobileTraffic = mobileTraffic;
        this.nonMobileTraffic = nonMobileTraffic;
        this.processTraffic = processTraffic;
        this.totalProcessBackground = null;
        this.totalProcessMobile = null;
        this.totalProcessNonMobile = null;
        this.totalProcessForeground = null;
        this.totalProcessMobileBackground = null;
        this.totalProcessTunDevice = null;
        this.totalProcessTunDeviceBackground = null;
    }

    /**
     * The breakdown parameters come in the order foreground, background, non-mobile, mobile,
     * mobile background, tun device, tun device background. That order differs from the field
     * order, and since every parameter has the same type, swapped arguments still compile.
     */
    public SystemTrafficSnapshot(TrafficSnapshot mobileTraffic, TrafficSnapshot nonMobileTraffic, ProcessTrafficSnapshot totalProcessForeground, ProcessTrafficSnapshot totalProcessBackground, ProcessTrafficSnapshot totalProcessNonMobile, ProcessTrafficSnapshot totalProcessMobile, ProcessTrafficSnapshot totalProcessMobileBackground, ProcessTrafficSnapshot totalProcessTunDevice, ProcessTrafficSnapshot totalProcessTunDeviceBackground) {
        this.mobileTraffic = mobileTraffic;
        this.nonMobileTraffic = nonMobileTraffic;
        this.totalProcessBackground = totalProcessBackground;
        this.totalProcessForeground = totalProcessForeground;
        this.totalProcessMobile = totalProcessMobile;
        this.totalProcessNonMobile = totalProcessNonMobile;
        this.totalProcessMobileBackground = totalProcessMobileBackground;
        this.totalProcessTunDevice = totalProcessTunDevice;
        this.totalProcessTunDeviceBackground = totalProcessTunDeviceBackground;
        // Snapshots built this way have an empty processTraffic, so toString prints only the
        // header and a zero total.
        this.processTraffic = new ProcessTrafficSnapshot();
    }

    public TrafficSnapshot getMobileTrafficSnapshot() {
        return this.mobileTraffic;
    }

    public TrafficSnapshot getNonMobileTrafficSnapshot() {
        return this.nonMobileTraffic;
    }

    public ProcessTrafficSnapshot getProcessTrafficSnapshot() {
        return this.processTraffic;
    }

    public ProcessTrafficSnapshot getTotalProcessForegroundSnapshot() {
        return this.totalProcessForeground;
    }

    public ProcessTrafficSnapshot getTotalProcessBackgroundSnapshot() {
        return this.totalProcessBackground;
    }

    public ProcessTrafficSnapshot getTotalProcessMobileSnapshot() {
        return this.totalProcessMobile;
    }

    public ProcessTrafficSnapshot getTotalProcessNonMobileSnapshot() {
        return this.totalProcessNonMobile;
    }

    public ProcessTrafficSnapshot getTotalProcessMobileBackgroundSnapshot() {
        return this.totalProcessMobileBackground;
    }

    public ProcessTrafficSnapshot getTotalProcessTunDeviceBackgroundSnapshot() {
        return this.totalProcessTunDeviceBackground;
    }

    public ProcessTrafficSnapshot getTotalProcessTunDeviceSnapshot() {
        return this.totalProcessTunDevice;
    }

    @Override
    public String toString() {
        // For example, process "a" with rx 100 and tx 10, plus process "b" whose entry reports
        // isNull(), prints one line for "a" and a total of rx 100 and tx 10.
        StringBuilder str = new StringBuilder().append("System traffic statistics:\n");
        // The totals are long and are added without any overflow check.
        long totalRx = 0;
        long totalTx = 0;
        for (String processName : this.processTraffic.allProcessNames()) {
            // Entries whose get(...).isNull() is true are left out of both the per-process lines
            // and the totals.
            if (!this.processTraffic.get(processName).isNull()) {
                totalRx += this.processTraffic.get(processName).rxBytes;
                totalTx += this.processTraffic.get(processName).txBytes;
                str.append("  " + processName + ": " + this.processTraffic.get(processName) + "\n");
            }
        }
        str.append("  Total: " + new TrafficSnapshot(totalRx, totalTx) + "\n");
        return str.toString();
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // The instanceof check also returns false for a null argument.
        if (!(other instanceof SystemTrafficSnapshot)) {
            return false;
        }
        SystemTrafficSnapshot that = (SystemTrafficSnapshot) other;
        // All ten fields must match, and a null field equals only a null field in the other
        // snapshot.
        return objectsEqual(this.mobileTraffic, that.mobileTraffic) && objectsEqual(this.nonMobileTraffic, that.nonMobileTraffic) && objectsEqual(this.processTraffic, that.processTraffic) && objectsEqual(this.totalProcessForeground, that.totalProcessForeground) && objectsEqual(this.totalProcessBackground, that.totalProcessBackground) && objectsEqual(this.totalProcessMobile, that.totalProcessMobile) && objectsEqual(this.totalProcessNonMobile, that.totalProcessNonMobile) && objectsEqual(this.totalProcessMobileBackground, that.totalProcessMobileBackground) && objectsEqual(this.totalProcessTunDevice, that.totalProcessTunDevice) && objectsEqual(this.totalProcessTunDeviceBackground, that.totalProcessTunDeviceBackground);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // This uses the same ten fields as equals, so equal snapshots hash alike. Each step
        // multiplies by 31 in int arithmetic, which wraps on overflow. With every field null, the
        // result is the seed multiplied by 31 nine times.
        return (((((((((216380 + hashOf(this.mobileTraffic)) * 31 + hashOf(this.nonMobileTraffic)) * 31 + hashOf(this.processTraffic)) * 31 + hashOf(this.totalProcessForeground)) * 31 + hashOf(this.totalProcessBackground)) * 31 + hashOf(this.totalProcessMobile)) * 31 + hashOf(this.totalProcessNonMobile)) * 31 + hashOf(this.totalProcessMobileBackground)) * 31 + hashOf(this.totalProcessTunDevice)) * 31 + hashOf(this.totalProcessTunDeviceBackground);
    }

    private static <T> int hashOf(T value) {
        // A null field contributes 0 to hashCode.
        return value == null ? 0 : value.hashCode();
    }

    private static <T> boolean objectsEqual(T first, T second) {
        // Two nulls are equal, and null against a non-null is not. Otherwise the first value's
        // equals decides.
        return first == null ? second == null : first.equals(second);
    }
}
