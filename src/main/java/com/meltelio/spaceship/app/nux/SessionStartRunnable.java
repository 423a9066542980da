package com.meltelio.spaceship.app.nux;

final class SessionStartRunnable implements Runnable {
    final SpaceshipNuxActivity activity;

    SessionStartRunnable(SpaceshipNuxActivity activity) {
        this.activity = activity;
    }

    // Resolves the provider off the main thread so the instance is created ahead of use.
    @Override
    public final void run() {
        this.activity.sessionProvider.get();
    }
}
