package com.meltelio.spaceship.event.action;

// Forwards the limit notification to the owning action.
final class LimitCallback implements com.meltelio.vpn.remote.LimitCallback {
    /**
     * Limit notifications go to this action's onLimitReached.
     */
    final AppInForegroundEvent owner;

    LimitCallback(AppInForegroundEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onLimitReached() {
        owner.onLimitReached();
    }
}
