/*
 * Describes a data-usage alert for one app package, serialised by Gson through the SerializedName
 * fields and identified by package name plus event type. Two factories build it: one for user-set
 * alerts with top priority and no timeout, and one from detection parameters. createAction turns
 * it into a package action, and shouldReplace weighs priority and freshness against another data
 * alert. The header, description and two map builders turn its fields into display text and
 * key-value maps. equals and hashCode both go through the cached getId, so descriptors with the
 * same package and type compare equal.
 */
package com.meltelio.spaceship.event.data;

import com.facebook.R;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReadableMap;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.meltelio.spaceship.event.EventConstants;
import com.meltelio.spaceship.event.EventDescriptorHelper;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.WritableEventDescriptor;
import com.meltelio.spaceship.event.action.EventAction;
import com.meltelio.spaceship.event.action.EventActionFactory;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.utils.InteractivityType;

import java.util.Map;

import javax.annotation.Nullable;

import org.joda.time.Duration;

@DoNotStrip
public class DataEventDescriptor extends WritableEventDescriptor {

    /**
     * The string value must match the keys already stored in AdditionalParameters, since
     * createAction looks it up verbatim.
     */
    public static final String IS_LOCAL_VPN_STATE_CHANGE_REQUIRED_KEY = "isLocalVpnStateChangeReuired";
    protected static final String INTERACTIVITY_TYPE_KEY = "interactivityType";
    protected static final String TIME_SPENT_KEY = "timeSpentSeconds";
    protected static final String DATA_USED_KEY = "dataUsedBytes";
    protected static final String LENGTH_OF_INTERVAL_FOR_QUERY = "lengthOfIntervalForQuery";

    @SerializedName("interactivityType")
    public InteractivityType InteractivityType;
    @SerializedName("packageName")
    public String PackageName;
    @SerializedName("lengthOfIntervalForQuery")
    public Duration LengthOfIntervalForQuery;

    /**
     * Leaves the fields unset. The map builders below need InteractivityType and
     * LengthOfIntervalForQuery to be set before they run.
     */
    public DataEventDescriptor() {

    }

    protected DataEventDescriptor(EventActionType eventActionType, int priority, com.meltelio.spaceship.event.EventType notificationType,
                                  Duration timeToLive, InteractivityType interactivityType, String packageName,
                                  Duration lengthOfIntervalForQuery, @Nullable Map<String, String> additionalParameters) {
        super(eventActionType, priority, notificationType, timeToLive);
        this.InteractivityType = interactivityType;
        this.PackageName = packageName;

        // A null map skips the copy. Otherwise its entries are added to the inherited
        // AdditionalParameters map.
        if (additionalParameters != null) {
            this.AdditionalParameters.putAll(additionalParameters);
        }

        this.LengthOfIntervalForQuery = lengthOfIntervalForQuery;
    }

    public static DataEventDescriptor createUserCreatedDescriptor(String packageName,
                                                                  EventActionType actionType,
                                                                  @Nullable Map<String, String> extra){
        // Because of the Integer.MAX_VALUE priority, shouldReplace lets a fresh user-created alert
        // yield only to another alert of that same priority.
        return new DataEventDescriptor(actionType, Integer.MAX_VALUE, com.meltelio.spaceship.event.EventType.DATA_HOGGER, EventConstants.INFINITE_TIMEOUT,
                com.meltelio.utils.InteractivityType.ALL, packageName, Duration.ZERO, extra);
    }

    public static DataEventDescriptor createDetectedDescriptor(DataEventDetectionParameters parameters, String packageName) {
        // Takes every setting from the detection parameters and copies no additional parameters.
        return new DataEventDescriptor(parameters.getEventActionType(), parameters.getPriority(), parameters.getEventType(),
                parameters.getTimeout(), parameters.getInteractivityType(), packageName, parameters.getLengthOfIntervalForQuery(), null);
    }

    public static String getIdByPackageAndEvent(String packageName, com.meltelio.spaceship.event.EventType eventType) {
        // Formats the same way as getId, so it rebuilds a stored descriptor's id from its package
        // and type without needing an instance.
        return StringFormatUtil.formatStrLocaleSafe("%s_%s", packageName, eventType);
    }

    @Nullable
    private transient String mId;

