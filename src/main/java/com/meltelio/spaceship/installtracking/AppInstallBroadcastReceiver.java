package com.meltelio.spaceship.installtracking;

import android.content.Intent;
import android.net.Uri;

import com.facebook.content.DynamicSecureBroadcastReceiver;
import com.facebook.secure.receiver.ActionReceiver;
import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

public class AppInstallBroadcastReceiver extends DynamicSecureBroadcastReceiver {
  public AppInstallBroadcastReceiver() {
    super(createActionReceivers());
  }
  
  private static Iterator<Map.Entry<String, ActionReceiver>> createActionReceivers() {
    AppInstallBroadcastReceiver$AppInstallActionReceiver appInstallActionReceiver = new AppInstallBroadcastReceiver$AppInstallActionReceiver();
    return ImmutableMap.<String, ActionReceiver>of("android.intent.action.PACKAGE_ADDED", appInstallActionReceiver, "android.intent.action.PACKAGE_REMOVED", appInstallActionReceiver, "android.intent.action.PACKAGE_REPLACED", appInstallActionReceiver).entrySet().iterator();
  }
  
  @Nullable
  static String getPackageNameFromIntent(Intent intent) {
    Uri uri = intent.getData();
    if (uri == null)
      return null; 
    return uri.getSchemeSpecificPart();
  }
}
