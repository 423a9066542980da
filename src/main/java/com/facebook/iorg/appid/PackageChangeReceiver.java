package com.facebook.iorg.appid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver to receive package add/remove broadcasts, which will refresh the installed apps
 * in the PackageCache.
 */
final class PackageChangeReceiver extends BroadcastReceiver {
  final PackageCache packageCache;

  PackageChangeReceiver(PackageCache packageCache) {
    this.packageCache = packageCache;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    packageCache.refreshInstalledApps();
  }
}
