package com.facebook.iorg.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.facebook.iorg.appid.AppIdModule;
import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.appid.PackageCache;
import com.facebook.iorg.appid.PackageCaches;
import com.facebook.iorg.net.AddressUtil;
import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.Protocol;
import com.facebook.iorg.rules.matchers.AppMatcher;
import com.facebook.iorg.rules.matchers.DefaultMatcher;
import com.facebook.iorg.rules.matchers.ForegroundAppMatcher;
import com.facebook.iorg.rules.matchers.MatcherBuilder;
import com.facebook.iorg.rules.matchers.MeteredNetworkMatcher;
import com.facebook.iorg.rules.matchers.ProtocolMatcher;
import com.facebook.iorg.rules.matchers.RuleMatcher;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The rules engine gives the verdict that its rules say for a connection's app, protocol and network.
 * The app of a TCP connection is found as on a device: its entry in /proc/net/tcp gives the uid, the
 * package cache the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleManagerTest {
  private static final String BROWSER = "com.example.browser";

  private final List<ExpiringRule> added = new ArrayList<>();
  private RuleManager ruleManager;
  private AppResolver appResolver;
  private PackageCache packageCache;
  private ServerSocket server;
  private Socket client;
  private Socket accepted;

  @Before
  public void setUp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo browser = new PackageInfo();
    browser.packageName = BROWSER;
    browser.applicationInfo = new ApplicationInfo();
    browser.applicationInfo.packageName = BROWSER;
    browser.applicationInfo.uid = ownUid();
    browser.requestedPermissions = new String[] {Manifest.permission.INTERNET};
    browser.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
    shadowOf(app.getPackageManager()).installPackage(browser);

    FbInjector injector = FbInjector.create(app, Arrays.asList(new RulesModule(), new AppIdModule()));
    ruleManager = RuleManager.getInstance(injector);
    appResolver = AppIdModule.getAppIdResolver(injector);
    packageCache = AppIdModule.getInstalledAppRegistry(injector);
    PackageCaches.refresh(packageCache);

    server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    client = new Socket(server.getInetAddress(), server.getLocalPort());
    accepted = server.accept();
  }

  @After
  public void tearDown() throws Exception {
    for (ExpiringRule rule : added) {
      rule.cancel();
    }
    accepted.close();
    client.close();
    server.close();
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

  private FlowKey browserConnection() {
    return new FlowKey(
        AddressUtil.fromInetAddress(client.getLocalAddress()), client.getLocalPort(),
        AddressUtil.fromInetAddress(client.getInetAddress()), client.getPort(),
        Protocol.TCP);
  }

  private static FlowKey unknownConnection(Protocol protocol) {
    return new FlowKey(
        AddressUtil.fromInetAddress(InetAddress.getLoopbackAddress()), 1,
        AddressUtil.fromInetAddress(InetAddress.getLoopbackAddress()), 2,
        protocol);
  }

  private static void useNetwork(int type) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
  }

  private ExpiringRule add(RuleMatcher matcher, Verdict verdict) {
    ExpiringRule rule = ruleManager.addRule(matcher, verdict);
    added.add(rule);
    return rule;
  }

  @Test
  public void findsTheAppOfATcpConnection() {
    InstalledApp browser = packageCache.getAppByPackage(BROWSER);
    assertNotNull(browser);
    assertEquals(browser, appResolver.findApp(browserConnection()));
    assertNull(appResolver.findApp(unknownConnection(Protocol.UDP)));
  }

  @Test
  public void blocksTheAppOnMeteredNetworksOnly() {
    Context context = RuntimeEnvironment.getApplication();
    InstalledApp browser = packageCache.getAppByPackage(BROWSER);
    ruleManager.setDefaultRule(DefaultMatcher.INSTANCE, Verdict.ACCEPT);
    ExpiringRule block = add(new MatcherBuilder()
        .and(new MeteredNetworkMatcher(context))
        .and(new AppMatcher(appResolver, browser))
        .build(), Verdict.DROP);

    useNetwork(ConnectivityManager.TYPE_MOBILE);
    assertSame(Verdict.DROP, ruleManager.match(browserConnection(), Direction.OUTBOUND, null));
    assertSame(Verdict.ACCEPT, ruleManager.match(unknownConnection(Protocol.TCP), Direction.OUTBOUND, null));

    useNetwork(ConnectivityManager.TYPE_WIFI);
    assertSame(Verdict.ACCEPT, ruleManager.match(browserConnection(), Direction.OUTBOUND, null));

    useNetwork(ConnectivityManager.TYPE_MOBILE);
    block.cancel();
    added.remove(block);
    assertSame(Verdict.ACCEPT, ruleManager.match(browserConnection(), Direction.OUTBOUND, null));
  }

  @Test
  public void givesTheVerdictOfTheFirstRuleThatMatches() {
    ruleManager.setDefaultRule(DefaultMatcher.INSTANCE, Verdict.ACCEPT);
    add(new MatcherBuilder().and(new ProtocolMatcher(Protocol.TCP)).build(), Verdict.PROXY);
    add(new MatcherBuilder().and(new ProtocolMatcher(Protocol.UDP)).build(), Verdict.DROP);

    assertSame(Verdict.PROXY, ruleManager.match(unknownConnection(Protocol.TCP), Direction.OUTBOUND, null));
    assertSame(Verdict.DROP, ruleManager.match(unknownConnection(Protocol.UDP), Direction.OUTBOUND, null));
    assertSame(Verdict.ACCEPT, ruleManager.match(unknownConnection(Protocol.ICMP), Direction.OUTBOUND, null));

    // A rule put in front wins over the ones after it.
    added.add(ruleManager.insertRule(new ProtocolMatcher(Protocol.TCP), Verdict.ACCEPT));
    assertSame(Verdict.ACCEPT, ruleManager.match(unknownConnection(Protocol.TCP), Direction.OUTBOUND, null));
  }

  @Test
  public void blocksTheAppInTheBackgroundOnly() {
    InstalledApp browser = packageCache.getAppByPackage(BROWSER);
    final boolean[] inForeground = {true};
    ruleManager.setDefaultRule(DefaultMatcher.INSTANCE, Verdict.ACCEPT);
    add(new MatcherBuilder()
        .and(new AppMatcher(appResolver, browser))
        .andNot(new ForegroundAppMatcher(appResolver, app -> inForeground[0]))
        .build(), Verdict.DROP);

    assertSame(Verdict.ACCEPT, ruleManager.match(browserConnection(), Direction.OUTBOUND, null));
    inForeground[0] = false;
    assertSame(Verdict.DROP, ruleManager.match(browserConnection(), Direction.OUTBOUND, null));
  }
}
