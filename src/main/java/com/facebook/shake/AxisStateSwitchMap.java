package com.facebook.shake;

/**
 * Maps each axis state to the case handled in {@link AxisDetector#update}.
 */
final class AxisStateSwitchMap {
  /**
   * One slot per axis state; the index is the state value minus one.
   */
  static final int[] CASES = new int[AxisState.values().length];

  static {
    try {
      CASES[AxisState.NEUTRAL - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASES[AxisState.POSITIVE - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASES[AxisState.NEGATIVE - 1] = 3;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
