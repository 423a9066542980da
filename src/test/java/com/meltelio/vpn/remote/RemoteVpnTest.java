package com.meltelio.vpn.remote;

import static com.meltelio.vpn.remote.RemoteVpnTestSupport.chainOf;
import static com.meltelio.vpn.remote.RemoteVpnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.webApi.RegisterResponse;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.client.VpnClientBridge$RemoteVpnState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The protection tunnel: turning protection on starts it through the VPN client stand-in (a TLS tunnel to a
 * server on loopback), its states reach the app, turning protection off stops it, the app's screen turns it on
 * for the app's type, and the server's certificate is checked by the app's verifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteVpnTest {
  private static File certificates;
  private static File trustedKeyStore;
  private static File untrustedKeyStore;
  private static File trustStore;

  private final List<VpnClientBridge$RemoteVpnState> states = new ArrayList<>();
  private Context context;
  private FbInjector injector;
  private EventBus eventBus;
  private RemoteVpnTestSupport.TunnelServer server;

  /** Keeps the tunnel states that the manager posts on the app's EventBus. */
  public final class StateRecorder {
    @Subscribe
    public void onRemoteVpnState(VpnClientBridge$RemoteVpnState state) {
      synchronized (states) {
        states.add(state);
      }
    }
  }

  private final StateRecorder recorder = new StateRecorder();

  @BeforeClass
  public static void makeCertificates() throws Exception {
    certificates = Files.createTempDirectory("vpn-certs").toFile();
    trustedKeyStore = RemoteVpnTestSupport.makeKeyStore(certificates, "vpn", "localhost");
    untrustedKeyStore = RemoteVpnTestSupport.makeKeyStore(certificates, "rogue", "localhost");
    trustStore = RemoteVpnTestSupport.makeTrustStore(certificates, trustedKeyStore, "vpn");
  }

  @Before
  public void setUp() {
    System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    System.setProperty("javax.net.ssl.trustStorePassword", RemoteVpnTestSupport.PASSWORD);
    RemoteVpnTestSupport.resetSingletons();
    context = RuntimeEnvironment.getApplication();
    // The app's own module last: its app type (PROTECT), resources and ids.
    injector = RemoteVpnTestSupport.createInjector(context, new SpaceshipModule());
    eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
    eventBus.register(recorder);
  }

  @After
  public void tearDown() throws Exception {
    if (server != null) {
      server.close();
    }
    // Protection off, so that the manager's pending retries leave the tunnel down.
    RemoteVpnManager manager = RemoteVpnManager.activeInstance;
    settings().protectionEnabled().set(false);
    if (manager != null) {
      waitFor(() -> !manager.isTunnelConnected());
      eventBus.unregister(manager);
    }
    eventBus.unregister(recorder);
    RemoteVpnTestSupport.resetSingletons();
    System.clearProperty("javax.net.ssl.trustStore");
    System.clearProperty("javax.net.ssl.trustStoreType");
    System.clearProperty("javax.net.ssl.trustStorePassword");
  }

  private List<VpnClientBridge$RemoteVpnState> states() {
    synchronized (states) {
      return new ArrayList<>(states);
    }
  }

  private VpnClientBridge$RemoteVpnState lastState() {
    List<VpnClientBridge$RemoteVpnState> seen = states();
    return seen.isEmpty() ? null : seen.get(seen.size() - 1);
  }

  /** The manager, started, with the VPN host and client certificate that registration gave it. */
  private RemoteVpnManager registeredManager() throws Exception {
    RemoteVpnManager manager = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_RemoteVpnManager$xXXACCESS_METHOD(injector);
    waitFor(() -> RemoteVpnManager.activeInstance == manager);
    RegisterResponse response = new RegisterResponse();
    response.vpn_host = "localhost";
    response.certificate = RemoteVpnTestSupport.pem(certificates, "vpn");
    response.private_key = "-----BEGIN PRIVATE KEY-----\nclient key\n-----END PRIVATE KEY-----\n";
    manager.onRegisterSuccess(response);
    return manager;
  }

  private MeltelioNetworkSettings settings() {
    return MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);
  }

  @Test
  public void protectionStartsTheTunnelAndItsStatesReachTheApp() throws Exception {
    server = new RemoteVpnTestSupport.TunnelServer(trustedKeyStore);
    RemoteVpnManager manager = registeredManager();
    MeltelioNetworkSettings settings = settings();
    waitFor(() -> settings.vpnClientKey().get().isPresent());
    assertEquals("localhost", settings.remoteVpnHost().get().get());

    // Protection is off: the registration refresh leaves the tunnel down.
    Thread.sleep(300);
    assertTrue(states().isEmpty());
    assertEquals(0, server.accepted.get());

    settings.protectionEnabled().set(true);
    waitFor(() -> lastState() == VpnClientBridge$RemoteVpnState.CONNECTED);
    assertEquals(Arrays.asList(VpnClientBridge$RemoteVpnState.INITIALIZING, VpnClientBridge$RemoteVpnState.CONNECTING,
        VpnClientBridge$RemoteVpnState.CONNECTED), states());
    assertTrue(manager.isTunnelConnected());
    assertTrue(manager.isVpnEnabled());
    assertEquals(1, server.accepted.get());
    // The client certificate and key went to the files that the client library reads.
    assertEquals(settings.vpnClientCertificate().get().get(),
        new String(Files.readAllBytes(new File(context.getFilesDir(), "cert.pem").toPath()), "US-ASCII"));
    assertTrue(new File(context.getFilesDir(), "key.pem").exists());

    settings.protectionEnabled().set(false);
    waitFor(() -> lastState() == VpnClientBridge$RemoteVpnState.DISCONNECTED);
    assertFalse(manager.isTunnelConnected());
    waitFor(() -> server.closedByClient.get() == 1);
    // The manager's reconnect attempt finds protection off and stays down.
    Thread.sleep(1500);
    assertEquals(VpnClientBridge$RemoteVpnState.DISCONNECTED, lastState());
    assertEquals(1, server.accepted.get());
  }

  @Test
  public void theScreenOfTheProtectAppTurnsProtectionOnAndTheTunnelStarts() throws Exception {
    server = new RemoteVpnTestSupport.TunnelServer(trustedKeyStore);
    RemoteVpnManager manager = registeredManager();
    waitFor(() -> settings().vpnClientKey().get().isPresent());
    assertFalse(manager.isVpnEnabled());

    // What SpaceshipReactActivity makes when it resumes: its VPN settings turn protection on for this app type.
    AppRoutingManager.fromInjector(injector);
    waitFor(() -> lastState() == VpnClientBridge$RemoteVpnState.CONNECTED);
    assertTrue(manager.isVpnEnabled());
    assertEquals(1, server.accepted.get());
  }

  @Test
  public void theVerifierDecidesOnTheServerCertificate() throws Exception {
    RemoteVpnCertificateVerifier.sVpnHost = "localhost";
    assertEquals(0, RemoteVpnCertificateVerifier.verifyCert(chainOf(trustedKeyStore, "vpn")));
    assertEquals(-1, RemoteVpnCertificateVerifier.verifyCert(chainOf(untrustedKeyStore, "rogue")));
    assertEquals(-1, RemoteVpnCertificateVerifier.verifyCert(new byte[0][]));
    RemoteVpnCertificateVerifier.sVpnHost = "vpn.example.com";
    assertEquals(-1, RemoteVpnCertificateVerifier.verifyCert(chainOf(trustedKeyStore, "vpn")));

    // A server that the verifier rejects: the tunnel never connects and the error reaches the analytics.
    server = new RemoteVpnTestSupport.TunnelServer(untrustedKeyStore);
    RemoteVpnManager manager = registeredManager();
    settings().protectionEnabled().set(true);
    waitFor(() -> lastState() == VpnClientBridge$RemoteVpnState.DISCONNECTED);
    assertEquals(Arrays.asList(VpnClientBridge$RemoteVpnState.INITIALIZING, VpnClientBridge$RemoteVpnState.CONNECTING,
        VpnClientBridge$RemoteVpnState.DISCONNECTED), states().subList(0, 3));
    assertFalse(manager.isTunnelConnected());
    boolean logged = false;
    for (EventBuilder event : MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(injector).getPendingEvents()) {
      if (event.getConfig().getEventName().equals("onv_vpn_error")
          && event.getParams().toJson().get("message").getAsString().equals("Server certificate verification failed")) {
        logged = true;
      }
    }
    assertTrue(logged);
  }

  @Test
  public void theUserIsNotifiedWhenRetriesRunOutAndTheNoticeGoesOnConnect() throws Exception {
    server = new RemoteVpnTestSupport.TunnelServer(untrustedKeyStore);
    RemoteVpnManager manager = registeredManager();
    // The backoff (1, 4, 16, 64 s) has run its course.
    ReflectionHelpers.setField(manager, "retryCount", 4);
    settings().protectionEnabled().set(true);
    waitFor(() -> lastState() == VpnClientBridge$RemoteVpnState.DISCONNECTED_EXHAUSTED_RETRIES);
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notice = shadowOf(notifications).getNotification(100);
    assertNotNull(notice);
    assertEquals(context.getString(com.facebook.R.string.vpn_unable_to_connect_notification_header),
        shadowOf(notice).getContentTitle().toString());

    // The server is fixed; the local VPN's state change makes the manager try again, and the notice goes.
    server.close();
    server = new RemoteVpnTestSupport.TunnelServer(trustedKeyStore);
    eventBus.post(com.meltelio.onavovpn.MeltelioVpnStateDelegate.MeltelioVpnStateDelegateEvents.VPN_DIRTY_CHANGED);
    waitFor(() -> lastState() == VpnClientBridge$RemoteVpnState.CONNECTED);
    assertNull(shadowOf(notifications).getNotification(100));
  }
}