    @Override
    public String getId() {
        // Computed once. Later changes to PackageName or EventType do not change the id.
        if (mId == null) {
            mId = StringFormatUtil.formatStrLocaleSafe("%s_%s", this.PackageName, this.EventType);
        }
        return mId;
    }

    @Override
    public EventAction createAction(EventActionFactory actionFactory) {
        String isLocalVpnStateChangeReuired = this.getAdditionalParameters().get(IS_LOCAL_VPN_STATE_CHANGE_REQUIRED_KEY);
        // A missing or empty flag counts as true. Otherwise Boolean.valueOf accepts only a
        // case-insensitive true, so a value such as yes gives false.
        boolean localVpnStateChangeReuired = Strings.isNullOrEmpty(isLocalVpnStateChangeReuired) ? true : Boolean.valueOf(isLocalVpnStateChangeReuired).booleanValue();
        return actionFactory.createPackageAction(EventActionType, PackageName, getId(), localVpnStateChangeReuired);
    }

    @Override
    public boolean shouldReplace(ReadableEventDescriptor event) {
        // Only another DataEventDescriptor can replace this one, and only while no action has been
        // taken on this one and it is not cooled.
        if ((event instanceof DataEventDescriptor) && !this.wasActionTaken() && !this.isCooled()) {
            // While this one is fresh, a lower-priority event loses and an equal or higher one
            // wins: with this priority 5, an event of 3 gives false and one of 5 or 7 gives true.
            // Once this one is no longer fresh, any qualifying event wins.
            if (this.isFresh() && event.getPriority() <= this.Priority) {
                return event.getPriority() >= this.Priority;
            }
            return true;
        } else {
                return false;
        }
    }

    @Override
    public String getHeader(EventDescriptorHelper eventConfig) {
        return eventConfig.getStringResource(R.string.
                data_alert_notification_header, eventConfig.packageNameToAppName(PackageName));
    }

    @Override
    public String getDescription(EventDescriptorHelper eventConfig) {
        // Only BACKGROUND picks the background text. Every other value, including null, gets the
        // foreground text.
        if (InteractivityType == com.meltelio.utils.InteractivityType.BACKGROUND) {
            return eventConfig.getStringResource(R.string.data_alert_background_notification_description);
        }

        return eventConfig.getStringResource(R.string.data_alert_foreground_notification_description);
    }

    @Override
    public ReadableMap toMapForReactNative(EventDescriptorHelper eventConfig) {
        com.facebook.react.bridge.WritableMap map = this.createReactNativeMap();
        map.putString("packageName", this.PackageName);
        map.putString("dataUsedBytes", Long.toString(eventConfig.getPackageDataUsageBytes(this.PackageName)));
        // The React Native map stores seconds as an int cast, while toNativeMap writes them as a
        // long string.
        map.putInt("timeSpentSeconds", (int)eventConfig.getPackageTimeInApp(this.PackageName).getStandardSeconds());
        map.putString("appName", eventConfig.packageNameToAppName(this.PackageName));
        map.putString("interactivityType", this.InteractivityType.toString());
        return map;
    }

    @Override
    public Map<String, String> toNativeMap(EventDescriptorHelper eventConfig) {
        // Unlike the React Native map, this one also carries lengthOfIntervalForQuery in
        // milliseconds, and it omits appName.
        final Map<String, String>  nativeMap = createNativeMap();
        nativeMap.put("packageName", this.PackageName);
        nativeMap.put("dataUsedBytes", Long.toString(eventConfig.getPackageDataUsageBytes(this.PackageName)));
        nativeMap.put("interactivityType", this.InteractivityType.toString());
        nativeMap.put("timeSpentSeconds", Long.toString(eventConfig.getPackageTimeInApp(this.PackageName).getStandardSeconds()));
        nativeMap.put("lengthOfIntervalForQuery", Long.toString(LengthOfIntervalForQuery.getMillis()));
        return nativeMap;
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe("%s, package name: %s", super.toString(), PackageName);
    }

    @Override
    public boolean equals(Object obj) {
        // Two descriptors are equal when their ids match, and subclasses compare by id too.
        // hashCode below hashes the same id so that the two stay consistent.
        if (obj instanceof DataEventDescriptor) {
            DataEventDescriptor descriptor = (DataEventDescriptor) obj;
            return descriptor.getId().equals(getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
