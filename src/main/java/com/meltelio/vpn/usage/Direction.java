/*
 * Holds the two traffic direction constants, RX and TX, plus an array of both.
 */
package com.meltelio.vpn.usage;

final class Direction
{
  public static final int RX = 1;
  public static final int TX = 2;
  private static final int[] directions = { 1, 2 };

  protected Direction()
  {
  }
}
