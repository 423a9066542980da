package com.facebook.iorg.net;

/**
 * Switches of the network code: whether per-session stats are collected.
 */
public final class Flags {
  public static boolean statsEnabled = false;

  private Flags() {
  }
}
