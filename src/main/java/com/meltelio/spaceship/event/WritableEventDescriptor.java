/*
 * Base class for stored events that Gson maps to and from JSON. It holds an event's action type,
 * priority, freshness timeout, whether and when its action was taken, extra string parameters and
 * an exponential-backoff cooldown. Subclasses supply createAction and shouldReplace; handle and
 * revert run that action and update the taken-state, cooldown and backoff. shouldRemove and
 * shouldShowInApp combine cooldown and freshness into visibility, and the two map builders export
 * the state for React Native and for native use.
 */
package com.meltelio.spaceship.event;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.action.EventAction;
import com.meltelio.spaceship.event.action.EventActionFactory;
import com.meltelio.spaceship.event.action.EventActionType;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;

@DoNotStrip
public abstract class WritableEventDescriptor implements ReadableEventDescriptor {
    /**
     * GetTakenActionsTask writes these four key strings literally, so renaming one here splits the
     * two formats.
     */
    static final String EVENT_ACTION_KEY = "eventAction";
    static final String ADDITIONAL_PARAMETERS_KEY = "additionalParameters";
    static final String EVENT_ID_KEY = "eventId";
    static final String TIME_ACTION_TAKEN = "timeActionTaken";

    protected static final String APP_NAME_KEY = "appName";
    protected static final String PACKAGE_NAME_KEY = "packageName";

    private static final String PRIORITY_KEY = "priority";
    private static final String EVENT_TYPE_KEY = "eventType";
    private static final String LAST_UPDATED_KEY = "lastUpdated";
    private static final String WAS_ACTION_TAKEN_KEY = "wasActionTaken";
    private static final String COOLDOWN_TIME_KEY = "cooldownTime";
    private static final String SHOULD_SHOW_IN_APP_ON_COOLDOWN_KEY = "shouldShowInAppOnCooldown";
    private static final String CURRENT_EXPONENTIAL_BACKOFF_VALUE = "currentExponentialBackoffValue";
    private static final String TIMEOUT_KEY = "timeout";
    /**
     * Backoff starts at 6 hours, and doubling stops at 48.
     */
    @VisibleForTesting
    static final Duration INITIAL_EXPONENTIAL_BACKOFF_VALUE = Duration.standardHours(6L);
    @VisibleForTesting
    static final Duration MAXIMUM_EXPONENTIAL_BACKOFF_VALUE = Duration.standardHours(48L);

    @SerializedName("lastUpdated")
    public DateTime LastUpdated;

    @SerializedName("eventAction")
    public EventActionType EventActionType;

    /**
     * Stored under the JSON key type; the constructor fills it with the concrete subclass name.
     */
    @SerializedName("type")
    public String TypeName;

    @SerializedName("priority")
    public int Priority;

    @SerializedName("timeout")
    public Duration Timeout;

    @SerializedName("eventType")
    public EventType EventType;

    @SerializedName("wasActionTaken")
    public boolean WasActionTaken;

    @SerializedName(TIME_ACTION_TAKEN)
    @Nullable
    public DateTime TimeActionTaken;

    @SerializedName("additionalParameters")
    public Map<String, String> AdditionalParameters;

    /**
     * End of the current cooldown period; null when not cooling down.
     */
    @SerializedName("cooldownTime")
    @Nullable
    public DateTime CooldownTime;

    /**
     * While in the cooldown period,
     * holds the value if we should show in app.
     */
    @SerializedName("shouldShowInAppOnCooldown")
    public boolean ShouldShowInAppOnCooldown;

    /**
     * Length of the next cooldown; each cooldown call doubles it, and handle resets it.
     */
    @SerializedName("currentExponentialBackoffValue")
    public Duration CurrentExponentialBackoffValue;

    /**
     * Leaves every field at its default, for Gson to fill.
     */
    public WritableEventDescriptor() {}

    public WritableEventDescriptor(EventActionType actionType, int priority,
                                   EventType eventType, Duration timeout) {
        EventActionType = actionType;
        Priority = priority;
        EventType = eventType;
        Timeout = timeout;
        LastUpdated = DateTime.now();
        // getClass gives the runtime subclass, not this abstract class.
        TypeName = this.getClass().getName();
        WasActionTaken = false;
        AdditionalParameters = new HashMap<>();
        // A null cooldown means not cooling down, and the first cooldown will last 6 hours.
        CooldownTime = null;
        ShouldShowInAppOnCooldown = true;
        CurrentExponentialBackoffValue = INITIAL_EXPONENTIAL_BACKOFF_VALUE;
    }

    public boolean isCooled() {
        // False both when no cooldown is set and when its end has passed.
        return CooldownTime != null && CooldownTime.isAfterNow();
    }

    @Override
    public EventType getEventType() {
        return EventType;
    }

    public DateTime getLastUpdated() {
        return LastUpdated;
    }

    @Override
    public ImmutableMap<String, String> getAdditionalParameters() {
        // Returns a copy, so callers cannot change the stored map; Guava's copyOf rejects null
        // keys and values.
        return ImmutableMap.copyOf(AdditionalParameters);
    }

    public DateTime getCooldownEndTime() {
        return CooldownTime;
    }

    @Override
    public int getPriority() {
        return Priority;
    }

