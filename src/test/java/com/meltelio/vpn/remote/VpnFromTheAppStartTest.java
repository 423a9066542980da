package com.meltelio.vpn.remote;

import static com.meltelio.vpn.remote.RemoteVpnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.system.OsConstants;

import com.facebook.inject.FbInjector;
import com.facebook.iorg.vpn.ConnectionState;
import com.facebook.iorg.vpn.LocalVpnService;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.iorg.vpn.LocalVpnServiceTest;
import com.facebook.iorg.vpn.VpnStateReceiver;
import com.facebook.iorg.vpn.VpnTrafficListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.spaceship.app.SpaceshipExoApplication;
import com.meltelio.spaceship.app.SpaceshipReactActivity;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundService;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.VpnStateTrackingTable;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.apiwrappers.ShadowNetworkStatsManager;
import com.meltelio.vpn.client.VpnClientBridge$RemoteVpnState;
import com.meltelio.vpn.counting.VpnCountingModule;
import com.meltelio.vpn.counting.VpnSelfDataUsageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * The local and the remote VPN as a new user meets them, from the app's start (the manifest's application,
 * its background service against the backend stand-in): the React screen opens with protection on, which
 * starts the tunnel to the test VPN server; the user switches protection off and on from the screen; the user
 * approves the VPN from the screen, the local VPN service connects, the app's own bytes that pass it are
 * counted, it stops on its intent, and the VPN state table records each change. It runs in a JVM of its own, like AppStartTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class, shadows = LocalVpnServiceTest.ShadowEstablishingBuilder.class)
public class VpnFromTheAppStartTest {
  private final List<Object> states = new ArrayList<>();
  private BackendStandIn backend;
  private RemoteVpnTestSupport.TunnelServer server;

  /** Keeps the tunnel states that the app posts on its EventBus and the local VPN's broadcasts. */
  public final class StateRecorder extends VpnStateReceiver {
    @Subscribe
    public void onRemoteVpnState(VpnClientBridge$RemoteVpnState state) {
      record(state);
    }

    @Override
    protected void onVpnStateChanged(Context context, ConnectionState state) {
      record(state);
    }

    private void record(Object state) {
      synchronized (states) {
        states.add(state);
      }
    }
  }

  @After
  public void tearDown() throws Exception {
    if (server != null) {
      server.close();
    }
    if (backend != null) {
      backend.close();
    }
  }

  private Object lastState(Class<?> type) {
    synchronized (states) {
      Object last = null;
      for (Object state : states) {
        last = type.isInstance(state) ? state : last;
      }
      return last;
    }
  }

