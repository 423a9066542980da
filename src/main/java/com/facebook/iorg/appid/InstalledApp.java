package com.facebook.iorg.appid;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nullable;

/**
 * An installed app as the VPN sees it: a uid, the packages that share it (android:sharedUserId), and
 * the version and label of the first of them. Apps are equal when their uids are.
 */
public final class InstalledApp {
  /**
   * The app of a uid that no installed package has.
   */
  public static final InstalledApp UNKNOWN = new InstalledApp(-1, null, "unknown");

  public final int uid;
  @Nullable public final String version;
  public final String label;
  public final Set<String> packageNames = new CopyOnWriteArraySet<String>();
  public final int hashcode;

  public InstalledApp(int uid, @Nullable String version, String label) {
    this.uid = uid;
    this.version = version;
    this.label = label;
    this.hashcode = hashCode();
  }

  /**
   * The first of the app's packages, or null if the uid has none (a system uid).
   */
  @Nullable
  public String getPackageName() {
    for (String packageName : packageNames) {
      return packageName;
    }
    return null;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof InstalledApp && ((InstalledApp) other).uid == uid;
  }

  @Override
  public int hashCode() {
    return uid;
  }

  @Override
  public String toString() {
    return "InstalledApp{uid=" + uid + " packages=" + packageNames + " label=" + label + "}";
  }
}
