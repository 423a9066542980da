/*
 * Acts by setting the protectionEnabled preference of MeltelioNetworkSettings to true. Reverting
 * does nothing, so the preference stays true afterwards, and the timeout is zero. inject() must
 * run first, or settings is null when performAction runs.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.Map;

import org.joda.time.Duration;

public class UnsecuredWifiEventAction extends EventAction {
  @Inject
  private MeltelioNetworkSettings settings;

  private static void injectFromContext(Context context, UnsecuredWifiEventAction action) {
    // With Ultralight enabled, the settings come from the context's injector. Otherwise the auto
    // provider writes them through setFields.
    if (UltralightConfig.enabled) {
      action.settings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(FbInjector.get(context));
    } else {
      // Let the injector populate the fields itself.
      new UnsecuredWifiEventActionAutoProvider().inject(action);
    }
  }

  /**
   * The auto provider calls this. It assigns the settings as given, with no null check.
   */
  static void setFields(UnsecuredWifiEventAction action, MeltelioNetworkSettings settings) {
    action.settings = settings;
  }

  @Override
  public void inject() {
    injectFromContext(getContext(), this);
  }
  
  @Override
  public void performAction(Map<String, String> additionalParameters) {
    settings.protectionEnabled().set(true);
  }

  @Override
  public void revertAction() { }
  
  @Override
  public String getName() {
    return "UnsecuredWifi";
  }
  
  @Override
  public Duration getTimeOut() {
    return Duration.ZERO;
  }  
  
}
