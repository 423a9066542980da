/*
 * Exposes a set of debug operations to JavaScript under the name "InternalSettings". It lists and
 * runs internal-settings actions held by an injected container, reads and overrides the remote
 * proxy and VPN hosts, and queues usage-event and country-list tasks on an injected executor.
 * Dependencies must be in place before the constructor builds the backup options, because the
 * option factory needs the executor. The two backup options live in private "internal_settings"
 * preferences. They keep the host that was in effect before the first override, so
 * returnHostsToDefault can put it back.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.annotation.SuppressLint;
import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.reactutils.ReactUtils;
import com.meltelio.storage.settings.SimpleOption;
import com.meltelio.storage.settings.SimpleOptionFactory;
import com.meltelio.utils.MobileUtilsImpl;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.concurrent.ExecutorService;

public class InternalSettingsModule extends ReactContextBaseJavaModule implements InjectableComponent {

  @Inject private ExecutorService executorService;
  @Inject private SpaceshipInternalSettingsContainer container;
  @Inject private MeltelioNetworkSettings networkSettings;

  /**
   * Application context, used for the preferences file and for MobileUtilsImpl in
   * setCountryForDebug.
   */
  final Context context;

  /**
   * Hold the proxy and VPN host that were set before the first pending debug override, and are
   * absent when no override is pending.
   */
  private final SimpleOption<String> proxyHostBackup;
  private final SimpleOption<String> vpnHostBackup;

  @SuppressLint("ConstructorMayLeakThis")
  public InternalSettingsModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Must run before the option factory below is built, since executorService stays null until
    // injected.
    injectMembers(reactContext, this);
    this.context = reactContext.getApplicationContext();
    SimpleOptionFactory settingsFactory =
        new SimpleOptionFactory(
            context.getSharedPreferences("internal_settings", Context.MODE_PRIVATE),
            executorService);
    this.proxyHostBackup = settingsFactory.createStringOption("proxy_host_backup");
    this.vpnHostBackup = settingsFactory.createStringOption("vpn_host_backup");
  }

  private static void injectMembers(Context context, InternalSettingsModule module) {
    // Use the generated accessors when available, otherwise fall back to the injector.
    if (UltralightConfig.ENABLED) {
      FbInjector injector = FbInjector.get(context);
      module.executorService = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
      module.container = SpaceshipInternalSettingsContainer.getInstance(injector);
      module.networkSettings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);
    } else {
      new InternalSettingsModuleAutoProvider().inject(module);
    }
  }

  /**
   * Lets InternalSettingsModuleAutoProvider write the private fields from outside the class.
   */
  static void assignDependencies(
      InternalSettingsModule module,
      ExecutorService executorService,
      SpaceshipInternalSettingsContainer container,
      MeltelioNetworkSettings networkSettings) {
    module.executorService = executorService;
    module.container = container;
    module.networkSettings = networkSettings;
  }

  @Override
  public String getName() {
    return "InternalSettings";
  }

  @ReactMethod
  public void shouldShowInternalSettings(Promise promise) {
    // Resolves with ReactBuildConfig.IS_INTERNAL_BUILD as a boolean.
    promise.resolve(com.facebook.react.common.build.ReactBuildConfig.IS_INTERNAL_BUILD);
  }

  @ReactMethod
  public void performAction(String actionName) {
    container.performAction(actionName);
  }

  @ReactMethod
  public void getInternalSettingNames(Promise promise) {
    // Converts the names from container.getAllActions() into a React string array.
    promise.resolve(ReactUtils.getReadableStringArrayFromIterable(container.getAllActions()));
  }

  @ReactMethod
  public void getVpnProxyDebugHosts(Promise promise) {
    // A key is left out rather than set when its host is absent, so the result is an empty map
    // when neither host is configured.
    WritableMap writableMap = new WritableNativeMap();
    if (networkSettings.remoteProxyHost().get().isPresent()) {
      writableMap.putString("proxyHost", networkSettings.remoteProxyHost().get().get());
    }
    if (networkSettings.remoteVpnHost().get().isPresent()) {
      writableMap.putString("vpnHost", networkSettings.remoteVpnHost().get().get());
    }
    promise.resolve(writableMap);
  }

  @ReactMethod
  public void setVpnProxyDebugHosts(String proxyHost, String vpnHost) {
    // Remember the original hosts once so they can be restored later.
    if (!proxyHostBackup.get().isPresent() && networkSettings.remoteProxyHost().get().isPresent()) {
      proxyHostBackup.set(networkSettings.remoteProxyHost().get().get());
    }
    if (!vpnHostBackup.get().isPresent() && networkSettings.remoteVpnHost().get().isPresent()) {
      vpnHostBackup.set(networkSettings.remoteVpnHost().get().get());
    }

    networkSettings.remoteProxyHost().set(proxyHost);
    networkSettings.remoteVpnHost().set(vpnHost);

    // If a new value leaves a host absent, its backed-up host is restored at once and the backup
    // dropped, so that host acts as if it were reset.
    if (!networkSettings.remoteProxyHost().get().isPresent()) {
      networkSettings.remoteProxyHost().set(proxyHostBackup.get().get());
      proxyHostBackup.clear();
    }
    if (!networkSettings.remoteVpnHost().get().isPresent()) {
      networkSettings.remoteVpnHost().set(vpnHostBackup.get().get());
      vpnHostBackup.clear();
    }
  }

  @ReactMethod
  public void returnHostsToDefault() {
    // Each host is restored only when it has a backup, and clearing that backup lets the next
    // override take a fresh one.
    if (proxyHostBackup.get().isPresent()) {
      networkSettings.remoteProxyHost().set(proxyHostBackup.get().get());
      proxyHostBackup.clear();
    }
    if (vpnHostBackup.get().isPresent()) {
      networkSettings.remoteVpnHost().set(vpnHostBackup.get().get());
      vpnHostBackup.clear();
    }
  }

  @ReactMethod
  public void getUsageEventsForOffset(final String offsetString, final Promise promise) {
    // Runs on the injected executor rather than the calling thread; the task receives the promise
    // and the raw offset string.
    executorService.execute(new UsageEventsTask(this, promise, offsetString, false));
  }

  @ReactMethod
  public void getListOfCountries(final Promise promise) {
    executorService.execute(new CountryListTask(this, promise));
  }

  @ReactMethod
  public void setCountryForDebug(String countryCode) {
    // Builds a new MobileUtilsImpl on each call from the application context.
    new MobileUtilsImpl(context).setCountryForDebug(countryCode);
  }
}
