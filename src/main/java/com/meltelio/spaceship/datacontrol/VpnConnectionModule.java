/*
 * Exposes VPN and connectivity status checks to React Native JavaScript through promise-based
 * methods. The constructor fills the injected fields in one of two ways: from the injector
 * directly, or through VpnConnectionModuleAutoProvider, which calls setDependencies. Some checks
 * resolve the promise at once from a collaborator's state. The approval check and the
 * permission-or-start request are handed to the injected executor as task objects, which receive
 * this module and the promise. Every React method assumes the fields are already filled in.
 */
package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.facebook.iorg.vpn.VpnStatusChecker;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.base.BaseModule;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.utils.UtilsModule;
import com.meltelio.onavovpn.MeltelioVpnStateDelegate;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;
import com.meltelio.vpn.remote.RemoteVpnManager;

import java.util.concurrent.ExecutorService;

public class VpnConnectionModule extends ReactContextBaseJavaModule implements InjectableComponent {
  static final String TAG = VpnConnectionModule.class.getName();

  static final EventConfig approvedEvent = EventConfig.create("onv_spaceship", "onv_local_vpn_approved");

  @Inject
  ExecutorService executor;
  @Inject
  org.greenrobot.eventbus.EventBus eventBus;
  @Inject
  MeltelioVpnStateDelegate vpnStateDelegate;
  @Inject
  LocalVpnStateManager localVpnStateManager;

  @Inject
  NetworkStateMonitor networkStateMonitor;

  @Inject
  Analytics2Logger analyticsLogger;

  @Inject
  RemoteVpnManager remoteVpnManager;

  @Inject
  VpnStatusChecker vpnController;

  @Inject
  MeltelioAppType appType;

  /**
   * Holds the application-level context taken from the React context, not the React context
   * itself.
   */
  private Context context;

  /**
   * Request code used when asking the user to approve the VPN.
   */
  public static final int VPN_APPROVAL_REQUEST_CODE = 9214;


  /**
   * Keeps the application context before injection, since injectDependencies needs a context to
   * find the injector.
   */
  public VpnConnectionModule(ReactApplicationContext reactContext) {
    super(reactContext);
    context = reactContext.getApplicationContext();
    injectDependencies(reactContext, this);
  }

  /**
   * When Ultralight is enabled, each field is fetched straight from the injector bound to the
   * context. Otherwise the generated auto provider fills the same nine fields through
   * setDependencies.
   */
  private static void injectDependencies(Context context, VpnConnectionModule module) {
    if (UltralightConfig.enabled) {
      FbInjector injector = FbInjector.get(context);
      module.executor = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
      module.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
      module.vpnStateDelegate = VpnLocalModule.$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXACCESS_METHOD(injector);
      module.localVpnStateManager = DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_LocalVpnStateManager$xXXACCESS_METHOD(injector);
      module.networkStateMonitor = NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(injector);
      module.analyticsLogger = MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(injector);
      module.remoteVpnManager = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_RemoteVpnManager$xXXACCESS_METHOD(injector);
      module.vpnController = VpnClientProvider.get(injector);
      module.appType = BaseModule.$ul_$xXXcom_meltelio_base_MeltelioAppType$xXXACCESS_METHOD(injector);
    } else {
      new VpnConnectionModuleAutoProvider().inject(module);
    }
  }

  /**
   * Package-private so the auto provider in this package can assign the fields. Assignment happens
   * one field at a time, so any reference passed in, including null, is stored unchanged.
   */
  static void setDependencies(VpnConnectionModule module, ExecutorService executor,
      org.greenrobot.eventbus.EventBus eventBus, MeltelioVpnStateDelegate vpnStateDelegate,
      LocalVpnStateManager localVpnStateManager, NetworkStateMonitor networkStateMonitor,
      Analytics2Logger analyticsLogger, RemoteVpnManager remoteVpnManager,
      VpnStatusChecker vpnController, MeltelioAppType appType) {
    module.executor = executor;
    module.eventBus = eventBus;
    module.vpnStateDelegate = vpnStateDelegate;
    module.localVpnStateManager = localVpnStateManager;
    module.networkStateMonitor = networkStateMonitor;
    module.analyticsLogger = analyticsLogger;
    module.remoteVpnManager = remoteVpnManager;
    module.vpnController = vpnController;
    module.appType = appType;
  }

  public Context getContext() { return context; }

  @Override
  public String getName() {
    // React Native exposes the module to JavaScript under this name.
    return "VpnConnection";
  }

  /**
   * The check runs on the executor, so this call returns at once. The promise is settled later by
   * IsLocalVpnApprovedTask, not by this method.
   */
  @ReactMethod
  public void isLocalVpnApproved(final Promise promise) {
    executor.execute(new IsLocalVpnApprovedTask(this, promise));
  }

  @ReactMethod
  public void isLocalVpnApprovedAndEnabled(final Promise promise) {
    // Resolves synchronously on the calling thread with the VPN client's enabled state.
    promise.resolve(Boolean.valueOf(vpnController.isVpnEnabled()));
  }

  @ReactMethod
  public void isLocalVpnDisabledDeliberately(final Promise promise) {
    // Answers from the local state manager's record of whether the VPN was switched off on
    // purpose.
    promise.resolve(Boolean.valueOf(localVpnStateManager.isVpnTurnedOffDeliberately()));
  }

  @ReactMethod
  public void hasInternetConnectivity(final Promise promise) {
    // Any connectivity status other than DISCONNECTED resolves to true.
    promise.resolve(Boolean.valueOf(networkStateMonitor.currentConnectivityStatus() != NetworkStateMonitor.NetworkConnectivityStatus.DISCONNECTED));
  }

  @ReactMethod
  public void isRemoteVPNConnected(final Promise promise) {
    // Reports the remote VPN manager's state, separate from the local VPN client checked above.
    promise.resolve(Boolean.valueOf(remoteVpnManager.isVpnEnabled()));
  }

  @ReactMethod
  public void requestPermissionsOrStartVpn(final Promise promise) {
    // Deferred to RequestVpnPermissionTask on the executor, which receives this module and the
    // promise and is responsible for settling it.
    executor.execute(new RequestVpnPermissionTask(this, promise));
  }

  /**
   * A single-constant enum: its one value carries no data of its own.
   */
  public enum LocalVpnApprovedEvent {
    Event
  }
}
