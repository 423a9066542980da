package com.meltelio.vpn.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.inject.FbInjector;
import com.facebook.iorg.net.AddressUtil;
import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.Protocol;
import com.facebook.iorg.rules.Direction;
import com.facebook.iorg.rules.RuleManager;
import com.facebook.iorg.rules.Verdict;
import com.meltelio.utils.UtilsModule;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's routing rules for installed apps: the local VPN's rules engine drops the connections of an app
 * that the user blocked (on every network or on metered ones), proxies TCP while protection is on, and
 * always lets the allowed apps through. The app of a connection is found as on a device, from
 * /proc/net/tcp; the blocked app is installed with this process's uid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRoutingTest {
  private static final String VIDEO = "com.example.video";
  private static final String NETFLIX = "com.netflix.mediaclient";

  private final List<Object> events = new ArrayList<>();
  private FbInjector injector;
  private EventBus eventBus;
  private RuleManager ruleManager;
  private ServerSocket server;
  private Socket client;
  private Socket accepted;

  /** Keeps the routing events that the managers post for the screens. */
  public final class EventRecorder {
    @Subscribe
    public void onAppToggle(AppToggleEvent event) {
      synchronized (events) {
        events.add(event.appName + ":" + event.mode);
      }
    }

    @Subscribe
    public void onAppBlock(MeltelioNetworkRules.AppBlockEvent event) {
      synchronized (events) {
        events.add(event.packageName + ":" + event.eventType);
      }
    }
  }

  private final EventRecorder recorder = new EventRecorder();

  @Before
  public void setUp() throws Exception {
    RemoteVpnTestSupport.resetSingletons();
    Context context = RuntimeEnvironment.getApplication();
    install(context, VIDEO, ownUid());
    install(context, NETFLIX, 10321);
    injector = RemoteVpnTestSupport.createInjector(context);
    eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
    eventBus.register(recorder);
    ruleManager = RuleManager.getInstance(injector);
    server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    client = new Socket(server.getInetAddress(), server.getLocalPort());
    accepted = server.accept();
  }

  @After
  public void tearDown() throws Exception {
    eventBus.unregister(recorder);
    for (Object manager : new Object[] {AppRoutingManager.fromInjector(injector),
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector)}) {
      if (eventBus.isRegistered(manager)) {
        eventBus.unregister(manager);
      }
    }
    accepted.close();
    client.close();
    server.close();
    RemoteVpnTestSupport.resetSingletons();
  }

  private static void install(Context context, String packageName, int uid) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.uid = uid;
    info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
    info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
    shadowOf(context.getPackageManager()).installPackage(info);
  }

  /** The uid that this process's sockets have in /proc/net/tcp. */
  private static int ownUid() throws Exception {
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.startsWith("Uid:")) {
          return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
        }
      }
    }
    throw new IllegalStateException("no Uid in /proc/self/status");
  }

  private Verdict videoConnection() {
    return ruleManager.match(new FlowKey(
        AddressUtil.fromInetAddress(client.getLocalAddress()), client.getLocalPort(),
        AddressUtil.fromInetAddress(client.getInetAddress()), client.getPort(),
        Protocol.TCP), Direction.OUTBOUND, null);
  }

  private Verdict unknownConnection(Protocol protocol) {
    return ruleManager.match(new FlowKey(
        AddressUtil.fromInetAddress(InetAddress.getLoopbackAddress()), 1,
        AddressUtil.fromInetAddress(InetAddress.getLoopbackAddress()), 2,
        protocol), Direction.OUTBOUND, null);
  }

  private static void useNetwork(int type) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
  }

  private List<Object> events() {
    synchronized (events) {
      return new ArrayList<>(events);
    }
  }

  @Test
  public void routingManagerBlocksAnInstalledAppAndProxiesTcpUnderProtection() {
    AppRoutingManager routing = AppRoutingManager.fromInjector(injector);
    routing.applyRoutes();
    assertSame(Verdict.ACCEPT, videoConnection());

    routing.addApp(VIDEO, ScopeType.ALL, DataUsageMode.ALL);
    assertSame(Verdict.DROP, videoConnection());
    assertSame(Verdict.ACCEPT, unknownConnection(Protocol.TCP));
    assertEquals(VIDEO, routing.firstAppPackage());

    // Only on metered networks: the app goes through on Wi-Fi.
    routing.addApp(VIDEO, ScopeType.ALL, DataUsageMode.METERED);
    useNetwork(ConnectivityManager.TYPE_WIFI);
    assertSame(Verdict.ACCEPT, videoConnection());
    useNetwork(ConnectivityManager.TYPE_MOBILE);
    assertSame(Verdict.DROP, videoConnection());

    routing.removeApp(VIDEO);
    assertSame(Verdict.ACCEPT, videoConnection());
    assertEquals(0, routing.getActiveApps().size());
    // The re-route replaced the first rule quietly; the screens heard of the block and of the unblock.
    assertEquals(java.util.Arrays.<Object>asList(VIDEO + ":" + ToggleValue.ON, VIDEO + ":" + ToggleValue.ON,
        VIDEO + ":" + ToggleValue.OFF), events());

    // Protection on: TCP goes to the proxy, UDP is let through.
    VpnSettings.fromInjector(injector).getProtectionEnabled().set(true);
    assertSame(Verdict.PROXY, videoConnection());
    assertSame(Verdict.ACCEPT, unknownConnection(Protocol.UDP));
  }

  @Test
  public void networkRulesBlockAndUnblockAnInstalledApp() {
    MeltelioNetworkRules rules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);
    rules.initializeNetworkRules();
    assertSame(Verdict.ACCEPT, videoConnection());

    rules.blockApp(VIDEO, MeltelioNetworkRules.UsageMatch.ALL, MeltelioNetworkRules.InterfaceMatch.ALL);
    assertSame(Verdict.DROP, videoConnection());
    assertEquals(VIDEO, rules.getAnyBlockedApp());
    // An app that is not installed can't be blocked.
    rules.blockApp("com.example.absent", MeltelioNetworkRules.UsageMatch.ALL, MeltelioNetworkRules.InterfaceMatch.ALL);
    assertEquals(1, rules.getBlockedApps().size());

    rules.unBlockApp(VIDEO);
    assertSame(Verdict.ACCEPT, videoConnection());
    assertEquals(java.util.Arrays.<Object>asList(
        VIDEO + ":" + MeltelioNetworkRules.AppBlockEvent.AppBlockEventType.BLOCKED,
        VIDEO + ":" + MeltelioNetworkRules.AppBlockEvent.AppBlockEventType.UNBLOCKED), events());

    // Protection on: TCP goes to the proxy.
    MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector)
        .protectionEnabled().set(true);
    assertSame(Verdict.PROXY, videoConnection());
  }
}
