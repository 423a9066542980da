/*
 * Forwards every shake that the base listener detects to RageShakeDetector's handleShake.
 */
package com.meltelio.shake;

import com.facebook.shake.BaseShakeListener;

final class RageShakeListener extends BaseShakeListener {
  final RageShakeDetector owner;

  RageShakeListener(RageShakeDetector owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected final void onShake() {
    owner.handleShake();
  }
}
