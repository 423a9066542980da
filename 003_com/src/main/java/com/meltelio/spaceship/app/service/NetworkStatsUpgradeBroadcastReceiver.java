/*
 * Broadcast receiver for actions on a notification. A press or a dismissal logs an analytics event
 * tagged with the notification id, and the intent then goes to the base class's
 * handleNotificationIntent. A press also closes open system dialogs first. Ignored notifications
 * are neither logged nor handled, and the logger is injected through injectOnCreate.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.bc;
import com.facebook.analytics2.logger.c;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ar;
import com.facebook.ultralight.Inject;
import com.meltelio.notification.BaseBroadcastReceiver;
import com.meltelio.utils.UtilsModule;

public class NetworkStatsUpgradeBroadcastReceiver extends BaseBroadcastReceiver {
  private static final c upgradeNotificationPressedEvent = c.a("onv_spaceship", "onv_ns_upgrade_notification_pressed");
  private static final c upgradeSettingsPressedEvent = c.a("onv_spaceship", "onv_ns_upgrade_notification_settings_pressed");

  @Inject
  private com.facebook.analytics2.logger.e logger;

  private static final void injectMe(Context context, NetworkStatsUpgradeBroadcastReceiver networkStatsUpgradeBroadcastReceiver) {
    if (com.facebook.ultralight.d.a) {
      staticInjectMe(FbInjector.get(context), networkStatsUpgradeBroadcastReceiver);
    } else {
      FbInjector.a(NetworkStatsUpgradeBroadcastReceiver.class, networkStatsUpgradeBroadcastReceiver, context);
    }
  }

  private static void staticInjectMe(ar injector, NetworkStatsUpgradeBroadcastReceiver networkStatsUpgradeBroadcastReceiver) {
    networkStatsUpgradeBroadcastReceiver.logger = UtilsModule.getLogger(injector);
  }

  @Override
  protected final void injectOnCreate(Context context) {
    injectMe(context, this);
  }

  @Override
  protected final void onNotificationIgnored(Intent intent, String notificationId) {
    // Intentionally empty.
  }

  @Override
  protected final void onNotificationPressed(Context context, Intent intent, String notificationId) {
    // Passing true selects upgradeSettingsPressedEvent. The dialog broadcast goes out before the
    // intent is handled.
    logNotificationEvent(true, notificationId);
    dismissSystemDialogs(context);
    handleNotificationIntent(context, intent);
  }

  private static void dismissSystemDialogs(Context context) {
    // Broadcasting ACTION_CLOSE_SYSTEM_DIALOGS closes open system dialogs such as the notification
    // shade.
    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
  }

  @Override
  protected final void onNotificationDismissed(Context context, Intent intent, String notificationId) {
    // Passing false selects upgradeNotificationPressedEvent, and no dialog broadcast is sent on
    // dismissal.
    logNotificationEvent(false, notificationId);
    handleNotificationIntent(context, intent);
  }

  private void logNotificationEvent(boolean isSettings, String notificationId) {
    c event = isSettings ? upgradeSettingsPressedEvent : upgradeNotificationPressedEvent;

    // The notification_id field is added and e() is called only when a() on the returned event
    // gives true. Otherwise nothing is logged.
    bc loggerEvent = logger.a(event);
    if (loggerEvent.a()) {
      loggerEvent
        .b("notification_id", notificationId)
        .e();
    }
  }
}
