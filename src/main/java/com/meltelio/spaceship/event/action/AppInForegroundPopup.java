/*
 * Builds the popup shown for this action's package, which offers to unblock the package or dismiss
 * the popup. The same five collaborators are filled either by injectSelf or by the static
 * injectWithContext path. onEventData marks the matching data event as triggered in the event
 * store. createView returns null unless the event's action was taken and VPN approval is not in
 * the unapproved state. Clicks go to UnblockClickListener and BlockDismissClickListener, which
 * receive this action, the window manager and the inflated layout.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.IdResources;
import com.facebook.LayoutResources;
import com.facebook.StringResources;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightFlags;
import com.meltelio.spaceship.event.EventDescriptor;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.utils.InstalledPackageManager;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.ScopeType;

import java.util.Map;

public class AppInForegroundPopup extends BlockingPopupAction {
   @Inject
   AppRoutingManager vpnRemote;
   @Inject
   InstalledPackageManager appNameHelper;
   @Inject
   EventStore eventStore;
   @Inject
   PopupLogger popupLogger;
   @Inject
   EventManager eventManager;
   /**
    * Set once by refreshDescriptor from the event manager and never cleared in this class, so
    * later refreshes keep the first lookup.
    */
   private EventDescriptor cachedDescriptor = null;

   // Injects the annotated fields, statically when the static injection is enabled.
   private static final void injectWithContext(Context context, AppInForegroundPopup targetObject) {
      if(UltralightFlags.useStaticInjection) {
         injectFromInjector(FbInjector.get(context), targetObject);
      } else {
         FbInjector.injectMembers(AppInForegroundPopup.class, targetObject, context);
      }

   }

   /**
    * Fills every injected field from the given injector; both injectSelf and the static-injection
    * branch of injectWithContext go through here.
    */
   private static void injectFromInjector(Injector injector, AppInForegroundPopup target) {
      target.vpnRemote = AppRoutingManager.fromInjector(injector);
      target.appNameHelper = InstalledPackageManager.getLazyInstance(injector);
      target.eventStore = EventStore.fromInjector(injector);
      target.eventManager = EventManager.fromInjector(injector);
      target.popupLogger = PopupLogger.fromInjector(injector);
   }

   @Override
   public final void injectSelf() {
      injectFromInjector(this.getInjector(), this);
   }

   @Override
   protected final ScopeType getTrafficType() {
      return ScopeType.ALL;
   }

   @Override
   public final void onEventData(Map<String, String> additionalParameters) {
      super.onEventData(additionalParameters);
      // The cast assumes the event stored under this action's key is a data event; a lookup that
      // finds nothing gives null and is skipped.
      DataEventDescriptor descriptor = (DataEventDescriptor)this.eventManager.findEvent(this.getEventKey());
      if(descriptor != null) {
         this.eventStore.markTriggered(descriptor);
      }

   }

   @Override
   protected final AppRoutingManager getVpnRemote() {
      return this.vpnRemote;
   }

   @Override
   public final void refreshDescriptor() {
      // The event manager is asked only on the first call, but the base refresh runs on every
      // call.
      if(this.cachedDescriptor == null) {
         this.cachedDescriptor = this.eventManager.findEvent(this.getEventKey());
      }

      super.refreshDescriptor();
   }

   @Override
   public final View createView(WindowManager windowManager, Context context, EventDescriptor event) {
      // A null return means no popup: both the taken action and a VPN approval state that is not
      // unapproved are required.
      if(event.wasActionTaken() && !LocalVpnServiceDelegate.isVpnApproved(context).isUnapproved()) {
         LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
         View layout = inflater.inflate(LayoutResources.app_in_foreground_popup_layout, null);
         TextView descriptionTextView = (TextView)layout.findViewById(IdResources.popup_description);
         // The label of this action's package becomes the format argument of the description
         // string.
         String appName = this.appNameHelper.getAppLabel(this.getPackageName());
         descriptionTextView.setText(context.getString(StringResources.block_popup_dialog_description, appName));
         Button actionButton = (Button)layout.findViewById(IdResources.popup_action_button);
         actionButton.setText(context.getString(StringResources.block_popup_dialog_unblock_button_label));
         // Only the unblock listener gets the event; the dismiss listener below gets only this
         // action, the window manager and the layout.
         actionButton.setOnClickListener(new UnblockClickListener(this, event, windowManager, layout));
         Button dismissButton = (Button)layout.findViewById(IdResources.popup_dismiss_button);
         dismissButton.setText(context.getString(StringResources.block_popup_dialog_dismiss_button_label));
         dismissButton.setOnClickListener(new BlockDismissClickListener(this, windowManager, layout));
         // Logged only on the branch that returns a view, so a suppressed popup is never counted
         // as shown.
         this.popupLogger.logShown(this.getEventName());
         return layout;
      } else {
         return null;
      }
   }
}
