/*
 * Wires up app-wide services at process start: the constructor fills the injected fields, and
 * start() then runs the startup steps in a fixed order. Injection takes one of two routes chosen
 * by a static flag: either the fields are set directly from the context's injector, or the object
 * is handed to FbInjector. start() relies on those fields, so it must run after construction. It
 * installs the debug bridge when allowed, initializes libraries, configures the VPN binder with
 * the settings, starts the routing manager and launches the background service.
 */
package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.analytics2.logger.e;
import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.debug.DebugBridgeInitializer;
import com.meltelio.install.InstallReceiver;
import com.meltelio.receivers.InternalSettingReceiver;
import com.meltelio.receivers.ReceiversSwitchId;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;
import com.meltelio.utils.ContextInitializer;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.UtilityInitializer;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.VpnInjectorIds;
import com.meltelio.vpn.remote.VpnServiceBinder;
import com.meltelio.vpn.remote.VpnSettings;

import java.util.Date;

public class SpaceshipAppStarter implements al {
  /**
   * Captured once, when the class is initialized, in milliseconds since the epoch; it marks
   * class-load time, not the moment start() runs.
   */
  public static final long startTimeMillis = new Date().getTime();

  private final Context context;
  private am injector;
  
  @Inject private e analyticsLogger;
  @Inject private AppRoutingManager vpnRemoteClient;
  @Inject private VpnSettings vpnRemoteManager;

  SpaceshipAppStarter(Context context) {
    this.context = context;
    injectDependencies(context, this);
  }
  
  private static final void injectDependencies(Context context, SpaceshipAppStarter module) {
	    if (com.facebook.ultralight.d.a) {
	      injectDependencies(FbInjector.get(context), module);
	    } else {
	      FbInjector.a(SpaceshipAppStarter.class, module, context);
	    }
	  }
	  
	  private static void injectDependencies(ao injector, SpaceshipAppStarter module) {
	    // Kept on the instance so start() can later resolve the VPN binder and the settings
	    // receiver by index and id.
	    module.injector = new am(2, injector);
	    module.analyticsLogger = DeviceInfo2.provideAnalyticsLogger((injector));
	    module.vpnRemoteClient = AppRoutingManager.fromInjector((injector));
	    module.vpnRemoteManager = VpnSettings.fromInjector((injector));
	  }

  public final void start() {
    if (com.facebook.react.common.a.a_2.a) {
      DebugBridgeInitializer.install(context, analyticsLogger);
    }
    
    // Libraries are set up before the VPN binder is configured and the routing manager is started
    // below.
    initLibraries();

    ((VpnServiceBinder) FbInjector.a(1, VpnInjectorIds.BINDER_ID, injector)).configure(vpnRemoteManager);
    vpnRemoteClient.start();
    com.facebook.t.a(context);
    new SpaceshipBackgroundServiceIgniter(context).ignite();

    if (BuildFlags.IS_DEBUG_BUILD || BuildFlags.IS_INTERNAL_BUILD) {
      ((InternalSettingReceiver) FbInjector.a(0, ReceiversSwitchId.switchId, injector)).register();
    }
  }

  private void initLibraries() {
    InstallReceiver.register(context);
    ContextInitializer.init(context);
    UtilityInitializer.init(context);
  }
}
