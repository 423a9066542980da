package com.facebook.iorg.appid;

/**
 * Well-known system packages tracked by the PackageCache.
 */
public enum KnownPackage {
  DOWNLOAD_MANAGER("com.android.providers.downloads"),
  GOOGLE_SERVICES("com.google.android.gms");

  public final String packageName;

  private KnownPackage(String name) {
    this.packageName = name;
  }
}
