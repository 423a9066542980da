/*
 * Limits one app's traffic through the VPN client and shows a popup offering more data once the
 * limit is hit. start must run first, because it fills the injected fields that every other method
 * uses. apply reads the byte limit from the stored parameters, starts tracking the stored
 * descriptor and registers a TrafficLimitRule whose LimitCallback calls back into onLimitReached.
 * stop removes that rule and ends tracking. createPopupView wires up ExtendClickListener and
 * DismissClickListener, which reach into this object's package-private fields and write a raised
 * limit back into the stored parameters for the next parseBytesLimit.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.IdResources;
import com.facebook.LayoutResources;
import com.facebook.StringResources;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.InjectionMode;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.SpaceshipEvent;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.tia.ConnectionStateHolder;
import com.meltelio.utils.AppSettings;
import com.meltelio.utils.DataSizeFormatter;
import com.meltelio.utils.FormattedSize;
import com.meltelio.utils.LimitSettings;
import com.meltelio.utils.reporting.ErrorReporter;
import com.meltelio.utils.traffic.TrafficSnapshot;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.DuplicateRuleException;
import com.meltelio.vpn.remote.TrafficLimitRule;

import org.a.a.b_2;
import org.a.a.m;

import java.util.Map;

import javax.annotation.Nullable;

public class AppInForegroundEvent extends PackageAction {
    @Inject
    private TrafficTrackingHandler eventRecorder;
    /**
     * The package-private injected fields (eventLogger, overlayPermissionHandler, errorReporter,
     * eventStore) are read directly by the listener classes in this package.
     */
    @Inject
    PopupDialogLogger eventLogger;
    @Inject
    private com.meltelio.tia.ConnectionStateHolder trafficTracker;
    @Inject
    OverlayPermissionHandler overlayPermissionHandler;
    @Inject
    private AppRoutingManager vpnRemoteClient;
    @Inject
    private com.meltelio.utils.AppSettings appSettings;
    @Inject
    ErrorReporter errorReporter;
    @Inject
    private DataSizeFormatter dataSizeFormatter;
    @Inject
    EventManager eventStore;
    @Inject
    private com.meltelio.utils.LimitSettings limitSettings;

    /**
     * A shared constant, so every getDuration call returns the same instance.
     */
    private static final m MAX_INTERVAL = m.a(2147483647L);

    // Injects dependencies either through the generated code or through the runtime injector.
    private static final void inject(Context context, AppInForegroundEvent event) {
        if (InjectionMode.GENERATED) {
            injectFields(FbInjector.get(context), event);
        } else {
            FbInjector.injectMe(AppInForegroundEvent.class, event, context);
        }
    }

    /**
     * Assigns all ten injected fields from the injector. A field added to the class needs a line
     * here too, or it stays null under generated injection.
     */
    private static void injectFields(InjectorLike injector, AppInForegroundEvent event) {
        event.eventRecorder = TrafficTrackingHandler.getInstance(injector);
        event.eventLogger = PopupDialogLogger.getInstance(injector);
        event.trafficTracker = ConnectionStateHolder.getInstance(injector);
        event.overlayPermissionHandler = OverlayPermissionHandler.getInstance(injector);
        event.vpnRemoteClient = AppRoutingManager.getInstance(injector);
        event.appSettings = AppSettings.getInstance(injector);
        event.errorReporter = ErrorReporter.getInstance(injector);
        event.dataSizeFormatter = DataSizeFormatter.getInstance(injector);
        event.eventStore = EventManager.getInstance(injector);
        event.limitSettings = LimitSettings.getInstance(injector);
    }

    @Override
    public final void start() {
        inject(getContext(), this);
    }

    @Override
    public final void apply(Map<String, String> additionalParameters) {
        long bytesLimit = parseBytesLimit(additionalParameters);
        // If a rule for the package already exists, DuplicateRuleException is swallowed and apply
        // returns normally, with tracking already started above.
        try {
            DataEventDescriptor event = getDescriptor();
            // Tracking starts only when the store still holds a descriptor for getExtra(). The
            // rule is added either way.
            if (event != null) {
                eventRecorder.startTracking(event);
            }
            // The LimitCallback holds this action, so onLimitReached runs when the VPN client
            // reports that the limit was reached.
            vpnRemoteClient.addTrafficLimit(new TrafficLimitRule(getPackageName(), b_2.a().i().J_(), bytesLimit, new LimitCallback(this)));
        } catch (DuplicateRuleException e) {
        }
    }

    @Override
    public final void stop() {
        // Removes the rule by package name first, then ends tracking only if the descriptor is
        // still stored.
        vpnRemoteClient.removeTrafficLimit(getPackageName());
        DataEventDescriptor event = getDescriptor();
        if (event != null) {
            eventRecorder.stopTracking(event);
        }
    }

    @Override
    public final m getDuration() {
        return MAX_INTERVAL;
    }

    @Override
    public final View createPopupView(WindowManager windowManager, Context context, SpaceshipEvent descriptor) {
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutResources.app_in_foreground_popup_layout, null);
        Button actionButton = (Button) view.findViewById(IdResources.popup_action_button);
        // Example: with the default 104857600-byte limit, the extension is 52428800 bytes, which
        // the formatter splits into the value and unit shown on the button.
        long bytesLimit = parseBytesLimit(descriptor.getAdditionalParameters());
        long extensionBytes = halve(bytesLimit);
        FormattedSize extensionSize = dataSizeFormatter.format(extensionBytes);
        actionButton.setText(context.getString(StringResources.notify_popup_dialog_extend_button_label, new Object[]{extensionSize.value, extensionSize.unit}));
        // The listener gets both the full limit and the half, because it stores scaleUp of the
        // former and logs the latter.
        actionButton.setOnClickListener(new ExtendClickListener(this, descriptor, bytesLimit, extensionBytes,
                        windowManager, view));

        TextView descriptionText = (TextView) view.findViewById(IdResources.popup_description);
        FormattedSize appSize = dataSizeFormatter.format(bytesLimit);
        String description = context.getString(StringResources.notify_popup_dialog_description_with_context, new Object[]{limitSettings.getAppName(getPackageName()), appSize.value, appSize.unit});
        String app = context.getString(StringResources.notify_popup_dialog_description_with_context);
        // Html.fromHtml renders markup in the formatted string, whose arguments are the app name
        // and the formatted limit.
        descriptionText.setText(Html.fromHtml(context.getString(StringResources.notify_popup_dialog_description_with_context, new Object[]{limitSettings.getAppName(getPackageName()), appSize.value, appSize.unit})));

        Button dismissButton = (Button) view.findViewById(IdResources.popup_dismiss_button);
        dismissButton.setText(context.getString(StringResources.notify_popup_dialog_dismiss_button_label));
        dismissButton.setOnClickListener(new DismissClickListener(this, descriptor, windowManager, view));

        // Logged while the view is being built, before it is returned to the caller.
        eventLogger.logPopupShown(ActionType.NOTIFY_AFTER_APP_USAGE_EVENT_ACTION);

        return view;
    }

    /**
     * Integer division truncates: 7 gives 3, and -7 gives -3.
     */
    private static long halve(long j) {
        return j / 2;
    }

    /**
     * Reads bytesToLimitAfter, the key that ExtendClickListener rewrites, so a limit raised from
     * the popup is picked up here on the next call.
     */
    private long parseBytesLimit(Map<String, String> extra) {
        // 100 MiB unless the parameters say otherwise
        long bytesLimit = 104857600L;

        String bytesLimitString = extra.get("bytesToLimitAfter");
        if (bytesLimitString != null) {
            try {
                bytesLimit = Long.parseLong(bytesLimitString);
            } catch(NumberFormatException e) {
                // A value such as abc keeps the default and hands a NumberParseErrorLogger to
                // runOnce under the same key that the logger reports with.
                runOnce("bytes_to_limit_after_not_long", new NumberParseErrorLogger(this, e));
            }
        }
        return bytesLimit;
    }

    /**
     * Reached through LimitCallback. It does nothing when the descriptor is no longer in the
     * store.
     */
    final void onLimitReached() {
        DataEventDescriptor event = getDescriptor();
        if (event != null) {
            overlayPermissionHandler.onLimitReached(event);
            eventRecorder.stopTracking(event);
            TrafficSnapshot state = this.trafficTracker.getState();
            if (state != null) {
                // One b_2.a() result is passed to both updates, so they receive the same value.
                b_2 dateTime = b_2.a();
                overlayPermissionHandler.updateSnapshot(state, dateTime);
                eventRecorder.updateSnapshot(state, dateTime);
            }
        }
    }

    @Nullable
    private DataEventDescriptor getDescriptor() {
        // Uses getExtra() as the key for findById. It returns null when nothing is found, and the
        // cast fails if the stored entry is of another type.
        return (DataEventDescriptor) eventStore.findById(getExtra());
    }

    // Grows a byte limit by half of itself.
    static long scaleUp(long old) {
        // Example: 104857600 gives 104857600 + 52428800 = 157286400. Inputs above two thirds of
        // Long.MAX_VALUE wrap past the long range.
        return old + halve(old);
    }

}
