package com.meltelio.vpn.counting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.iorg.vpn.VpnModule;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.base.BaseModule;
import com.meltelio.cache.CacheModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.ThreadingConfig;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.counting.networkstats.NetworkStatsVpnSnapshotManager;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The VPN's traffic counting: the app's own mobile bytes through the VPN are counted per day, and the
 * network module's users get the VPN-aware NetworkStats snapshot manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpnCountingTest {

  /** The app's database threading setting (the app module gives it): work on the calling thread. */
  private static final class DbThreadingModule extends AbstractModule {
    @Override
    protected void configure() {
      getBinder().bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> () -> false);
    }
  }

  @Test
  public void countsTheAppsOwnMobileBytesPerDay() {
    ReflectionHelpers.setStaticField(VpnSelfDataUsageManager.class, "instance", null);
    ReflectionHelpers.setStaticField(NetworkStatsVpnSnapshotManager.class, "instance", null);
    FbInjector injector = FbInjector.create(RuntimeEnvironment.getApplication(), Arrays.<InjectionModule>asList(
        new BaseModule(), new UtilsModule(), new StorageModule(), new CacheModule(), new NetworkModule(),
        new TrafficModule(), new VpnModule(), new VpnCountingModule(),
        new DbThreadingModule()));
    NetworkStateMonitor monitor = NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(injector);
    VpnSelfDataUsageManager usage = VpnCountingModule.getSelfDataUsageManager(injector);
    DateTime today = DateTime.now(DateTimeZone.UTC).withTimeAtStartOfDay();

    monitor.currentNetworkType = NetworkType.WIFI;
    usage.onBytesRead(1, 5000, Process.myUid(), null);
    monitor.currentNetworkType = NetworkType.MOBILE;
    usage.onBytesRead(2, 1000, Process.myUid(), null);
    usage.onBytesWritten(3, 300, Process.myUid(), null);
    usage.onBytesRead(4, 7000, Process.myUid() + 1, null);
    assertEquals(1000, usage.getRxBytes(today));
    assertEquals(300, usage.getTxBytes(today));
    assertEquals(0, usage.getRxBytes(today.minusDays(1)));

    // The counts are kept across the app's restarts, and cleared when the VPN's state changes.
    usage.flush(System.currentTimeMillis());
    ReflectionHelpers.setStaticField(VpnSelfDataUsageManager.class, "instance", null);
    assertEquals(1000, VpnCountingModule.getSelfDataUsageManager(injector).getRxBytes(today));
    VpnCountingModule.getSelfDataUsageManager(injector).clear(System.currentTimeMillis());
    assertEquals(0, VpnCountingModule.getSelfDataUsageManager(injector).getRxBytes(today));

    assertTrue(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_networkstats_NetworkStatsSnapshotManager$xXXACCESS_METHOD(injector)
        instanceof NetworkStatsVpnSnapshotManager);
  }
}
