package com.facebook.iorg.appid;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * Lets tests refresh the installed-app cache as a package change does, and make a cache of their own
 * (the injector's is a singleton that outlives a test's application).
 */
public final class PackageCaches {
  private PackageCaches() {
  }

  public static void refresh(PackageCache packageCache) {
    packageCache.init();
    packageCache.refreshInstalledApps();
  }

  static PackageCache newCache(Context context) throws Exception {
    Constructor<PackageCache> constructor = PackageCache.class.getDeclaredConstructor(Context.class);
    constructor.setAccessible(true);
    return constructor.newInstance(context);
  }
}