    /**
     * Sets the CooldownTime to after the current CurrentExponentialBackoffValue.
     * Also doubles the current exponential backoff value,
     * up until the maximum backoff value.
     * @param shouldShowInAppOnCooldown Whether we should show this in app while waiting for cooldown times to run out
     */
    public void cooldown(boolean shouldShowInAppOnCooldown) {
        ShouldShowInAppOnCooldown = shouldShowInAppOnCooldown;
        setCooldownTime(DateTime.now().plus(CurrentExponentialBackoffValue));
        // Worked example: starting from 6 hours, the first cooldown ends in 6 hours and sets 12,
        // then 24, then 48; after that min(48, 96) keeps it at 48.
        CurrentExponentialBackoffValue = min(MAXIMUM_EXPONENTIAL_BACKOFF_VALUE,
                CurrentExponentialBackoffValue.plus(CurrentExponentialBackoffValue));
    }

    public void unCooldown() {
        setCooldownTime(null);
    }

    @Override
    public boolean shouldShowInApp() {
        // Visible only when not due for removal and either not cooling down or allowed to show
        // during cooldown.
        return !this.shouldRemove() && (!this.isCooled() || ShouldShowInAppOnCooldown);
    }

    public boolean isFresh() {
        // Fresh until LastUpdated plus Timeout: updated at time T with a 2-hour timeout, it stays
        // fresh until T plus 2 hours.
        return LastUpdated.plus(Timeout).isAfterNow();
    }

    public boolean shouldRemove() {
        // While cooling down, the event is always kept. Otherwise it is removed if a cooldown was
        // set and has ended, or if it is no longer fresh; a cooldown end one minute in the past
        // therefore removes even a fresh event.
        return !this.isCooled() && (CooldownTime != null || !this.isFresh());
    }

    public void setAdditionalParameters(Map<String, String> parameters) {
        // Stores the given map itself, so later changes by the caller show through.
        this.AdditionalParameters = parameters;
    }

    protected abstract EventAction createAction(EventActionFactory actionFactory);

    public void handle(EventActionFactory actionFactory) {
        final EventAction action = createAction(actionFactory);
        // If performAction throws, none of the updates below happen.
        action.performAction(this.AdditionalParameters);
        this.LastUpdated = DateTime.now();
        // The freshness window restarts with the timeout of the action just performed.
        this.Timeout = action.getTimeOut();
        // Only the first handling records the time; repeats keep the original.
        if (!WasActionTaken) {
            TimeActionTaken = DateTime.now();
            WasActionTaken = true;
        }
        // Handling ends any cooldown and resets the backoff to 6 hours.
        CooldownTime = null;
        CurrentExponentialBackoffValue = INITIAL_EXPONENTIAL_BACKOFF_VALUE;
    }

    public void revert(EventActionFactory actionFactory) {
        // Does nothing unless an action was taken; Timeout, cooldown and backoff are left as they
        // are.
        if (this.WasActionTaken) {
            final EventAction action = createAction(actionFactory);
            action.revertAction();
            this.LastUpdated = DateTime.now();
            this.WasActionTaken = false;
            TimeActionTaken = null;
        }
    }

    public void setEventActionType(EventActionType eventActionType, EventActionFactory actionFactory) {
        // Assigned before createAction runs, so the timeout comes from an action built after the
        // change.
        this.EventActionType = eventActionType;
        this.Timeout = createAction(actionFactory).getTimeOut();
    }

    public abstract boolean shouldReplace(ReadableEventDescriptor other);

    protected WritableMap createReactNativeMap() {
        WritableNativeMap result = new WritableNativeMap();
        result.putString(EVENT_ID_KEY, this.getId());
        result.putString(EVENT_ACTION_KEY, EventActionType.name());
        result.putString("eventType", EventType.name());
        result.putBoolean("wasActionTaken", WasActionTaken);
        if (WasActionTaken && TimeActionTaken != null) {
            // Complete days between the action and now, sent only when both the flag and the time
            // are set.
            result.putInt("daysSinceActionTaken", Days.daysBetween(this.TimeActionTaken, DateTime.now()).getDays());
        }
        // Milliseconds since the epoch, as a string.
        result.putString("lastUpdated", Long.toString(this.LastUpdated.getMillis()));
        // Omitted when the parameters are null or empty, so the JavaScript side must cope with the
        // key being absent.
        if (AdditionalParameters != null && !this.AdditionalParameters.isEmpty()) {
            result.putMap("additionalParameters", (WritableMap) ReactBridgeConverters.toWritableStringMap(this.AdditionalParameters));
        }
        return result;
    }

    protected Map<String, String> createNativeMap() {
        final Map<String, String> properties = Maps.newHashMap();
        properties.put(EVENT_ACTION_KEY, EventActionType.name());
        if (AdditionalParameters != null && !AdditionalParameters.isEmpty()) {
            // putAll runs after eventAction is written, so a parameter with the key eventAction
            // replaces the action name.
            properties.putAll(AdditionalParameters);
        }
        return properties;
    }

    @VisibleForTesting
    public void setLastUpdated(DateTime datetime) {
        LastUpdated = datetime;
    }
    @Override
    public boolean wasActionTaken() {
        return this.WasActionTaken;
    }

    @Override
    public EventActionType getEventActionType() {
        return this.EventActionType;
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe("TypeName: %s, Action: %s, Priority: %d, Timeout: %s, LastUpdated: %s",
                EventType, EventActionType, Priority, Timeout, LastUpdated);
    }

    private void setCooldownTime(DateTime cooldownTime) {
        CooldownTime = cooldownTime;
    }

    private static Duration min(Duration a, Duration b) {
        // Equal durations return b.
        return a.isShorterThan(b) ? a : b;
    }
}
