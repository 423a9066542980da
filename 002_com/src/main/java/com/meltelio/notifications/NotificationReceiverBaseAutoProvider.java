package com.meltelio.notifications;

import com.facebook.inject.AbstractMembersInjector;
import com.meltelio.utils.UtilsModule;

public class NotificationReceiverBaseAutoProvider extends AbstractMembersInjector<NotificationReceiverBase> {
  @Override
  public void inject(NotificationReceiverBase instance) {
    NotificationReceiverBase.setMainActivityProvider(instance, UtilsModule.getMainActivityProvider(this));
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof NotificationReceiverBaseAutoProvider;
  }
}
