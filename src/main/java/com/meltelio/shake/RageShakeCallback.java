/*
 * Implemented by the app to react when RageShakeDetector reports a shake.
 */
package com.meltelio.shake;

public interface RageShakeCallback {
  void onRageShakeDetected();
}
