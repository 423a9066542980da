package com.meltelio.spaceship.event;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.hz;
import com.google.gson.annotations.SerializedName;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.action.ActionFactory;
import com.meltelio.spaceship.event.action.ActionType;
import com.meltelio.spaceship.event.action.EventAction;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@DoNotStrip
public abstract class WritableEventDescriptor implements SpaceshipEvent {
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
    @VisibleForTesting
    static final org.a.a.m INITIAL_EXPONENTIAL_BACKOFF_VALUE = org.a.a.m.b(6L);
    @VisibleForTesting
    static final org.a.a.m MAXIMUM_EXPONENTIAL_BACKOFF_VALUE = org.a.a.m.b(48L);

    @SerializedName("lastUpdated")
    public org.a.a.b_2 LastUpdated;

    @SerializedName("eventAction")
    public ActionType EventActionType;

    @SerializedName("type")
    public String TypeName;

    @SerializedName("priority")
    public int Priority;

    @SerializedName("timeout")
    public org.a.a.m Timeout;

    @SerializedName("eventType")
    public EventType EventType;

    @SerializedName("wasActionTaken")
    public boolean WasActionTaken;

    @SerializedName(TIME_ACTION_TAKEN)
    @Nullable
    public org.a.a.b_2 TimeActionTaken;

    @SerializedName("additionalParameters")
    public Map<String, String> AdditionalParameters;

    /**
     * End of the current cooldown period; null when not cooling down.
     */
    @SerializedName("cooldownTime")
    @Nullable
    public org.a.a.b_2 CooldownTime;

    /**
     * While in the cooldown period,
     * holds the value if we should show in app.
     */
    @SerializedName("shouldShowInAppOnCooldown")
    public boolean ShouldShowInAppOnCooldown;

    @SerializedName("currentExponentialBackoffValue")
    public org.a.a.m CurrentExponentialBackoffValue;

    public WritableEventDescriptor() {}

    public WritableEventDescriptor(ActionType actionType, int priority,
                                   EventType eventType, org.a.a.m timeout) {
        EventActionType = actionType;
        Priority = priority;
        EventType = eventType;
        Timeout = timeout;
        LastUpdated = org.a.a.b_2.a();
        TypeName = this.getClass().getName();
        WasActionTaken = false;
        AdditionalParameters = new HashMap<>();
        CooldownTime = null;
        ShouldShowInAppOnCooldown = true;
        CurrentExponentialBackoffValue = INITIAL_EXPONENTIAL_BACKOFF_VALUE;
    }

    public boolean isCooled() {
        return CooldownTime != null && CooldownTime.p();
    }

    @Override
    public EventType getEventType() {
        return EventType;
    }

    public org.a.a.b_2 getLastUpdated() {
        return LastUpdated;
    }

    @Override
    public ImmutableMap<String, String> getAdditionalParameters() {
        return ImmutableMap.a(AdditionalParameters);
    }

    public org.a.a.b_2 getCooldownEndTime() {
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
        setCooldownTime(org.a.a.b_2.a().a(CurrentExponentialBackoffValue));
        CurrentExponentialBackoffValue = min(MAXIMUM_EXPONENTIAL_BACKOFF_VALUE,
                CurrentExponentialBackoffValue.a(CurrentExponentialBackoffValue));
    }

    public void unCooldown() {
        setCooldownTime(null);
    }

    @Override
    public boolean shouldShowInApp() {
        return !this.shouldRemove() && (!this.isCooled() || ShouldShowInAppOnCooldown);
    }

    public boolean isFresh() {
        return LastUpdated.a(Timeout).p();
    }

    public boolean shouldRemove() {
        return !this.isCooled() && (CooldownTime != null || !this.isFresh());
    }

    public void setAdditionalParameters(Map<String, String> parameters) {
        this.AdditionalParameters = parameters;
    }

    protected abstract EventAction createAction(ActionFactory actionFactory);

    public void handle(ActionFactory actionFactory) {
        final EventAction action = createAction(actionFactory);
        action.apply(this.AdditionalParameters);
        this.LastUpdated = org.a.a.b_2.a();
        this.Timeout = action.getDuration();
        if (!WasActionTaken) {
            TimeActionTaken = org.a.a.b_2.a();
            WasActionTaken = true;
        }
        CooldownTime = null;
        CurrentExponentialBackoffValue = INITIAL_EXPONENTIAL_BACKOFF_VALUE;
    }

    public void revert(ActionFactory actionFactory) {
        if (this.WasActionTaken) {
            final EventAction action = createAction(actionFactory);
            action.stop();
            this.LastUpdated = org.a.a.b_2.a();
            this.WasActionTaken = false;
            TimeActionTaken = null;
        }
    }

    public void setEventActionType(ActionType eventActionType, ActionFactory actionFactory) {
        this.EventActionType = eventActionType;
        this.Timeout = createAction(actionFactory).getDuration();
    }

    public abstract boolean shouldReplace(SpaceshipEvent other);

    protected WritableMap toWritableMap() {
        WritableNativeMap result = new WritableNativeMap();
        result.putString(EVENT_ID_KEY, this.getId());
        result.putString(EVENT_ACTION_KEY, EventActionType.name());
        result.putString("eventType", EventType.name());
        result.putBoolean("wasActionTaken", WasActionTaken);
        if (WasActionTaken && TimeActionTaken != null) {
            result.putInt("daysSinceActionTaken", org.a.a.l.a(this.TimeActionTaken, org.a.a.b_2.a()).c());
        }
        result.putString("lastUpdated", Long.toString(this.LastUpdated.d()));
        if (AdditionalParameters != null && !this.AdditionalParameters.isEmpty()) {
            result.putMap("additionalParameters", (WritableMap) ReactBridgeConverters.toWritableStringMap(this.AdditionalParameters));
        }
        return result;
    }

    protected Map<String, String> baseToNativeMap() {
        final Map<String, String> properties = hz.c();
        properties.put(EVENT_ACTION_KEY, EventActionType.name());
        if (AdditionalParameters != null && !AdditionalParameters.isEmpty()) {
            properties.putAll(AdditionalParameters);
        }
        return properties;
    }

    @VisibleForTesting
    public void setLastUpdated(org.a.a.b_2 datetime) {
        LastUpdated = datetime;
    }
    @Override
    public boolean wasActionTaken() {
        return this.WasActionTaken;
    }

    @Override
    public ActionType getEventActionType() {
        return this.EventActionType;
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe("TypeName: %s, Action: %s, Priority: %d, Timeout: %s, LastUpdated: %s",
                EventType, EventActionType, Priority, Timeout, LastUpdated);
    }

    private void setCooldownTime(org.a.a.b_2 cooldownTime) {
        CooldownTime = cooldownTime;
    }

    private static org.a.a.m min(org.a.a.m a, org.a.a.m b) {
        return a.c(b) ? a : b;
    }
}
