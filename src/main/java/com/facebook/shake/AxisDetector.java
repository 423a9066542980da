package com.facebook.shake;

/**
 * Represents the state of an axis at a point in time.
 * <p/>
 * Every transition into an extreme (positive or negative) is counted as a direction change,
 * while transitions to the neutral state are not.
 */
final class AxisDetector {

  final BaseShakeListener owner;

  /**
   * The current state of this axis. Starts out neutral.
   */
  int state;

  /**
   * The number of times this axis has transitioned to a negative extreme state.
   */
  int negativeCount;

  /**
   * The number of times this axis has transitioned to a positive extreme state.
   */
  int positiveCount;

  AxisDetector(BaseShakeListener owner) {
    this.owner = owner;
    state = AxisState.NEUTRAL;
    negativeCount = 0;
    positiveCount = 0;
  }

  final void reset() {
    state = AxisState.NEUTRAL;
    negativeCount = 0;
    positiveCount = 0;
  }

  final boolean isTriggered() {
    return positiveCount >= owner.minCount && negativeCount >= owner.minCount;
  }

  final void update(boolean positive, boolean negative) {
    switch (AxisStateSwitchMap.CASES[state - 1]) {
      case 1: // neutral
        if (positive) {
          state = AxisState.POSITIVE;
          positiveCount++;
        } else if (negative) {
          state = AxisState.NEGATIVE;
          negativeCount++;
        }

        break;
      case 2: // positive
        if (negative) {
          state = AxisState.NEGATIVE;
          negativeCount++;
        } else if (!positive) {
          state = AxisState.NEUTRAL;
        }

        break;
      case 3: // negative
        if (positive) {
          state = AxisState.POSITIVE;
          positiveCount++;
        } else if (!negative) {
          state = AxisState.NEUTRAL;
        }

        break;
      default:
        break;
    }
  }

}
