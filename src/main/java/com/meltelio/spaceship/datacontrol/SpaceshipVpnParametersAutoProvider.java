package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;

public class SpaceshipVpnParametersAutoProvider extends AbstractProvider<SpaceshipVpnParameters> {
  @Override public SpaceshipVpnParameters get() {
    // Builds a new instance on each call, with no dependencies.
    return new SpaceshipVpnParameters();
  }
}
