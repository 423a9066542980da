package com.meltelio.network.traffic;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.InteractivityType;

import javax.annotation.Nullable;

/**
 * Holds background and foreground usage separately. Fields are final and every add or subtract
 * returns a new object, so an instance never changes after construction.
 */
public class AppInteractivityUsage {
    static final AppInteractivityUsage EMPTY = new AppInteractivityUsage(AppUsage.ZERO, AppUsage.ZERO);

    private final AppUsage bgUsage;
    private final AppUsage fgUsage;

    /**
     * Background comes first, foreground second. Every call in this class keeps that order, and
     * swapping it silently swaps the buckets.
     */
    public AppInteractivityUsage(AppUsage bgUsage, AppUsage fgUsage) {
        this.fgUsage = fgUsage;
        this.bgUsage = bgUsage;
    }

    /**
     * Copies both buckets into new AppUsage objects, so the result shares no AppUsage instance
     * with the source.
     */
    public AppInteractivityUsage(AppInteractivityUsage oldUsage) {
        this.bgUsage = new AppUsage(oldUsage.getBgUsage());
        this.fgUsage = new AppUsage(oldUsage.getFgUsage());
    }

    public long getTotal() {
        // Sums all four counters. For example, fg 10/5 and bg 3/2 give 20.
        return this.fgUsage.getRx() + this.fgUsage.getTx() + this.bgUsage.getRx() + this.bgUsage.getTx();
    }

    /**
     * Usage for when the app is in foreground.
     * @return Usage represented as {@link AppUsage}.
     */
    public AppUsage getFgUsage() {
        return fgUsage;
    }

    /**
     * Usage for when the app is in background.
     * @return Usage represented as {@link AppUsage}.
     */
    public AppUsage getBgUsage() {
        return bgUsage;
    }

    /**
     * Adds delta to the existing usage stored in this {@link com.meltelio.network.traffic.AppInteractivityUsage}
     * object. Delta can be added only to one of the usage i.e., FG or BG. Delta is added to either
     * the FG usage or the BG usage depending on the
     * {@link com.meltelio.utils.InteractivityType}.
     *
     * @param interactivityType Can be either FG or BG
     * @param deltaUsage Delta usage to add to existing usage.
     * @return Returns an updated version of {@link com.meltelio.network.traffic.AppInteractivityUsage}
     * without modifying the existing object.
     * @throws IllegalArgumentException Throws exception if {@code com.meltelio.utils.InteractivityType}
     * is {@link InteractivityType#ALL}.
     */
    public AppInteractivityUsage add(InteractivityType interactivityType, AppUsage deltaUsage) {
        // ALL is rejected because the delta must land in exactly one bucket.
        if (interactivityType == InteractivityType.ALL) {
            throw new IllegalArgumentException("Interactivity type can only be FG or BG");
        }
        AppUsage newBgUsage = bgUsage;
        AppUsage newFgUsage = fgUsage;
        // Any type other than BACKGROUND, once ALL is excluded, is added to foreground.
        if (interactivityType == InteractivityType.BACKGROUND) {
            newBgUsage = newBgUsage.add(deltaUsage);
        } else {
            newFgUsage = newFgUsage.add(deltaUsage);
        }
        return new AppInteractivityUsage(newBgUsage, newFgUsage);
    }

    /**
     * Adds two {@link com.meltelio.network.traffic.AppInteractivityUsage} objects. Addition is carried on FG and BG
     * usage stored in {@link com.meltelio.network.traffic.AppInteractivityUsage} separately. This is
     * a non-destructive operation.
     * @param appUsage To be added to this object.
     * @return Added usage.
     */
    public AppInteractivityUsage add(AppInteractivityUsage appUsage) {
        return new AppInteractivityUsage(bgUsage.add(appUsage.bgUsage),
                fgUsage.add(appUsage.fgUsage));
    }

    /**
     * Subtracts two {@link com.meltelio.network.traffic.AppInteractivityUsage} objects. Subtraction is carried on FG and BG
     * usage stored in {@link com.meltelio.network.traffic.AppInteractivityUsage} separately. This is
     * a non-destructive operation.
     * @param usageBase {@link AppInteractivityUsage} that is being subtracted
     * @param usageToSubtract {@link AppInteractivityUsage} that is subtracted from usageBase
     * @return {@link AppInteractivityUsage} that is the subtraction between usageBase and usageToSubtract.
     */
    public static AppInteractivityUsage safeSubtract(@Nullable AppInteractivityUsage usageBase, @Nullable AppInteractivityUsage usageToSubtract) {
        // A null base yields the shared EMPTY instance, whatever is being subtracted.
        if (usageBase == null) {
            return EMPTY;
        }

        // A null subtrahend returns the base instance itself, not a copy.
        if (usageToSubtract == null) {
            return usageBase;
        }

        // Each counter is clamped at zero separately. For example, bg rx 5 minus 8 gives 0, while
        // its tx can still be positive.
        return new AppInteractivityUsage(usageBase.bgUsage.safeSubtract(usageToSubtract.bgUsage), usageBase.fgUsage.safeSubtract(usageToSubtract.fgUsage));
    }

    /**
     * Null arguments count as zero. Two nulls give a new all-zero usage, not EMPTY.
     */
    public static AppInteractivityUsage safeAdd(@Nullable AppInteractivityUsage usage1, @Nullable AppInteractivityUsage usage2) {
        long bgRx = 0;
        long bgTx = 0;
        long fgRx = 0;
        long fgTx = 0;

        if (usage1 != null) {
            bgRx += usage1.bgUsage.getRx();
            bgTx += usage1.bgUsage.getTx();
            fgRx += usage1.fgUsage.getRx();
            fgTx += usage1.fgUsage.getTx();
        }

        if (usage2 != null) {
            bgRx += usage2.bgUsage.getRx();
            bgTx += usage2.bgUsage.getTx();
            fgRx += usage2.fgUsage.getRx();
            fgTx += usage2.fgUsage.getTx();
        }

        // The sums go through the checked AppUsage constructor, so a negative result would throw
        // there.
        return new AppInteractivityUsage(new AppUsage(bgRx, bgTx), new AppUsage(fgRx, fgTx));
    }

    /**
     * Indicates if the usage is non-zero.
     * @return True if any type of traffic is non zero.
     */
    public boolean isNonZero() {
        return bgUsage.isNonZero() || fgUsage.isNonZero();
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe("FG: %s........ BG: %s",
                fgUsage, bgUsage);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof AppInteractivityUsage) {
            AppInteractivityUsage otherUsage = (AppInteractivityUsage) other;
            // Compares both buckets by value, in line with hashCode below.
            return otherUsage.bgUsage.equals(bgUsage) && otherUsage.fgUsage.equals(fgUsage);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Mixes bg before fg, so two objects with their buckets swapped usually hash differently.
        int result = 12511;
        result = 31 * result + bgUsage.hashCode();
        result = 31 * result + fgUsage.hashCode();

        return result;
    }
}
