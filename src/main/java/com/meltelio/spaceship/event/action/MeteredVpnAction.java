/*
 * Template for metered blocking. Subclasses supply a routing scope and an AppRoutingManager. apply
 * sets a METERED rule at that scope for each expanded package name, and stop removes the rule for
 * each name, passing along the enabled flag.
 */
package com.meltelio.spaceship.event.action;

import com.meltelio.utils.LimitSettings;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.DataPolicy;
import com.meltelio.vpn.remote.DuplicateRuleException;
import com.meltelio.vpn.remote.RoutingScope;

import org.a.a.m;

import java.util.Map;

public abstract class MeteredVpnAction extends PackageAction {
  protected abstract RoutingScope getLevel();

  protected abstract AppRoutingManager getVpnRemote();

  @Override
  public void apply(Map<String, String> paramMap) {
    for (String str : LimitSettings.expandPackageNames(getPackageName())) {
      blockPackage(str);
    }
  }

  private void blockPackage(String str) {
    try {
      // Duplicate rules are swallowed, so names that already have a rule are left as they are.
      getVpnRemote().setAppPolicy(str, getLevel(), DataPolicy.METERED);
    } catch (DuplicateRuleException localDuplicateRuleException) {
    }
  }

  @Override
  public void stop() {
    // Uses the same expansion as apply, so the same names are undone.
    for (String str : LimitSettings.expandPackageNames(getPackageName()))
      getVpnRemote().removeAppPolicy(str, isEnabled());
  }

  @Override
  public final m getDuration() {
    return MAX_DURATION;
  }
}
