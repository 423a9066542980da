/*
 * Puts account gates in front of the timing rules of SmartScheduledTask.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.utils.NetworkType;

import org.joda.time.Duration;

public abstract class TosRequiredSmartScheduledTask extends SmartScheduledTask {

  private ClientRegistrationSettings settings;

  public TosRequiredSmartScheduledTask(Context context,
      String keyForLastUploadTime,
      ClientRegistrationSettings settings, Duration interval) {
    super(context, keyForLastUploadTime, interval);
    setSettings(settings);
  }

  public TosRequiredSmartScheduledTask(
      Context context,
      String keyForLastUploadTime,
      ClientRegistrationSettings settings,
      Duration wifiInterval,
      Duration mobileInterval) {
    // The parent takes the mobile interval before the WiFi one, the reverse of this constructor's
    // parameter order.
    super(context, keyForLastUploadTime, mobileInterval, wifiInterval);
    setSettings(settings);
  }

  private void setSettings(ClientRegistrationSettings settings) {
    this.settings = settings;
  }

  /**
   * All three settings checks must pass before the battery and time checks run. An absent
   * registration value counts as not registered, so such a client never uploads.
   */
  @Override
  public boolean shouldRunNow(NetworkType type, BatteryStatus batteryStatus) {
    return settings.getIsRegisteredOption().get().or(false) &&
        settings.didAcceptTos() &&
        !settings.isOptedOut() &&
        super.shouldRunNow(type, batteryStatus);
  }
}
