package com.facebook.iorg.networkstate;

/**
 * The kind of the active network, as {@link NetworkStateHelper#getNetworkStateType} reads it.
 */
public final class NetworkStateType {
  public static final int NONE = 0;
  public static final int WIFI = 1;
  public static final int MOBILE = 2;

  private NetworkStateType() {
  }
}
