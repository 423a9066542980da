package com.facebook.iorg.vpn;

/**
 * Loads the local VPN's native library (zsp), which the VPN client's native library links against.
 * Where the library is absent, loading does nothing.
 */
public final class VpnLibraryLoader {
  private VpnLibraryLoader() {
  }

  public static void load() {
    try {
      System.loadLibrary("zsp");
    } catch (UnsatisfiedLinkError e) {
      // No native library here: nothing to load.
    }
  }
}
