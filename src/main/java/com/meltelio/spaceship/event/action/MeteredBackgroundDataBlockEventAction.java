/*
 * Sets up a metered-data block that matches only background usage. It gives
 * BaseMeteredDataBlockEventAction two things: UsageMatch.BACKGROUND and an injected
 * MeltelioNetworkRules. It overrides neither performing nor reverting. inject() must run before
 * getNetworkRules() is used, or the returned rules are null.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioNetworkRules.UsageMatch;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class MeteredBackgroundDataBlockEventAction extends BaseMeteredDataBlockEventAction {
  @Inject
  MeltelioNetworkRules networkRules;

  private static void injectFromContext(Context context, MeteredBackgroundDataBlockEventAction action) {
    // With Ultralight enabled, the rules come straight from the context's injector. Otherwise the
    // auto provider resolves them and writes them back through setFields.
    if (UltralightConfig.enabled) {
      action.networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(FbInjector.get(context));
    } else {
      // Let the injector populate the fields itself.
      new MeteredBackgroundDataBlockEventActionAutoProvider().inject(action);
    }
  }

  /**
   * The auto provider calls this. It assigns the field as given, with no null check.
   */
  static void setFields(MeteredBackgroundDataBlockEventAction action, MeltelioNetworkRules networkRules) {
    action.networkRules = networkRules;
  }

  @Override
  public void inject() {
    injectFromContext(getContext(), this);
  }

  @Override
  protected final UsageMatch getUsageMatch() {
    // BACKGROUND narrows the match, unlike the ALL used by MeteredDataBlockEventAction.
    return UsageMatch.BACKGROUND;
  }

  @Override
  protected final MeltelioNetworkRules getNetworkRules() {
    return networkRules;
  }
  
  @Override
  public String getName() {
    return "MeteredBackgroundDataBlockEventAction";
  }
}
