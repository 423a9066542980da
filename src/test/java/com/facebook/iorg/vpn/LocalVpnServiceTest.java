package com.facebook.iorg.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import com.facebook.inject.FbInjector;
import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.rules.RuleManager;
import com.facebook.iorg.rules.Verdict;
import com.facebook.iorg.rules.matchers.DefaultMatcher;
import com.google.common.base.Optional;
import com.meltelio.spaceship.SpaceshipTestSupport;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.shadows.ShadowVpnService;

/**
 * LocalVpnService starts and stops on its intents and broadcasts each state change. The native layer
 * (zsp) is Robolectric's plain stand-in: com.meltelio.zsp is instrumented, so System.loadLibrary and
 * the native methods do nothing. The tun interface is a file, as Robolectric establishes none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(
    application = Application.class,
    instrumentedPackages = {"com.meltelio.zsp"},
    shadows = {LocalVpnServiceTest.ShadowEstablishingBuilder.class})
public class LocalVpnServiceTest {

  /** Establishes a tun interface backed by a file. */
  @Implements(VpnService.Builder.class)
  public static class ShadowEstablishingBuilder {
    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
      File tun = File.createTempFile("tun", null);
      tun.deleteOnExit();
      return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
  }

  private final List<ConnectionState> broadcastStates = new ArrayList<>();
  private final List<Boolean> notifiedStates = new ArrayList<>();
  private final List<String> errors = new ArrayList<>();

  private static void waitFor(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  private void configureVpn(Application app) {
    SpaceshipTestSupport.resetVpnSingletons();
    ShadowVpnService.setPrepareResult(null);
    // The UDP relay keeps a quarter of the process's file descriptors for its sessions.
    ShadowOs.setSysconfValue(OsConstants._SC_OPEN_MAX, 1024);
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
        NetworkInfo.State.CONNECTED));

    // The app's injector: its modules bind the VPN's settings, like the rest of what the delegate needs.
    FbInjector injector = SpaceshipTestSupport.createInjector(app, SpaceshipTestSupport.newLogger(app));
    RuleManager.getInstance(injector).setDefaultRule(DefaultMatcher.INSTANCE, Verdict.ACCEPT);

    VpnServiceRegistry.setErrorListenerProvider(() -> new VpnEventListener() {
      @Override
      public void onStarted() {
      }

      @Override
      public void onError(String error, Exception e) {
        errors.add(error + ": " + e);
      }
    });
    VpnServiceRegistry.setPolicyProvider(() -> notifiedStates::add);
    VpnServiceRegistry.setVpnService(new TunnelManager() {
      @Override
      public boolean shouldActivateOverWifi() {
        return true;
      }

      @Override
      public Optional<IpAddress[]> getTunnelDnsServers() {
        return Optional.absent();
      }

      @Override
      public Optional<Integer> getTunnelOverheadBytes() {
        return Optional.absent();
      }
    });
    VpnServiceRegistry.setSessionProvider(PassthroughVpnFilter::getInstance);
    VpnServiceRegistry.setTunnelFactory(new SocketRouter() {
      @Override
      public boolean onTcpConnection(Socket socket, String appId) {
        return true;
      }

      @Override
      public boolean onUdpPacket(UdpPacket outgoingPacket, DatagramSocket connectionSocket, String appId) {
        return true;
      }

      @Override
      public void onTcpSocket(Socket connectionSocket) {
      }
    });
    // The UDP relay can't bind the tun's address on this host; like the app's handler, give up after 50.
    final int[] udpErrors = {0};
    VpnServiceRegistry.setErrorHandlerProvider(() -> (e, internal) -> {
      if (++udpErrors[0] > 50) {
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void startsAndStopsOnItsIntentsAndBroadcastsEachStateChange() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    configureVpn(app);
    new VpnStateReceiver() {
      @Override
      protected void onVpnStateChanged(Context context, ConnectionState newState) {
        broadcastStates.add(newState);
      }
    }.register(app);

    // The static API sends the service its commands.
    LocalVpnServiceDelegate.start(app);
    Intent startIntent = shadowOf(app).getNextStartedService();
    assertEquals("VPN_START", startIntent.getAction());
    assertEquals(LocalVpnService.class.getName(), startIntent.getComponent().getClassName());

    ServiceController<LocalVpnService> controller = Robolectric.buildService(LocalVpnService.class).create();
    final LocalVpnService service = controller.get();
    assertFalse(service.isRunning());

    controller.withIntent(startIntent).startCommand(0, 1);
    waitFor(() -> broadcastStates.contains(ConnectionState.CONNECTED) || !errors.isEmpty());
    assertEquals(new ArrayList<String>(), errors);
    assertTrue(service.isRunning());
    assertNotNull(service.getSession());
    assertTrue(service.getSession().isReady());
    assertEquals(Arrays.asList(true), notifiedStates);

    LocalVpnServiceDelegate.stop(app);
    Intent stopIntent = shadowOf(app).getNextStartedService();
    assertEquals("VPN_STOP", stopIntent.getAction());
    controller.withIntent(stopIntent).startCommand(0, 2);
    waitFor(() -> broadcastStates.size() == 2);

    assertEquals(Arrays.asList(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED), broadcastStates);
    assertEquals(Arrays.asList(true, false), notifiedStates);
    assertFalse(service.isRunning());
    assertNull(service.getSession());
    assertTrue(shadowOf(service).isStoppedBySelf());
    assertEquals(new ArrayList<String>(), errors);
  }
}
