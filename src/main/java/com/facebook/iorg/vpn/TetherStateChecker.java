package com.facebook.iorg.vpn;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Reads whether the device is tethering: some interface is tethered. The list of tethered interfaces is
 * a hidden API, read by reflection; where it can't be read the state is unknown.
 */
final class TetherStateChecker {
  private TetherStateChecker() {
  }

  static TetherState getTetherState(Context context) {
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      String[] tetheredInterfaces = (String[]) ConnectivityManager.class
          .getMethod("getTetheredIfaces")
          .invoke(connectivityManager);
      if (tetheredInterfaces == null) {
        return TetherState.UNKNOWN;
      }
      return tetheredInterfaces.length > 0 ? TetherState.UP : TetherState.DOWN;
    } catch (Exception e) {
      return TetherState.UNKNOWN;
    }
  }
}
