package com.meltelio.spaceship.event.action;

import android.content.Context;

import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.Map;

import org.a.a.n;

public class UnsecuredWifiEventAction extends EventAction {
  @Inject
  private MeltelioNetworkSettings settings;

  private static void injectFromContext(Context context, UnsecuredWifiEventAction action) {
    if (UltralightConfig.enabled) {
      action.settings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(Injector.get(context));
    } else {
      // Let the injector populate the fields itself.
      Injector.injectMembers(UnsecuredWifiEventAction.class, action, context);
    }
  }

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
  public n getTimeOut() {
    return n.a;
  }  
  
}
