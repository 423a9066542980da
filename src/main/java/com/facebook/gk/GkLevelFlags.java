/*
 * Defines two public integer flag constants, with the values one and three.
 */
package com.facebook.gk;

public final class GkLevelFlags {
  public static final int FLAG_ONE = 1;
  public static final int FLAG_THREE = 3;
}
