package com.meltelio.utils.apiwrappers;

import com.meltelio.utils.InteractivityType;

import javax.annotation.Nullable;

public class MeltelioNetworkStatsManager$AppInteractivityUsage {
    final MeltelioNetworkStatsManager$AppUsage bgUsage;

    public MeltelioNetworkStatsManager$AppInteractivityUsage(
            MeltelioNetworkStatsManager$AppUsage bgUsage, MeltelioNetworkStatsManager$AppUsage fgUsage) {
        this.fgUsage = fgUsage;
        this.bgUsage = bgUsage;
    }

    public MeltelioNetworkStatsManager$AppInteractivityUsage(
            MeltelioNetworkStatsManager$AppInteractivityUsage usage) {
        this.bgUsage = new MeltelioNetworkStatsManager$AppUsage(usage.getBgUsage());
        this.fgUsage = new MeltelioNetworkStatsManager$AppUsage(usage.getFgUsage());
    }

    public long getTotal() {
        return fgUsage.getRx() + fgUsage.getTx() + bgUsage.getRx() + bgUsage.getTx();
    }

    final MeltelioNetworkStatsManager$AppUsage fgUsage;

    public MeltelioNetworkStatsManager$AppUsage getFgUsage() {
        return fgUsage;
    }

    public MeltelioNetworkStatsManager$AppUsage getBgUsage() {
        return bgUsage;
    }

    public void add(InteractivityType type, long rx, long tx) {
        MeltelioNetworkStatsManager$AppUsage usage;
        if (type == InteractivityType.FOREGROUND) {
            usage = this.fgUsage;
        } else {
            usage = this.bgUsage;
        }

        usage.add(rx, tx);
    }

    public void add(MeltelioNetworkStatsManager$AppInteractivityUsage interactivityUsage) {
        fgUsage.add(interactivityUsage.fgUsage);
        bgUsage.add(interactivityUsage.bgUsage);
    }

    public void subtract(MeltelioNetworkStatsManager$AppInteractivityUsage interactivityUsage) {
        bgUsage.subtract(interactivityUsage.bgUsage);
        fgUsage.subtract(interactivityUsage.fgUsage);
    }

    public static MeltelioNetworkStatsManager$AppInteractivityUsage safeAdd(
            final @Nullable MeltelioNetworkStatsManager$AppInteractivityUsage i1,
            final @Nullable MeltelioNetworkStatsManager$AppInteractivityUsage i2) {
        MeltelioNetworkStatsManager$AppInteractivityUsage res = new MeltelioNetworkStatsManager$AppInteractivityUsage(
                new MeltelioNetworkStatsManager$AppUsage(0, 0),
                new MeltelioNetworkStatsManager$AppUsage(0, 0));

        if (i1 != null) {
            res.add(i1);
        }

        if (i2 != null) {
            res.add(i2);
        }

        return res;
    }

    public boolean isNonZero() {
        return this.bgUsage.isNonZero() || this.fgUsage.isNonZero();
    }
}
