/*
 * Handles taps on the network-stats upgrade notification. A tap on the body or on the action
 * button logs an analytics event tagged with the notification id and then starts the main
 * activity; a dismissal does nothing. The analytics logger is set only in onReceiveStart, so the
 * tap handlers depend on that having run first for the same receiver.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.notifications.NotificationReceiverBase;

public class NetworkStatsUpgradeBroadcastReceiver extends NotificationReceiverBase {
  /**
   * Event logged for a tap on the notification body.
   */
  private static final EventConfig upgradePressedEvent = EventConfig.create("onv_spaceship", "onv_ns_upgrade_notification_pressed");
  /**
   * Event logged for a tap on the notification's action button.
   */
  private static final EventConfig settingsPressedEvent = EventConfig.create("onv_spaceship", "onv_ns_upgrade_notification_settings_pressed");
  @Inject private Analytics2Logger analyticsLogger;

  /**
   * When UltralightConfig is enabled, the logger comes from the injector bound to the context;
   * otherwise the auto provider sets it through setDependencies.
   */
  private static void injectDependencies(Context context, NetworkStatsUpgradeBroadcastReceiver networkStatsUpgradeBroadcastReceiver) {
    if (UltralightConfig.enabled) {
      networkStatsUpgradeBroadcastReceiver.analyticsLogger = MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(FbInjector.get(context));
      return;
    }
    new NetworkStatsUpgradeBroadcastReceiverAutoProvider().inject(networkStatsUpgradeBroadcastReceiver);
  }

  static void setDependencies(NetworkStatsUpgradeBroadcastReceiver networkStatsUpgradeBroadcastReceiver, Analytics2Logger analyticsLogger) {
    networkStatsUpgradeBroadcastReceiver.analyticsLogger = analyticsLogger;
  }

  @Override
  protected final void onNotificationActionTapped(Context context, Intent intent, String notificationId) {
    logNotificationEvent(true, notificationId);
    closeSystemDialogs(context);
    startMainActivity(context, intent);
  }

  @Override
  protected final void onNotificationDismissed(Intent intent, String notificationId) {
  }

  @Override
  protected final void onNotificationTapped(Context context, Intent intent, String notificationId) {
    logNotificationEvent(false, notificationId);
    startMainActivity(context, intent);
  }

  @Override
  protected final void onReceiveStart(Context context) {
    injectDependencies(context, this);
  }

  private static void closeSystemDialogs(Context context) {
    Intent it = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    context.sendBroadcast(it);
  }

  /**
   * The flag picks the event config, true for the action button and false for the body. The event
   * is logged only when the logger samples it, so unsampled taps leave no record.
   */
  private void logNotificationEvent(boolean settingsPressed, String notificationId) {
    EventBuilder loggerImpl = this.analyticsLogger.newEvent(settingsPressed ? settingsPressedEvent : upgradePressedEvent);
    if (loggerImpl.isSampled()) {
      loggerImpl.addString("notification_id", notificationId).log();
    }
  }
}
