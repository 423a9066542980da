package com.facebook.iorg.appid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The installed-app cache follows package changes: once its receiver is registered, an added package
 * is found, a removed one is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageCacheTest {

  private static PackageInfo networkApp(String packageName, int uid, boolean internet) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.versionName = "1.2";
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.uid = uid;
    if (internet) {
      info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
      info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
    }
    return info;
  }

  private static void broadcast(Application app, String action, String packageName) {
    app.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null)));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void followsPackageChanges() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).installPackage(networkApp("com.example.maps", 10071, true));
    shadowOf(app.getPackageManager()).installPackage(networkApp("com.example.notes", 10072, false));

    PackageCache cache = PackageCaches.newCache(app);
    cache.init();
    cache.registerPackageReceiver();

    InstalledApp maps = cache.getAppByPackage("com.example.maps");
    assertNotNull(maps);
    assertEquals(10071, maps.uid);
    assertEquals("com.example.maps", maps.getPackageName());
    assertEquals("1.2", maps.version);
    assertEquals(maps, cache.getAppByUid(10071));
    // Apps that can't use the network are left out; unknown uids give UNKNOWN.
    assertNull(cache.getAppByPackage("com.example.notes"));
    assertSame(InstalledApp.UNKNOWN, cache.getAppByUid(10099));
    // The system's own uids are known.
    assertEquals(1000, cache.getAppByPackage("SYSTEM").uid);

    shadowOf(app.getPackageManager()).installPackage(networkApp("com.example.chat", 10073, true));
    assertNull(cache.getAppByPackage("com.example.chat"));
    broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.chat");
    assertEquals(10073, cache.getAppByPackage("com.example.chat").uid);
    assertTrue(cache.getAppByUid(10073).packageNames.contains("com.example.chat"));

    shadowOf(app.getPackageManager()).removePackage("com.example.maps");
    broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.maps");
    assertNull(cache.getAppByPackage("com.example.maps"));
    assertSame(InstalledApp.UNKNOWN, cache.getAppByUid(10071));
    // A refresh keeps the system's uids.
    assertEquals("SYSTEM", cache.getAppByUid(1000).label);
    assertEquals(1000, cache.getAppByPackage("SYSTEM").uid);
  }
}
