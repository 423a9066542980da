/*
 * Holds an immutable pair of received and transmitted byte counts. The constructor checks that
 * neither count is negative, and every operation that builds a new instance goes through that same
 * check.
 */
package com.meltelio.traffic;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Preconditions;

public final class RxTxBytes {
    public static final RxTxBytes ZERO = new RxTxBytes(0, 0);
    private final long rx;
    private final long tx;

    /**
     * Both counts must be zero or more, or Preconditions throws IllegalArgumentException.
     */
    public RxTxBytes(long rx, long tx) {
        Preconditions.checkArgument(rx >= 0, "Rx should be equal or greater than 0");
        Preconditions.checkArgument(tx >= 0, "Tx should be equal or greater than 0");
        this.rx = rx;
        this.tx = tx;
    }

    /**
     * If either long sum overflows, it wraps negative and the constructor then rejects it.
     */
    private RxTxBytes addValues(long rx, long tx) {
        return new RxTxBytes(this.rx + rx, this.tx + tx);
    }

    public final RxTxBytes plus(RxTxBytes other) {
        return addValues(other.getRx(), other.getTx());
    }

    /**
     * Each count is reduced by the other's and floored at zero, so rx 100 minus 150 gives 0, never
     * a negative number.
     */
    public final RxTxBytes subtractClamped(RxTxBytes other) {
        return new RxTxBytes(Math.max(this.rx - other.rx, 0), Math.max(this.tx - other.tx, 0));
    }

    public final boolean isNonZero() {
        return this.rx != 0 || this.tx != 0;
    }

    public final long getRx() {
        return this.rx;
    }

    public final long getTx() {
        return this.tx;
    }

    /**
     * Sum of both directions, with no overflow check.
     */
    public final long getTotal() {
        return this.rx + this.tx;
    }

    public final String toString() {
        return StringFormatUtil.formatStrLocaleSafe("Rx: %d, Tx: %d", Long.valueOf(this.rx), Long.valueOf(this.tx));
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RxTxBytes)) {
            return false;
        }
        RxTxBytes other = (RxTxBytes) obj;
        if (other.getRx() == getRx() && other.getTx() == getTx()) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return ((273761 + ((int) (this.tx ^ (this.tx >> 32)))) * 31) + ((int) (this.rx ^ (this.rx >> 32)));
    }
}
