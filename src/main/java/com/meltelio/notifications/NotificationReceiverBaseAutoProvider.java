/*
 * Sets mainActivityProvider on a NotificationReceiverBase through its package-private setter; this
 * is the path injectMembers takes when UltralightConfig is disabled. equals treats every instance
 * of this provider as equal.
 */
package com.meltelio.notifications;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class NotificationReceiverBaseAutoProvider extends AbstractComponentProvider<NotificationReceiverBase> {
  @Override
  public void inject(NotificationReceiverBase instance) {
    NotificationReceiverBase.setMainActivityProvider(instance, UtilsModule.$ul_$xXXcom_meltelio_utils_MainActivityProvider$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof NotificationReceiverBaseAutoProvider;
  }
}
