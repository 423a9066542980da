/*
 * Monitors an app's data use against a byte threshold taken from the event's parameters, and
 * builds a popup that offers to extend that allowance or dismiss it. performAction registers the
 * event's descriptor with the waiting listener, then asks the network rules to monitor the package
 * from the data plan's cycle start. revertAction undoes both steps. resyncForegroundApps moves the
 * descriptor from the waiting listener to the foreground popup handler and replays the current
 * foreground packages to both. getPopupDialogView fills its text from the threshold and, when a
 * capped plan is set, from remaining data and days.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.base.Optional;
import com.meltelio.dataplan.DataPlan;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.spaceship.event.dataplan.DataPlanFetcher;
import com.meltelio.spaceship.event.dataplan.DataPlanPeriod;
import com.meltelio.spaceship.event.dataplan.DataPlanSettings;
import com.meltelio.tia.TIAModule;
import com.meltelio.tia.TimeInAppMonitorInterface;
import com.meltelio.utils.OneTimeExecutor;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.SizeFormatter;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class NotifyAfterAppUsageEventAction extends PackageAction {
  @Inject
  MeltelioNetworkRules networkRules;
  @Inject
  OneTimeExecutor oneTimeExecutor;
  @Inject
  OverlayPermissionHandler appInForegroundPopup;
  @Inject
  TrafficTrackingHandler appWaitingForPopupListener;
  @Inject
  TimeInAppMonitorInterface timeInAppMonitor;
  @Inject
  EventManager eventManager;
  @Inject
  PackageUtils packageUtils;
  @Inject
  DataPlanFetcher dataPlanFetcher;
  @Inject
  DataPlanSettings dataPlanSettings;
  @Inject
  SoftErrorHelper softErrorHelper;
  @Inject
  SizeFormatter sizeFormatter;
  @Inject
  EventActionAnalyticsHelper analyticsHelper;
  @Inject
  DataUsageManager dataUsageManager;
  
  /**
   * 2147483647 days (Integer.MAX_VALUE), about 1.86e17 ms, which still fits in a long. getTimeOut
   * returns it for every instance.
   */
  private static final Duration maxTimeOut = Duration.standardDays(2147483647L);

  private static void injectFromContext(Context context, NotifyAfterAppUsageEventAction action) {
    // The Ultralight path resolves all thirteen dependencies from one injector. Otherwise the auto
    // provider resolves them and writes them through setFields.
    if (UltralightConfig.enabled) {
      Injector injector = FbInjector.get(context);
      action.networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);
      action.oneTimeExecutor = UtilsModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(injector);
      action.appInForegroundPopup = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppInForegroundPopup$xXXACCESS_METHOD(injector);
      action.appWaitingForPopupListener = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppWaitingForPopupListener$xXXACCESS_METHOD(injector);
      action.timeInAppMonitor = TIAModule.$ul_$xXXcom_meltelio_tia_TimeInAppMonitorInterface$xXXACCESS_METHOD(injector);
      action.eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
      action.packageUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector);
      action.dataPlanFetcher = EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanFetcher$xXXACCESS_METHOD(injector);
      action.dataPlanSettings = EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(injector);
      action.softErrorHelper = UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(injector);
      action.sizeFormatter = UtilsModule.$ul_$xXXcom_meltelio_utils_SizeFormatter$xXXACCESS_METHOD(injector);
      action.analyticsHelper = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_EventActionAnalyticsHelper$xXXACCESS_METHOD(injector);
      action.dataUsageManager = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(injector);
    } else {
      // Let the injector populate the fields itself.
      new NotifyAfterAppUsageEventActionAutoProvider().inject(action);
    }
  }

  /**
   * Assigns each dependency by position, with no checks. The auto provider passes them in this
   * same order.
   */
  static void setFields(NotifyAfterAppUsageEventAction action, MeltelioNetworkRules networkRules,
      OneTimeExecutor oneTimeExecutor, OverlayPermissionHandler appInForegroundPopup,
      TrafficTrackingHandler appWaitingForPopupListener, TimeInAppMonitorInterface timeInAppMonitor,
      EventManager eventManager, PackageUtils packageUtils, DataPlanFetcher dataPlanFetcher,
      DataPlanSettings dataPlanSettings, SoftErrorHelper softErrorHelper, SizeFormatter sizeFormatter,
      EventActionAnalyticsHelper analyticsHelper, DataUsageManager dataUsageManager) {
    action.networkRules = networkRules;
    action.oneTimeExecutor = oneTimeExecutor;
    action.appInForegroundPopup = appInForegroundPopup;
    action.appWaitingForPopupListener = appWaitingForPopupListener;
    action.timeInAppMonitor = timeInAppMonitor;
    action.eventManager = eventManager;
    action.packageUtils = packageUtils;
    action.dataPlanFetcher = dataPlanFetcher;
    action.dataPlanSettings = dataPlanSettings;
    action.softErrorHelper = softErrorHelper;
    action.sizeFormatter = sizeFormatter;
    action.analyticsHelper = analyticsHelper;
    action.dataUsageManager = dataUsageManager;
  }

  @Override
  public void inject() {
    injectFromContext(getContext(), this);
  }
  
  @Override
  public String getName() {
    return "NotifyAfterAppUsageEventAction";
  }

  @Override
  public void performAction(Map<String, String> additionalParameters) {
    // The threshold is parsed first, so a malformed value is reported and replaced by the default
    // before monitoring starts.
    long bytesToLimitAfter = parseBytesToLimit(additionalParameters);
    try {
      DataEventDescriptor descriptor = getDescriptor();
      if (descriptor != null) {
        // Registration happens before monitorApp. If the package is already configured,
        // PackageAlreadyConfigured is caught and ignored: the descriptor stays registered and the
        // method returns normally.
        appWaitingForPopupListener.addDescriptorToListenTo(descriptor);
      }
      // Monitoring counts from the data plan's current cycle start, and the VpnChangeListener is
      // given this action.
      networkRules.monitorApp(new MeltelioNetworkRules.MonitoredApp(getPackageName(), dataPlanFetcher.getCycleStartTime(), bytesToLimitAfter, new VpnChangeListener(this)));
    } catch (MeltelioNetworkRules.PackageAlreadyConfigured e) { }
  }

  @Override
  public void revertAction() {
    // Monitoring stops before the descriptor is removed. A missing descriptor only skips the
    // removal.
    networkRules.stopMonitoringApp(getPackageName());
    DataEventDescriptor dataEventDescriptor = getDescriptor();
    if (dataEventDescriptor != null) {
      appWaitingForPopupListener.removeListenedDescriptor(dataEventDescriptor);
    }
  }

  @Override
  public View getPopupDialogView(final WindowManager windowManager, Context context, final ReadableEventDescriptor descriptor) {
    View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_in_foreground_popup_layout, null);

    final Button extendButton = (Button)dialogView.findViewById(R.id.popup_action_button);
    // The allowance is read from the descriptor's own parameters, falling back to the default when
    // the key is absent or malformed.
    long extraDataAllowance = parseBytesToLimit(descriptor.getAdditionalParameters());
    // The extension offered is half the allowance, rounded down: an allowance of 200 bytes offers
    // 100, and 201 also offers 100.
    long bytesToLimitFrom = halve(extraDataAllowance);

    SizeFormatter.DataUnitStrings dataUnitStrings = this.sizeFormatter.format(bytesToLimitFrom);
    extendButton.setText(context.getString(R.string.notify_popup_dialog_extend_button_label, dataUnitStrings.size, dataUnitStrings.unit));
    // The listener receives both the full allowance and the halved extension, along with the
    // window and view.
    extendButton.setOnClickListener(new ExtendClickListener(this, descriptor, extraDataAllowance, bytesToLimitFrom, windowManager, dialogView));

    final TextView description = (TextView)dialogView.findViewById(R.id.popup_description);
    // The description shows the full allowance, split by SizeFormatter into a size and a unit.
    SizeFormatter.DataUnitStrings sizeSoFar = this.sizeFormatter.format(extraDataAllowance);

    String appName = packageUtils.getAppNameFromPackageName(getPackageName());
    String htmlString = context.getString(
            R.string.notify_popup_dialog_description_with_context, appName, sizeSoFar.size, sizeSoFar.unit);
    
    String line2 = context.getString(R.string.notify_popup_dialog_description_with_context);

    // The formatted resource string is parsed as HTML, so markup in it is rendered.
    description.setText(Html.fromHtml(context.getString(R.string.notify_popup_dialog_description_with_context, packageUtils.getAppNameFromPackageName(getPackageName()), sizeSoFar.size, sizeSoFar.unit)));
    
    TextView line2View = (TextView)dialogView.findViewById(R.id.popup_description_line2);
    Optional<DataPlan> settingsOptional = dataPlanSettings.getDataPlan();
    // The second line is filled only when the plan is not the default, is present and has a data
    // cap. Otherwise the view keeps whatever the layout gives it.
    if (!dataPlanSettings.isDefault() && settingsOptional.isPresent() && settingsOptional.get().dataCap().isPresent()) {
      DataPlan dataPlan = settingsOptional.get();
      long cap = dataPlan.dataCap().get();
      long bytesUsed = dataUsageManager.getBytesUsedInInterval(dataPlanSettings.getInterval());
      // Remaining data is clamped at zero: with a cap of 1000 bytes and 1200 used, 0 is shown
      // instead of -200.
      long bytesLeft = cap - bytesUsed;
      if (bytesLeft < 0) {
        bytesLeft = 0;
      }
      SizeFormatter.DataUnitStrings sizeLeft = this.sizeFormatter.format(bytesLeft);
      // Daily plans show only the remaining data. Other periods also show whole days until the
      // cycle ends.
      if (DataPlanPeriod.fromPeriod(dataPlan.dataPlanPeriod()) == DataPlanPeriod.DAY) { 
        line2View.setText(context.getString(
              R.string.notify_popup_dialog_description_with_context_line2_daily, sizeLeft.size, sizeLeft.unit));
      } else {
        // getStandardDays truncates toward zero, so 36 hours left shows 1 day. An end time already
        // passed gives a negative count, which is clamped to 0.
        long daysLeft =  (new Duration(DateTime.now(), dataPlan.cycleEndTime()).getStandardDays());
        if (daysLeft < 0) {
          daysLeft = 0;
        }
        line2View.setText(context.getString(
              R.string.notify_popup_dialog_description_with_context_line2, sizeLeft.size, sizeLeft.unit, daysLeft));
      }
    }

    final Button dismissButton = (Button)dialogView.findViewById(R.id.popup_dismiss_button);
    dismissButton.setText(context.getString(R.string.notify_popup_dialog_dismiss_button_label));
    dismissButton.setOnClickListener(new DismissClickListener(this, descriptor, windowManager, dialogView));
    // The action type is fixed here rather than read from getEventActionType.
    analyticsHelper.logPopupShown(EventActionType.NOTIFY_AFTER_APP_USAGE_EVENT_ACTION);
    return dialogView;
  }

  @Override
  public Duration getTimeOut() {
    return maxTimeOut;
  }

  private long parseBytesToLimit(Map<String, String> additionalParameters) {
    // 104857600 bytes is used when the key is missing or its value is not a valid long.
    long DEFAULT_BYTES_TO_LIMIT_AFTER = 104857600L;
    long result = DEFAULT_BYTES_TO_LIMIT_AFTER;
    
    String bytesToLimitString = additionalParameters.get("bytesToLimitAfter");
    if (bytesToLimitString != null) {
      try {
        // Long.parseLong rejects decimals, surrounding spaces and values beyond the long range, so
        // inputs like "1.5e9" or " 100" keep the default.
        result = Long.parseLong(bytesToLimitString);
      } catch (NumberFormatException e) {
        // The failure goes to the one-time executor under the fixed key
        // bytes_to_limit_after_not_long, and the default is returned either way.
        oneTimeExecutor.executeIfNeverExecutedBefore(
                "bytes_to_limit_after_not_long",
                new ParseErrorReporter(this, e));
      }
    }
    return result;
  }

  /**
   * Hands the event from the waiting listener to the foreground popup handler, then replays the
   * current foreground packages to both with one shared timestamp. Without a descriptor nothing
   * happens. A null package set skips only the replay.
   */
  final void resyncForegroundApps() {
    DataEventDescriptor dataEventDescriptor = getDescriptor();
    if (dataEventDescriptor != null) {
      appInForegroundPopup.addDescriptorToListenTo(dataEventDescriptor);
      appWaitingForPopupListener.removeListenedDescriptor(dataEventDescriptor);
      Set<String> foregroundProcessCollection = timeInAppMonitor.getForegroundPackages();
      if (foregroundProcessCollection != null) {
        DateTime simpleNow = DateTime.now();
        appInForegroundPopup.onForegroundAppsChanged(foregroundProcessCollection, simpleNow);
        appWaitingForPopupListener.onForegroundAppsChanged(foregroundProcessCollection, simpleNow);
      }
    }
  }
  
  /**
   * Returns null when the event manager has no descriptor for this event id. A descriptor of
   * another type throws ClassCastException at the cast.
   */
  @Nullable
  private DataEventDescriptor getDescriptor() {
    return (DataEventDescriptor) eventManager.getEventDescriptor(getEventId());
  }

  /**
   * Integer division truncates toward zero: halve(7) is 3, and halve(-7) is -3.
   */
  private static long halve(long x) {
    return x / 2;
  }
  
  /**
   * One and a half times x, with the half rounded down: addHalf(100) is 150 and addHalf(7) is 10.
   */
  static long addHalf(long x) {
    return halve(x) + x; 
  }
}
