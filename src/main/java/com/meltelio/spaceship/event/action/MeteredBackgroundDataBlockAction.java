/*
 * A metered block limited to background traffic. It injects its AppRoutingManager in start and
 * supplies it, along with the BACKGROUND scope, to MeteredVpnAction, which does the actual apply
 * and stop work.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightMode;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.RoutingScope;

public class MeteredBackgroundDataBlockAction extends MeteredVpnAction {

  @Inject
  AppRoutingManager vpnRemote;

  private static final void injectMembers(Context context, MeteredBackgroundDataBlockAction action) {
    if (UltralightMode.ENABLED) {
      injectMembers(FbInjector.get(context), action);
    } else {
      FbInjector.injectMembers(MeteredBackgroundDataBlockAction.class, action, context);
    }
  }

  private static void injectMembers(Injector injector, MeteredBackgroundDataBlockAction action) {
    action.vpnRemote = AppRoutingManager.getInstance(injector);
  }

  @Override
  protected final RoutingScope getLevel() {
    // BACKGROUND scope, where MeteredDataBlockAction uses ALL.
    return RoutingScope.BACKGROUND;
  }

  @Override
  public final void start() {
    // Must come before apply or stop, since getVpnRemote returns vpnRemote and that field is null
    // until it is injected.
    injectMembers(getContext(), this);
  }

  @Override
  protected final AppRoutingManager getVpnRemote() {
    return this.vpnRemote;
  }
}
