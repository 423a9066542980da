package com.meltelio.onavovpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.iorg.vpn.VpnState;
import com.facebook.iorg.vpn.VpnStateDelegate;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Singleton
public class MeltelioVpnStateDelegate implements VpnStateDelegate {
  private final EventBus eventBus;
  private boolean hasEverTurnedOn;
  private final SharedPreferences preferences;

  public enum MeltelioVpnStateDelegateEvents {
    LAST_VPN_STATE_CHANGED,
    VPN_DIRTY_CHANGED
  }

  @Inject
  @com.facebook.ultralight.Inject
  MeltelioVpnStateDelegate(EventBus eventBus, Context context) {
    this.eventBus = eventBus;
    this.preferences = context.getSharedPreferences("local_vpn_state", Context.MODE_PRIVATE);
    this.hasEverTurnedOn = this.preferences.getBoolean("has_ever_turned_on_vpn", false);
  }

  public void markUserRequestedVpnStart() {
    if (!this.hasEverTurnedOn) {
      this.preferences.edit().putBoolean("has_ever_turned_on_vpn", true).apply();
      this.hasEverTurnedOn = true;
    }
    setLastVpnState(VpnState.STARTED);
  }

  @Override
  public VpnState getLastVpnState() {
    return VpnState.fromValue(this.preferences.getInt("last_vpn_state", VpnState.NEVER_USED.value));
  }

  @Override
  public void setLastVpnState(VpnState vpnState) {
    this.preferences.edit().putInt("last_vpn_state", vpnState.value).apply();
    this.eventBus.post(MeltelioVpnStateDelegateEvents.LAST_VPN_STATE_CHANGED);
  }

  public boolean getVpnDirty() {
    return this.preferences.getBoolean("local_vpn_dirty", false);
  }

  @Override
  public void setVpnDirty(boolean dirty) {
    this.preferences.edit().putBoolean("local_vpn_dirty", dirty).apply();
    this.eventBus.post(MeltelioVpnStateDelegateEvents.VPN_DIRTY_CHANGED);
  }

  public boolean hasEverTurnedOnVpn() {
    return this.hasEverTurnedOn;
  }
}
