package com.meltelio.utils.apiwrappers;

public class MeltelioNetworkStatsManager$AppUsage {
    private long rx;
    private long tx;

    public MeltelioNetworkStatsManager$AppUsage(long rx, long tx) {
        this.rx = rx;
        this.tx = tx;
    }

    public MeltelioNetworkStatsManager$AppUsage(
            MeltelioNetworkStatsManager$AppUsage usage) {
        this.rx = usage.getRx();
        this.tx = usage.getTx();
    }

    public void add(long rx, long tx) {
        this.rx += rx;
        this.tx += tx;
    }

    public void add(MeltelioNetworkStatsManager$AppUsage
                            appUsage) {
        add(appUsage.getRx(), appUsage.getTx());
    }

    public void subtract(long rx, long tx) {
        this.rx -= rx;
        this.tx -= tx;
    }

    public void subtract(MeltelioNetworkStatsManager$AppUsage appUsage) {
        subtract(appUsage.getRx(), appUsage.getTx());
    }

    public boolean isNonZero() {
        return rx != 0 || tx != 0;
    }

    public long getRx() {
        return rx;
    }

    public long getTx() {
        return tx;
    }
}
