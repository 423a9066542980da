package com.meltelio.vpn.remote;

import android.app.Activity;
import android.content.Context;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.appid.PackageCache;
import com.facebook.iorg.rules.RuleManager;
import com.facebook.iorg.vpn.VpnFeatures;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.base.MeltelioAppRes;
import com.meltelio.base.MeltelioAppType;
import com.facebook.iorg.appid.AppIdModule;
import com.facebook.iorg.rules.RulesModule;
import com.facebook.iorg.vpn.VpnModule;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.base.BaseModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.ServerDeviceIdManager;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.MainActivityProvider;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpnclient.VpnClientLibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.robolectric.util.ReflectionHelpers;

/**
 * What the remote VPN tests share: the app's injector with the app-level bindings that the app module gives
 * (app type, notification resources, main activity), the VPN server at the end of the tunnel (TLS on
 * loopback, port 4500), and its certificates, made with the JDK's keytool.
 */
final class RemoteVpnTestSupport {
  static final int TUNNEL_PORT = 4500;
  static final String PASSWORD = "changeit";

  private RemoteVpnTestSupport() {
  }

  /**
   * The app-level bindings: a LYNX app (protection is the user's choice), its ids, and framework icons and
   * strings for the notice.
   */
  static final class AppBindingsModule extends AbstractModule {
    @Override
    protected void configure() {
      getBinder().bind(UltralightIds.MELTELIO_APP_TYPE, MeltelioAppType.class, injector -> new MeltelioAppType() {
        @Override
        public MeltelioAppType.AppType getAppType() {
          return MeltelioAppType.AppType.LYNX;
        }

        @Override
        public boolean requiresVpn() {
          return true;
        }
      });
      getBinder().bind(UltralightIds.SERVER_DEVICE_ID_MANAGER, ServerDeviceIdManager.class, injector -> new ServerDeviceIdManager() {
        @Override
        public String getServerSideDeviceId() {
          return "device";
        }

        @Override
        public void setServerSideDeviceId(String deviceId) {
        }
      });
      getBinder().bind(UltralightIds.MELTELIO_APP_CONSTS, MeltelioAppConsts.class, injector -> new MeltelioAppConsts() {
        @Override
        public String getAppId() {
          return "app";
        }

        @Override
        public String getClientToken() {
          return "token";
        }

        @Override
        public String getFbAppId() {
          return "fb_app";
        }

        @Override
        public String getFbClientToken() {
          return "fb_token";
        }

        @Override
        public String getModuleNameForAnalytics() {
          return "onv_test";
        }
      });
      getBinder().bind(UltralightIds.MAIN_ACTIVITY_PROVIDER, MainActivityProvider.class, injector -> new MainActivityProvider(Activity.class));
      getBinder().bind(UltralightIds.MELTELIO_APP_RES, MeltelioAppRes.class, injector -> new MeltelioAppRes() {
        @Override
        public int getIconIdForNotifications() {
          return android.R.drawable.ic_dialog_alert;
        }

        @Override
        public int getSmallIconIdForNotifications() {
          return android.R.drawable.stat_sys_warning;
        }

        @Override
        public int getVpnDisconnectedNotificationTitleId() {
          return android.R.string.dialog_alert_title;
        }

        @Override
        public int getVpnDisconnectedNotificationDescriptionId() {
          return android.R.string.httpErrorUnsupportedScheme;
        }
      });
    }
  }

  /** The VPN's modules, the test's app-level bindings, then the given modules, whose bindings replace them. */
  static FbInjector createInjector(Context context, InjectionModule... laterModules) {
    List<InjectionModule> modules = new ArrayList<>(Arrays.<InjectionModule>asList(new BaseModule(), new UtilsModule(),
        new StorageModule(), new VpnModule(), new RulesModule(), new AppIdModule(), new AnalyticsModule(),
        new MeltelioClientModule(), new NetworkModule(), new TrafficModule(), new TIAModule(), new MeltelioRemoteVpnModule(),
        new VpnLocalModule(), new AppBindingsModule()));
    modules.addAll(Arrays.asList(laterModules));
    return FbInjector.create(context, modules);
  }

