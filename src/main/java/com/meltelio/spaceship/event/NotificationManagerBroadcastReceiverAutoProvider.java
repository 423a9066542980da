/*
 * Fills the injected members of an existing NotificationManagerBroadcastReceiver instead of
 * constructing one, delegating to the receiver's static injection method.
 */
package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractComponentProvider;

public class NotificationManagerBroadcastReceiverAutoProvider extends AbstractComponentProvider<NotificationManagerBroadcastReceiver> {
  @Override
  public void inject(NotificationManagerBroadcastReceiver instance) {
    NotificationManagerBroadcastReceiver.injectMembersStatically(this, instance);
  }

  @Override
  public boolean equals(Object o) {
    // Any two providers of this class count as equal.
    return o instanceof NotificationManagerBroadcastReceiverAutoProvider;
  }
}
