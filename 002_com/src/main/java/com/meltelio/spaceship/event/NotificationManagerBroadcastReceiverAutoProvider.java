package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractComponentProvider;

public class NotificationManagerBroadcastReceiverAutoProvider extends AbstractComponentProvider<NotificationManagerBroadcastReceiver> {
  @Override
  public void inject(NotificationManagerBroadcastReceiver instance) {
    NotificationManagerBroadcastReceiver.injectNotificationManager(instance,EventModule.$ul_$xXXcom_meltelio_spaceship_event_NotificationManager$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NotificationManagerBroadcastReceiverAutoProvider;
  }
}
