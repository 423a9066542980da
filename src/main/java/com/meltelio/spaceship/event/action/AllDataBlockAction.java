/*
 * Blocks all traffic for a package through AppRoutingManager. start injects the manager from the
 * action's context. apply then sets an ALL-scope, ALL-data rule for every name that LimitSettings
 * expands the package into, and stop clears the rule for those same names. start must run before
 * apply or stop, because both use remoteVpn.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightMode;
import com.meltelio.utils.LimitSettings;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.DataPolicy;
import com.meltelio.vpn.remote.DuplicateRuleException;
import com.meltelio.vpn.remote.RoutingScope;

import org.a.a.m;

import java.util.Map;

public class AllDataBlockAction extends PackageAction {

  /**
   * Stays null until start runs injectMembers.
   */
  @Inject
  transient AppRoutingManager remoteVpn;

  // Injects directly when ultralight is enabled, otherwise through the reflective injector.
  private static final void injectMembers(Context context, AllDataBlockAction action) {
    if (UltralightMode.ENABLED) {
      injectMembers(FbInjector.get(context), action);
    } else {
      FbInjector.injectMembers(AllDataBlockAction.class, action, context);
    }
  }

  /**
   * Used directly on the ultralight path; it fills the field from the injector.
   */
  private static void injectMembers(Injector injector, AllDataBlockAction action) {
    action.remoteVpn = AppRoutingManager.getInstance(injector);
  }

  @Override
  public final void start() {
    // getContext must already be set through setContext, or injection has no context to work from.
    injectMembers(getContext(), this);
  }

  @Override
  public final void apply(Map<String, String> paramMap) {
    // A single package can expand into several names, and each one gets the same rule.
    for (String str : LimitSettings.expandPackageNames(getPackageName())) {
      blockPackage(str);
    }
  }

  private void blockPackage(String str) {
    // A DuplicateRuleException is swallowed, so a name that already has a rule is skipped and
    // applying twice does no harm.
    try {
      // Both the scope and the data policy are ALL, unlike the metered actions, which use
      // DataPolicy.METERED.
      this.remoteVpn.setAppPolicy(str, RoutingScope.ALL, DataPolicy.ALL);
      return;
    } catch (DuplicateRuleException localDuplicateRuleException) {
    }
  }

  @Override
  public final m getDuration() {
    return MAX_DURATION;
  }

  @Override
  public final void stop() {
    for (String str : LimitSettings.expandPackageNames(getPackageName())) {
      // Repeats the same expansion as apply, so the rule is undone for every name that apply
      // covered.
      this.remoteVpn.clearAppPolicy(str);
    }
  }
}
