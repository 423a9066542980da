/*
 * Watches data usage of one package after its event fires, and builds a popup that offers to
 * extend the byte limit by half or to dismiss it. onEventData reads the limit from the
 * "bytesToLimitAfter" parameter, logs the start and registers a timed routing rule for the package
 * with a VpnChangeListener bound to this action. refreshDescriptor removes that rule and logs the
 * stop. onUsageLimitReached marks the descriptor triggered and, when a state snapshot exists,
 * stores it and logs it with one shared time value. createView parses the same limit again from
 * the event's parameters to show the current limit and the extension amount.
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
import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightFlags;
import com.meltelio.spaceship.event.EventDescriptor;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.tia.StateTracker;
import com.meltelio.utils.ByteSizeFormatter;
import com.meltelio.utils.FormattedSize;
import com.meltelio.utils.InstalledPackageManager;
import com.meltelio.utils.KeyedTaskRunner;
import com.meltelio.utils.logging.ErrorLogger;
import com.meltelio.utils.state.StateSnapshot;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.DuplicateAppException;
import com.meltelio.vpn.remote.TimedRule;

import java.util.Map;

import javax.annotation.Nullable;

public class NotifyAfterUsageEvent extends UsagePopupAction {
   /**
    * Built once from Integer.MAX_VALUE and returned unchanged by every getTimeLimit call.
    */
   private static final org.a.a.m TIME_LIMIT = org.a.a.m.a((long) Integer.MAX_VALUE);
   @Inject
   private EventLogger eventLogger;
   @Inject
   PopupLogger popupLogger;
   @Inject
   private StateTracker stateTracker;
   @Inject
   EventStore eventStore;
   @Inject
   private AppRoutingManager appRoutingManager;
   /**
    * Used only by parseBytesLimit, which runs a keyed task to report a limit that fails to parse.
    */
   @Inject
   private KeyedTaskRunner settingsProvider;
   @Inject
   ErrorLogger errorLogger;
   @Inject
   private ByteSizeFormatter byteSizeFormatter;
   @Inject
   EventManager eventManager;
   @Inject
   private InstalledPackageManager installedPackageManager;

   // Injects the annotated fields, statically when the static injection is enabled.
   private static final void injectWithContext(Context context, NotifyAfterUsageEvent targetObject) {
      if(UltralightFlags.useStaticInjection) {
         injectFromInjector(FbInjector.get(context), targetObject);
      } else {
         FbInjector.injectMembers(NotifyAfterUsageEvent.class, targetObject, context);
      }

   }

   /**
    * Fills all ten injected fields from the given injector; used by injectSelf and by the
    * static-injection branch of injectWithContext.
    */
   private static void injectFromInjector(Injector injector, NotifyAfterUsageEvent target) {
      target.eventLogger = EventLogger.fromInjector(injector);
      target.popupLogger = PopupLogger.fromInjector(injector);
      target.stateTracker = StateTracker.fromInjector(injector);
      target.eventStore = EventStore.fromInjector(injector);
      target.appRoutingManager = AppRoutingManager.fromInjector(injector);
      target.settingsProvider = KeyedTaskRunner.fromInjector(injector);
      target.errorLogger = ErrorLogger.fromInjector(injector);
      target.byteSizeFormatter = ByteSizeFormatter.fromInjector(injector);
      target.eventManager = EventManager.fromInjector(injector);
      target.installedPackageManager = InstalledPackageManager.getLazyInstance(injector);
   }

   @Override
   public final void injectSelf() {
      injectFromInjector(this.getInjector(), this);
   }

   @Override
   public final void onEventData(Map<String, String> extraData) {
      // Parsed before the try, so a missing or bad parameter has already fallen back to the
      // default before the rule is built.
      long bytesToLimitAfter = this.parseBytesLimit(extraData);

      try {
         DataEventDescriptor vte = this.getDescriptor();
         if(vte != null) {
            this.eventLogger.logStarted(vte);
         }

         // The rule carries the package, a time value, the parsed byte limit and a listener
         // holding this action.
         this.appRoutingManager.addTimedRule(new TimedRule(this.getPackageName(), org.a.a.b_2.n().u().o(), bytesToLimitAfter, new VpnChangeListener(this)));
      } catch (DuplicateAppException duplicateApp) {
         // A DuplicateAppException is ignored, so a rule already registered for the package stays
         // in place, although the start has already been logged.
         ;
      }

   }

   @Override
   public final void refreshDescriptor() {
      // The rule is removed even when no descriptor is found; only the stop log depends on the
      // descriptor.
      this.appRoutingManager.removeTimedRule(this.getPackageName());
      DataEventDescriptor descriptor = this.getDescriptor();
      if(descriptor != null) {
         this.eventLogger.logStopped(descriptor);
      }

   }

   @Override
   public final org.a.a.m getTimeLimit() {
      return TIME_LIMIT;
   }

   // Falls back to 100 MiB when the parameter is missing or not a number.
   private long parseBytesLimit(Map<String, String> extraData) {
      // A key that is present but unparsable is reported under a fixed task name before the
      // fallback; a missing key falls back without a report. Example: "5000" gives 5000, "abc"
      // reports and gives 104857600, and "-1" parses and is returned as is.
      String bytesLimitString = extraData.get("bytesToLimitAfter");
      if(bytesLimitString != null) {
         try {
            return Long.parseLong(bytesLimitString);
         } catch (NumberFormatException parseException) {
            this.settingsProvider.runTask("bytes_to_limit_after_not_long", new ParseErrorReporter(this, parseException));
         }
      }

      return 104857600L;
   }

   /**
    * With no descriptor nothing happens, not even the snapshot. Otherwise the event is marked
    * triggered and its stop is logged before any snapshot is saved.
    */
   final void onUsageLimitReached() {
      DataEventDescriptor vte = this.getDescriptor();
      if(vte != null) {
         this.eventStore.markTriggered(vte);
         this.eventLogger.logStopped(vte);
         StateSnapshot state = this.stateTracker.getSnapshot();
         if(state != null) {
            // One value is passed to both the store and the log, so the two record the same time.
            org.a.a.b_2 now = org.a.a.b_2.n();
            this.eventStore.saveSnapshot(state, now);
            this.eventLogger.logSnapshot(state, now);
         }
      }

   }

   @Override
   public final View createView(WindowManager windowManager, Context context, EventDescriptor event) {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      View layout = inflater.inflate(LayoutResources.app_in_foreground_popup_layout, null);
      Button actionButton = (Button)layout.findViewById(IdResources.popup_action_button);
      // The limit is read from the event's own parameters, so it falls back to 104857600 when they
      // lack it. Example: 104857600 gives an extension of 52428800 for the button label.
      long bytesToLimitThen = this.parseBytesLimit(event.getAdditionalParameters());
      long bytesToExtendBy = halve(bytesToLimitThen);
      FormattedSize formattedExtendBy = this.byteSizeFormatter.format(bytesToExtendBy);
      actionButton.setText(context.getString(StringResources.notify_popup_dialog_extend_button_label, new Object[]{formattedExtendBy.value, formattedExtendBy.unit}));
      // The listener gets both the current limit and the extension, so it has each number it
      // needs.
      actionButton.setOnClickListener(new ExtendClickListener(this, event, bytesToLimitThen, bytesToExtendBy, windowManager, layout));
      TextView descriptionTextView = (TextView)layout.findViewById(IdResources.popup_description);
      FormattedSize formattedBytesToLimitThen = this.byteSizeFormatter.format(bytesToLimitThen);
      String description = context.getString(StringResources.notify_popup_dialog_description_with_context, new Object[]{this.installedPackageManager.getAppLabel(this.getPackageName()), formattedBytesToLimitThen.value, formattedBytesToLimitThen.unit});
      description = context.getString(StringResources.notify_popup_dialog_description_with_context);
      // The string is passed through Html.fromHtml, so markup in the resource shows as formatting
      // rather than as raw tags.
      descriptionTextView.setText(Html.fromHtml(context.getString(StringResources.notify_popup_dialog_description_with_context, new Object[]{this.installedPackageManager.getAppLabel(this.getPackageName()), formattedBytesToLimitThen.value, formattedBytesToLimitThen.unit})));
      Button dismissButton = (Button)layout.findViewById(IdResources.popup_dismiss_button);
      dismissButton.setText(context.getString(StringResources.notify_popup_dialog_dismiss_button_label));
      dismissButton.setOnClickListener(new DismissClickListener(this, event, windowManager, layout));
      // Logged under the fixed action type constant, not under the event name that
      // AppInForegroundPopup uses.
      this.popupLogger.logShown(ActionType.NOTIFY_AFTER_APP_USAGE_EVENT_ACTION);
      return layout;
   }

   @Nullable
   private DataEventDescriptor getDescriptor() {
      // Null when the event manager holds nothing under this action's key; otherwise the cast
      // assumes a data event.
      return (DataEventDescriptor)this.eventManager.findEvent(this.getEventKey());
   }

   private static long halve(long l) {
      // Integer division rounds down: 5 gives 2 and 1 gives 0.
      return l / 2L;
   }

   // The current limit plus half of it.
   static long computeExtendedLimit(long l) {
      // Example: 1000 gives 500 + 1000 = 1500, and 1001 gives 500 + 1001 = 1501, because the
      // halving rounds down.
      return halve(l) + l;
   }
}
