/*
 * Holds received and transmitted byte counts, split into a foreground part and a background part,
 * each an immutable RxTxBytes. No operation changes an instance; each builds and returns a new
 * one, so instances, including the shared EMPTY, can be handed around without copying. addTraffic
 * credits one side, plus and sum combine two values, and difference builds a value from two
 * snapshots that may be null.
 */
package com.meltelio.traffic;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.InteractivityType;

import javax.annotation.Nullable;

public final class InteractivityTraffic {

    /**
     * Shared all-zero value, which difference returns when before is null.
     */
    static final InteractivityTraffic EMPTY = new InteractivityTraffic(RxTxBytes.ZERO, RxTxBytes.ZERO);

    private final RxTxBytes foreground;
    private final RxTxBytes background;

    /**
     * The arguments come background first, then foreground, the reverse of the field order, so
     * swapping them at a call site silently mislabels the traffic.
     */
    public InteractivityTraffic(RxTxBytes background, RxTxBytes foreground) {
        this.foreground = foreground;
        this.background = background;
    }

    public final RxTxBytes getForeground() {
        return this.foreground;
    }

    public final RxTxBytes getBackground() {
        return this.background;
    }

    /**
     * ALL is rejected with IllegalArgumentException before anything is built. BACKGROUND adds to
     * the background part, and every other type adds to the foreground part, while the other side
     * is carried over unchanged. Example: adding Rx 10, Tx 5 as BACKGROUND to a background of Rx
     * 100, Tx 0 gives Rx 110, Tx 5.
     */
    public final InteractivityTraffic addTraffic(InteractivityType fgOrBg, RxTxBytes rxTxBytes) {
        RxTxBytes newFg = this.foreground;
        RxTxBytes newBg = this.background;
        if (fgOrBg == InteractivityType.ALL) {
            throw new IllegalArgumentException("Interactivity type can only be FG or BG");
        }
        if (fgOrBg == InteractivityType.BACKGROUND) {
            newBg = this.background.plus(rxTxBytes);
        } else {
            newFg = this.foreground.plus(rxTxBytes);
        }
        return new InteractivityTraffic(newBg, newFg);
    }

    public final InteractivityTraffic plus(InteractivityTraffic other) {
        return new InteractivityTraffic(background.plus(other.background), this.foreground.plus(other.foreground));
    }

    public static InteractivityTraffic difference(@Nullable InteractivityTraffic before, @Nullable InteractivityTraffic after) {
        return before == null ? EMPTY : after == null ? before : new InteractivityTraffic(before.background.subtractClamped(after.background), before.foreground.subtractClamped(after.foreground));
    }

    /**
     * Adds field by field and treats a null argument as all zeros, so two nulls give a new zero
     * instance rather than EMPTY. A total past Long.MAX_VALUE wraps negative, and the RxTxBytes
     * constructor then throws.
     */
    public static InteractivityTraffic sum(@Nullable InteractivityTraffic one, @Nullable InteractivityTraffic two) {
        long background0Rx = 0;
        long background0Tx = 0;
        long foreground0Rx = 0;
        long foreground0Tx = 0;
        if (one != null) {
            background0Rx += one.background.getRx();
            background0Tx += one.background.getTx();
            foreground0Rx += one.foreground.getRx();
            foreground0Tx += one.foreground.getTx();
        }
        if (two != null) {
            background0Rx += two.background.getRx();
            background0Tx += two.background.getTx();
            foreground0Rx += two.foreground.getRx();
            foreground0Tx += two.foreground.getTx();
        }
        return new InteractivityTraffic(new RxTxBytes(background0Rx, background0Tx), new RxTxBytes(foreground0Rx, foreground0Tx));
    }

    public final boolean hasTraffic() {
        return this.background.isNonZero() || this.foreground.isNonZero();
    }

    public final String toString() {
        return StringFormatUtil.formatStrLocaleSafe("FG: %s........ BG: %s", this.foreground, this.background);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof InteractivityTraffic)) {
            return false;
        }
        InteractivityTraffic other = (InteractivityTraffic) obj;
        if (other.background.equals(this.background) && other.foreground.equals(this.foreground)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return (387841 + this.background.hashCode()) * 31 + this.foreground.hashCode();
    }
}
