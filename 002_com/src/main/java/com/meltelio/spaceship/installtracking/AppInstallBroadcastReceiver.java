package com.meltelio.spaceship.installtracking;

import android.content.Intent;
import android.net.Uri;

import com.facebook.common.ag.a.c_2;
import com.facebook.content.q;
import com.facebook.h.b.a_2;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

public class AppInstallBroadcastReceiver extends q {
  public AppInstallBroadcastReceiver() {
    super(createActionReceivers());
  }
  
  private static Iterator<Map.Entry<String, a_2>> createActionReceivers() {
    AppInstallBroadcastReceiver$AppInstallActionReceiver appInstallActionReceiver = new AppInstallBroadcastReceiver$AppInstallActionReceiver();
    return c_2.a("android.intent.action.PACKAGE_ADDED", appInstallActionReceiver, "android.intent.action.PACKAGE_REMOVED", appInstallActionReceiver, "android.intent.action.PACKAGE_REPLACED", appInstallActionReceiver);
  }
  
  @Nullable
  static String getPackageNameFromIntent(Intent intent) {
    Uri uri = intent.getData();
    if (uri == null)
      return null; 
    return uri.getSchemeSpecificPart();
  }
}