  @Test
  public void theUserTurnsProtectionAndTheLocalVpnOnAndOffFromTheReactScreen() throws Exception {
    File certificates = Files.createTempDirectory("vpn-certs").toFile();
    File keyStore = RemoteVpnTestSupport.makeKeyStore(certificates, "vpn", "localhost");
    File trustStore = RemoteVpnTestSupport.makeTrustStore(certificates, keyStore, "vpn");
    System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    System.setProperty("javax.net.ssl.trustStorePassword", RemoteVpnTestSupport.PASSWORD);
    server = new RemoteVpnTestSupport.TunnelServer(keyStore);
    Application app = RuntimeEnvironment.getApplication();
    FbInjector injector = FbInjector.get(app);
    StateRecorder recorder = new StateRecorder();
    UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector).register(recorder);
    recorder.register(app);
    // The device: on mobile data, the VPN not approved yet.
    ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
    ShadowOs.setSysconfValue(OsConstants._SC_OPEN_MAX, 1024);
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
            NetworkInfo.State.CONNECTED));

    // The backend gives the device its VPN server and client certificate; Android runs the started service.
    backend = BackendStandIn.start();
    backend.putRegistrationField("vpn_host", "localhost");
    backend.putRegistrationField("certificate", RemoteVpnTestSupport.pem(certificates, "vpn"));
    backend.putRegistrationField("private_key", "-----BEGIN PRIVATE KEY-----\nclient key\n-----END PRIVATE KEY-----\n");
    backend.pointAppAt(app);
    ShadowNetworkStatsManager.of(app);
    Robolectric.buildService(SpaceshipBackgroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    MeltelioNetworkSettings settings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);
    waitFor(() -> settings.vpnClientKey().get().isPresent() && RemoteVpnManager.activeInstance != null);
    assertEquals(0, server.accepted.get());

    // The React screen opens: protection is on in this app, and the tunnel starts.
    ActivityController<SpaceshipReactActivity> controller = Robolectric.buildActivity(SpaceshipReactActivity.class).setup();
    SpaceshipReactActivity activity = controller.get();
    waitFor(() -> lastState(VpnClientBridge$RemoteVpnState.class) == VpnClientBridge$RemoteVpnState.CONNECTED);
    assertTrue(settings.protectionEnabled().get().get());
    assertEquals(1, server.accepted.get());

    // Off and on again from the screen.
    call(activity, "DataControl", "setProtection", Boolean.FALSE);
    waitFor(() -> lastState(VpnClientBridge$RemoteVpnState.class) == VpnClientBridge$RemoteVpnState.DISCONNECTED);
    call(activity, "DataControl", "setProtection", Boolean.TRUE);
    waitFor(() -> lastState(VpnClientBridge$RemoteVpnState.class) == VpnClientBridge$RemoteVpnState.CONNECTED);
    assertEquals(2, server.accepted.get());

    // The user approves the VPN from the screen: Android starts the local VPN service that the app asked for.
    PromiseImpl approved = call(activity, "VpnConnection", "requestPermissionsOrStartVpn", new PromiseImpl());
    ShadowActivity.IntentForResult request = null;
    for (int i = 0; i < 500 && request == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      request = shadowOf(activity).getNextStartedActivityForResult();
      Thread.sleep(10);
    }
    ShadowVpnService.setPrepareResult(null);
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    while (!approved.isSettled()) {
      shadowOf(Looper.getMainLooper()).idle();
      approved.await(10, TimeUnit.MILLISECONDS);
    }
    assertEquals(Boolean.TRUE, approved.getValue());
    ServiceController<LocalVpnService> localVpn = Robolectric.buildService(LocalVpnService.class, nextLocalVpnIntent(app, "VPN_START"))
        .create().startCommand(0, 1);
    waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return lastState(ConnectionState.class) == ConnectionState.CONNECTED;
    });
    assertTrue(localVpn.get().isRunning());

    // Each TCP session of the local VPN tells the VPN's traffic listeners of the bytes that it relays, with the
    // uid of the app that owns the connection; the app's own bytes reach its self data usage manager.
    List<VpnTrafficListener> listeners = ReflectionHelpers.getField(
        ReflectionHelpers.getField(localVpn.get().getSession(), "tcpServer"), "listeners");
    for (VpnTrafficListener listener : listeners) {
      listener.onTrafficReceived(1, 150000, Process.myUid());
      listener.onTrafficSent(2, 300, Process.myUid());
      listener.onTrafficReceived(3, 7000, Process.myUid() + 1);
      // Every 16th read the manager saves its counts, as over 100000 bytes are unsaved.
      listener.onTrafficReceived(16, 0, Process.myUid());
    }
    VpnSelfDataUsageManager selfUsage = VpnCountingModule.getSelfDataUsageManager(injector);
    DateTime today = DateTime.now(DateTimeZone.UTC).withTimeAtStartOfDay();
    assertEquals(150000, selfUsage.getRxBytes(today));
    assertEquals(300, selfUsage.getTxBytes(today));

    // It stops on its intent (as the app sends it when the VPN is no longer needed).
    LocalVpnServiceDelegate.stop(app);
    localVpn.withIntent(nextLocalVpnIntent(app, "VPN_STOP")).startCommand(0, 2);
    waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return lastState(ConnectionState.class) == ConnectionState.DISCONNECTED;
    });

    // The VPN state table has the local VPN's two changes, with the tunnel up.
    List<VpnStateTrackingTable.LocalAndRemoteVpnState> rows = StorageModule.getVpnStateTrackingTable(injector).getAllVpnTransitionsForToday();
    List<String> local = new ArrayList<>();
    for (VpnStateTrackingTable.LocalAndRemoteVpnState row : rows) {
      if (!row.RemoteChanged) {
        local.add(row.LocalVpnState + "/" + row.RemoteVpnState);
      }
    }
    assertEquals(java.util.Arrays.asList("true/true", "false/true"), local);
    controller.pause().stop().destroy();
  }

  /** The next command that the app sent the local VPN service. */
  private static Intent nextLocalVpnIntent(Application app, String action) {
    for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
      if (intent.getComponent() != null && LocalVpnService.class.getName().equals(intent.getComponent().getClassName())) {
        assertEquals(action, intent.getAction());
        return intent;
      }
    }
    throw new AssertionError("no " + action + " for the local VPN service");
  }

  /** Calls a React method on the screen's instance, as the bundle does; returns its last argument. */
  private static <T> T call(SpaceshipReactActivity activity, String moduleName, String methodName, Object... args) throws Exception {
    NativeModule module = activity.peekReactInstance().getCurrentReactContext().getCatalystInstance().getNativeModule(moduleName);
    for (Method method : module.getClass().getMethods()) {
      if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
        method.invoke(module, args);
        @SuppressWarnings("unchecked")
        T last = args.length == 0 ? null : (T) args[args.length - 1];
        return last;
      }
    }
    throw new AssertionError("no " + moduleName + "." + methodName);
  }
}
