/*
 * Extends LastUploadScheduledTask's time and battery check with conditions on the MeltelioClient's
 * state, all of which must hold before a task may run.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.meltelio.client.MeltelioClient;
import com.meltelio.utils.NetworkType;

/**
 * A scheduled task that only runs while the client allows it.
 *
 */
public abstract class NetworkScheduledTask extends LastUploadScheduledTask {

  private MeltelioClient client;

  public NetworkScheduledTask(Context context, String key, MeltelioClient client, org.a.a.m interval) {
    super(context, key, interval);
    setClient(client);
  }

  /**
   * The parent takes the non-Wi-Fi interval first, so the two intervals are passed in swapped
   * order.
   */
  public NetworkScheduledTask(Context context, String key, MeltelioClient client, org.a.a.m wifiInterval, org.a.a.m otherInterval) {
    super(context, key, otherInterval, wifiInterval);
    setClient(client);
  }

  private void setClient(MeltelioClient client) {
    this.client = client;
  }

  @Override
  public final boolean shouldRun(NetworkType netType, BatteryStatus batteryStatus) {
    // The checks short-circuit from left to right. The time and battery check runs only when the
    // uploads setting (defaulting to false through or(false)) is on and the client is registered
    // and not disabled.
    return ((Boolean) client.getSettings().getUploadsEnabled().or(false))
        && client.isRegistered()
        && !client.isDisabled()
        && super.shouldRun(netType, batteryStatus);
  }
}
