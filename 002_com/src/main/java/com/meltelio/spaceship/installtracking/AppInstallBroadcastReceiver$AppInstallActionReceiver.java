package com.meltelio.spaceship.installtracking;

import android.content.Context;
import android.content.Intent;

import com.facebook.h.b.a_2;
import com.facebook.h.b.b_2;
import com.facebook.inject.bk;
import com.facebook.ultralight.l;
import com.google.common.base.Strings;
import com.meltelio.spaceship.common.AppInstalledEvent;
import com.meltelio.spaceship.common.AppInstalledEvent$AppInstalledEventType;
import com.meltelio.utils.UtilsModule;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AppInstallBroadcastReceiver$AppInstallActionReceiver implements a_2 {
  private static final String TAG = AppInstallBroadcastReceiver$AppInstallActionReceiver.class.getName();
  
  @Inject
  @com.facebook.ultralight.Inject
  EventBus eventBus;
  
  private static void injectMembers(Context context, AppInstallBroadcastReceiver$AppInstallActionReceiver receiver) {
    if (l.a) {
      receiver.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(bk.get(context));
      return;
    } 
    bk.a(AppInstallBroadcastReceiver$AppInstallActionReceiver.class, receiver, context);
  }
  
  static void setEventBus(AppInstallBroadcastReceiver$AppInstallActionReceiver receiver, EventBus eventBus) {
    receiver.eventBus = eventBus;
  }
  
  @Override
  public void onReceive(Context context, Intent intent, b_2 receiver) {
    String packageName = AppInstallBroadcastReceiver.getPackageNameFromIntent(intent);
    if (intent == null || Strings.isNullOrEmpty(packageName))
      return; 
    String action = intent.getAction();
    boolean hasReplacingExtra = intent.hasExtra("android.intent.extra.REPLACING");
    boolean isReplacing = false;
    if (hasReplacingExtra) {
      boolean replacingExtra = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
      isReplacing = false;
      if (replacingExtra)
        isReplacing = true; 
    } 
    Boolean.valueOf(isReplacing);
    AppInstalledEvent$AppInstalledEventType appInstalledEventType = AppInstalledEvent$AppInstalledEventType.fromAction(action);
    // During a replacement only the replace action itself is reported
    if (appInstalledEventType != AppInstalledEvent$AppInstalledEventType.REPLACE && isReplacing)
      return; 
    injectMembers(context, this);
    this.eventBus.c(new AppInstalledEvent(packageName, appInstalledEventType));
  }
}
