/*
 * Immutable pair of non-negative received (rx) and transmitted (tx) byte counts; every arithmetic
 * method returns a new instance built through the checking constructor.
 */
package com.meltelio.network.traffic;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Preconditions;

public class AppUsage {

    public static final AppUsage ZERO = new AppUsage(0,0);

    private final long rx, tx;

    public AppUsage(long rx, long tx) {
        // Preconditions.checkArgument throws IllegalArgumentException, so any result that goes
        // negative fails here. For example, rx 10 minus 15 throws, and a long overflow past
        // Long.MAX_VALUE wraps negative and also throws.
        Preconditions.checkArgument(rx >= 0, "Rx should be equal or greater than 0");
        Preconditions.checkArgument(tx >= 0, "Tx should be equal or greater than 0");
        this.rx = rx;
        this.tx = tx;
    }

    /**
     * Skips the checks; the source was already validated when it was built.
     */
    public AppUsage(AppUsage oldUsage) {
        this.rx = oldUsage.getRx();
        this.tx = oldUsage.getTx();
    }

    public AppUsage add(long rxDelta, long txDelta) {
        return new AppUsage(rx + rxDelta, tx + txDelta);
    }

    public AppUsage add (AppUsage usage) {
        return add(usage.getRx(), usage.getTx());
    }

    public AppUsage subtract(long rxDelta, long txDelta) {
        return add(-rxDelta, -txDelta);
    }

    /**
     * Throws when the argument exceeds this usage; use safeSubtract to clamp instead.
     */
    public AppUsage subtract (AppUsage usage) {
        return add(-usage.getRx(), -usage.getTx());
    }

    /**
     * Clamps each side at zero: rx 10, tx 4 minus rx 15, tx 1 gives rx 0, tx 3.
     */
    public AppUsage safeSubtract (AppUsage usage) {
        return new AppUsage(Math.max(this.rx - usage.rx, 0), Math.max(this.tx - usage.tx, 0));
    }

    public boolean isNonZero() {
        return rx!=0 || tx!=0;
    }

    public long getRx() { return rx; }

    public long getTx() { return tx; }

    public long getTotal() { return tx+rx; }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe("Rx: %d, Tx: %d", rx, tx);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof AppUsage) {
            return ((AppUsage) other).getRx() == this.getRx() && ((AppUsage) other).getTx() == this.getTx();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR-ing its halves, tx before rx.
        int result = 8831;
        result = 31 * result + (int) (tx ^ (tx >> 32));
        result = 31 * result + (int) (rx ^ (rx >> 32));

        return result;
    }
}
