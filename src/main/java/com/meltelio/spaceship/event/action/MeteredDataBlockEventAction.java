/*
 * Blocks metered data for an app whatever its usage kind, and builds a popup that offers to lift
 * the block. performAction lets the base class run first, then registers the event's descriptor
 * with the foreground popup handler. getPopupDialogView builds the popup only if the action was
 * taken and the VPN is not unapproved. inject() must run before performAction, revertAction or
 * getPopupDialogView, since each of them dereferences injected fields.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioNetworkRules.UsageMatch;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.Map;

public class MeteredDataBlockEventAction extends BaseMeteredDataBlockEventAction {
  @Inject
  MeltelioNetworkRules networkRules;
  @Inject
  PackageUtils packageUtils;
  @Inject
  OverlayPermissionHandler appInForegroundPopup;
  @Inject
  EventManager eventManager;
  @Inject
  EventActionAnalyticsHelper analyticsHelper;

  /**
   * Holds the descriptor for this event. It stays null until revertAction first looks it up, and
   * is not refreshed afterwards.
   */
  private ReadableEventDescriptor eventDescriptor = null;

  private static void injectFromContext(Context context, MeteredDataBlockEventAction action) {
    // The Ultralight path resolves all five dependencies from one injector. The other path goes
    // through the auto provider and setFields.
    if (UltralightConfig.enabled) {
      Injector injector = FbInjector.get(context);
      action.networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);
      action.packageUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector);
      action.appInForegroundPopup = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppInForegroundPopup$xXXACCESS_METHOD(injector);
      action.eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
      action.analyticsHelper = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_EventActionAnalyticsHelper$xXXACCESS_METHOD(injector);
    } else {
      // Let the injector populate the fields itself.
      new MeteredDataBlockEventActionAutoProvider().inject(action);
    }
  }

  /**
   * The auto provider calls this to assign each dependency as given, with no null checks.
   */
  static void setFields(MeteredDataBlockEventAction action, MeltelioNetworkRules networkRules, PackageUtils packageUtils,
      OverlayPermissionHandler appInForegroundPopup, EventManager eventManager, EventActionAnalyticsHelper analyticsHelper) {
    action.networkRules = networkRules;
    action.packageUtils = packageUtils;
    action.appInForegroundPopup = appInForegroundPopup;
    action.eventManager = eventManager;
    action.analyticsHelper = analyticsHelper;
  }

  @Override
  public void inject() {
    injectFromContext(getContext(), this);
  }
  
  @Override
  public String getName() {
    return "MeteredDataBlockEventAction";
  }

  @Override
  protected final UsageMatch getUsageMatch() {
    // ALL makes the block apply to every usage kind, unlike the background-only variant.
    return UsageMatch.ALL;
  }
  
  @Override
  public void performAction(Map<String, String> additionalParameters) {
    // The base action runs before the descriptor is looked up. A missing descriptor skips
    // registration. A descriptor that is not a DataEventDescriptor throws ClassCastException at
    // the cast.
    super.performAction(additionalParameters);
    DataEventDescriptor descriptor = (DataEventDescriptor) eventManager.getEventDescriptor(getEventId());
    if (descriptor != null) {
      appInForegroundPopup.addDescriptorToListenTo(descriptor);
    }
  }

  @Override
  protected final MeltelioNetworkRules getNetworkRules() {
    return networkRules;
  }
  
  @Override
  public void revertAction() {
    // Looks the descriptor up only on the first revert, and always before the base revert runs.
    if (eventDescriptor == null) {
      eventDescriptor = eventManager.getEventDescriptor(getEventId());
    }
    super.revertAction();
  }

  @Override
  public View getPopupDialogView(final WindowManager windowManager, Context context, final ReadableEventDescriptor descriptor) {
    // Both conditions must hold. Otherwise null is returned, no view is inflated and nothing is
    // logged.
    if (descriptor.wasActionTaken() && !LocalVpnServiceDelegate.isVpnApproved(context).isUnapproved()) {
      final View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_in_foreground_popup_layout, null);

      final TextView description = (TextView)dialogView.findViewById(R.id.popup_description);
      // The app name comes from this action's package, not from the descriptor passed in.
      final String appName = packageUtils.getAppNameFromPackageName(getPackageName());
      description.setText(context.getString(R.string.block_popup_dialog_description, appName));

      final Button unblockButton = (Button)dialogView.findViewById(R.id.popup_action_button);
      unblockButton.setText(context.getString(R.string.block_popup_dialog_unblock_button_label));
      // The unblock listener receives the descriptor, window manager and view. The keep-blocked
      // listener below gets no descriptor.
      unblockButton.setOnClickListener(new PopupUnblockClickListener(this, descriptor, windowManager, dialogView));

      final Button popUpDismissButton = (Button)dialogView.findViewById(R.id.popup_dismiss_button);
      popUpDismissButton.setText(context.getString(R.string.block_popup_dialog_dismiss_button_label));
      popUpDismissButton.setOnClickListener(new PopupKeepBlockedClickListener(this, windowManager, dialogView));
      // Logged only on the path that returns a view, once per call.
      analyticsHelper.logPopupShown(getEventActionType());
      return dialogView;
    }  else {
      return null;
    }
  }
}
