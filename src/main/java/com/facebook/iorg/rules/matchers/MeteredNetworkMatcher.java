package com.facebook.iorg.rules.matchers;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.iorg.net.Connection;

import java.util.Map;

/**
 * Matches any connection while the device's active network is metered (as mobile data is).
 */
public final class MeteredNetworkMatcher implements RuleMatcher {
  private final ConnectivityManager connectivityManager;

  public MeteredNetworkMatcher(Context context) {
    this.connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  @Override
  public boolean matches(Connection conn, Map<String, Object> annotations) {
    return connectivityManager.isActiveNetworkMetered();
  }
}
