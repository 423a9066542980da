package com.meltelio.spaceship.app.views.connectionovals;

/** Once the ovals have left their old state: sets them up in the new one's colours and spin. */
final class TransitionEndRunnable implements Runnable {
    final ConnectionOvalsView view;
    final int toState;

    TransitionEndRunnable(ConnectionOvalsView view, int toState) {
        this.view = view;
        this.toState = toState;
    }

    @Override
    public final void run() {
        view.setupForStateChange(toState);
        view.applyColorsForState(toState);
        view.startSpinForState(toState);
    }
}