  /** The singletons keep the context of the test that made them: each test starts without them. */
  static void resetSingletons() {
    VpnClientLibrary.stopTunnel();
    for (Class<?> type : Arrays.asList(RemoteVpnManager.class, MeltelioNetworkSettings.class, MeltelioNetworkRules.class,
        AppRoutingManager.class, VpnSettings.class, RuleManager.class, PackageCache.class, AppResolver.class, VpnFeatures.class)) {
      ReflectionHelpers.setStaticField(type, "instance", null);
    }
    ReflectionHelpers.setStaticField(RemoteVpnManager.class, "activeInstance", null);
    ReflectionHelpers.setStaticField(VpnLocalModule.class, "stateDelegate", null);
    ReflectionHelpers.setStaticField(VpnLocalModule.class, "analyticsLogger", null);
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("Timed out waiting for " + condition);
      }
      Thread.sleep(20);
    }
  }

  /** A key store (PKCS12) with one self-signed key pair for host, marked for TLS server and client use. */
  static File makeKeyStore(File dir, String name, String host) throws Exception {
    File keyStore = new File(dir, name + ".p12");
    keytool("-genkeypair", "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
        "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-ext", "KU=digitalSignature,keyEncipherment",
        "-ext", "EKU=serverAuth,clientAuth", "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
        "-storepass", PASSWORD, "-keypass", PASSWORD);
    return keyStore;
  }

  /** A trust store (PKCS12) that trusts the certificate of keyStore. */
  static File makeTrustStore(File dir, File keyStore, String alias) throws Exception {
    File certificate = new File(dir, alias + ".pem");
    keytool("-exportcert", "-rfc", "-alias", alias, "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
        "-storepass", PASSWORD, "-file", certificate.getPath());
    File trustStore = new File(dir, "trust.p12");
    keytool("-importcert", "-noprompt", "-alias", alias, "-file", certificate.getPath(),
        "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
    return trustStore;
  }

  static String pem(File dir, String alias) throws IOException {
    return new String(Files.readAllBytes(new File(dir, alias + ".pem").toPath()), "US-ASCII");
  }

  /** The DER certificate chain of the key pair in keyStore, as the tunnel hands it to the verifier. */
  static byte[][] chainOf(File keyStore, String alias) throws Exception {
    KeyStore store = load(keyStore);
    Certificate[] chain = store.getCertificateChain(alias);
    byte[][] raw = new byte[chain.length][];
    for (int i = 0; i < chain.length; i++) {
      raw[i] = chain[i].getEncoded();
    }
    return raw;
  }

  private static KeyStore load(File file) throws Exception {
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(file)) {
      store.load(in, PASSWORD.toCharArray());
    }
    return store;
  }

  private static void keytool(String... args) throws Exception {
    List<String> command = new ArrayList<>();
    command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
    command.addAll(Arrays.asList(args));
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    byte[] output = process.getInputStream().readAllBytes();
    if (process.waitFor() != 0) {
      throw new IllegalStateException("keytool failed: " + new String(output, "UTF-8"));
    }
  }

  /** The VPN server at the tunnel's end: it completes the TLS handshake and holds the connection open. */
  static final class TunnelServer implements AutoCloseable {
    private final SSLServerSocket serverSocket;
    private final List<Socket> sessions = new ArrayList<>();
    final AtomicInteger accepted = new AtomicInteger();
    final AtomicInteger closedByClient = new AtomicInteger();

    TunnelServer(File keyStore) throws Exception {
      KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagers.init(load(keyStore), PASSWORD.toCharArray());
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(keyManagers.getKeyManagers(), null, null);
      serverSocket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket();
      serverSocket.setReuseAddress(true);
      serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), TUNNEL_PORT));
      Thread acceptor = new Thread(this::acceptLoop, "vpn-server");
      acceptor.setDaemon(true);
      acceptor.start();
    }

    private void acceptLoop() {
      while (!serverSocket.isClosed()) {
        try {
          SSLSocket session = (SSLSocket) serverSocket.accept();
          synchronized (sessions) {
            sessions.add(session);
          }
          Thread reader = new Thread(() -> hold(session), "vpn-session");
          reader.setDaemon(true);
          reader.start();
        } catch (IOException e) {
          return;
        }
      }
    }

    private void hold(SSLSocket session) {
      try {
        session.startHandshake();
        accepted.incrementAndGet();
        while (session.getInputStream().read() >= 0) {
          // The tunnel's traffic is not looked at
        }
        closedByClient.incrementAndGet();
      } catch (IOException e) {
        // The client rejected the handshake or went away
        closedByClient.incrementAndGet();
      }
    }

    @Override
    public void close() throws IOException {
      serverSocket.close();
      synchronized (sessions) {
        for (Socket session : sessions) {
          session.close();
        }
      }
    }
  }
}
