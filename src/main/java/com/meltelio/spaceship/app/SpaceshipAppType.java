package com.meltelio.spaceship.app;

import com.meltelio.base.MeltelioAppType;

/**
 * Spaceship's app type: the data-protect app, which registers without a VPN certificate (its VPN is the local
 * one; the remote tunnel is set up from its own settings).
 */
public class SpaceshipAppType implements MeltelioAppType {
    @Override
    public MeltelioAppType.AppType getAppType() {
        return MeltelioAppType.AppType.PROTECT;
    }

    @Override
    public boolean requiresVpn() {
        return false;
    }
}
