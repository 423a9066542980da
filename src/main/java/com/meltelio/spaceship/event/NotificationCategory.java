/*
 * Holds, in a Gson-mapped record, one notification category: which event it currently shows, its
 * notification id and a cooldown end that scales with priority.
 */
package com.meltelio.spaceship.event;

import com.facebook.proguard.annotations.DoNotStrip;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

@DoNotStrip
public class NotificationCategory {
    @SerializedName("cooldown_period_end")
    public DateTime CooldownPeriodEnd;

    @SerializedName("notification_id")
    public int NotificationId;

    @SerializedName("event_id")
    @Nullable
    public String EventId;

    @SerializedName("category_name")
    public String CategoryName;

    @SerializedName("priority")
    public int Priority;

    public NotificationCategory() {}

    public NotificationCategory(int priority, String categoryName, int notificationInt) {
        this.NotificationId = notificationInt;
        // Starts at the epoch, so a new category is not in cooldown.
        this.CooldownPeriodEnd = new DateTime(0L);
        this.CategoryName = categoryName;
        this.Priority = priority;
    }

    public boolean hasNotification() {
        return !Strings.isNullOrEmpty(this.EventId);
    }

    public void clearNotification() {
        this.EventId = null;
    }

    @VisibleForTesting
    public static final int COOLDOWN_PERIOD_AFTER_NOTIFICATION_INTERACTION_HOURS = 3;

    /**
     * Adds 3 hours per priority point: priority 2 sets the end to now plus 6 hours, and priority 0
     * sets it to now.
     */
    public void cooldown() {
        this.CooldownPeriodEnd = DateTime.now().plusHours(COOLDOWN_PERIOD_AFTER_NOTIFICATION_INTERACTION_HOURS * Priority);
    }

    /**
     * True while the cooldown end lies in the future, false once it has passed.
     */
    public boolean cooledDown() {
        return CooldownPeriodEnd.isAfterNow();
    }
}
