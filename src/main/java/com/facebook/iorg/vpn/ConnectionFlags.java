/*
 * Holds the integer mode constants 1 and 2 as static fields.
 */
package com.facebook.iorg.vpn;

public final class ConnectionFlags {
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  private static final int[] allModes = {MODE_ONE, MODE_TWO};

  protected ConnectionFlags() {}
}
