package com.facebook.iorg.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Reads whether the device is tethering from the last (sticky) tether-state broadcast: some interface
 * is in its "activeArray". Before any such broadcast the state is unknown.
 */
final class TetherStateChecker {
  private TetherStateChecker() {
  }

  static TetherState getTetherState(Context context) {
    Intent lastChange = context.registerReceiver(
        null, new IntentFilter("android.net.conn.TETHER_STATE_CHANGED"));
    if (lastChange == null) {
      return TetherState.UNKNOWN;
    }
    ArrayList<String> activeArray = lastChange.getStringArrayListExtra("activeArray");
    return activeArray != null && !activeArray.isEmpty() ? TetherState.UP : TetherState.DOWN;
  }
}
