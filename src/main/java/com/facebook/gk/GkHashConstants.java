/*
 * Holds a fixed hash key string and the integer constant four.
 */
package com.facebook.gk;

public final class GkHashConstants {
  public static final String HASH_KEY = "8626D248E68C7BA24997117B811BB09CF948824F";
  
  public static final int CODE_FOUR = 4;
}
