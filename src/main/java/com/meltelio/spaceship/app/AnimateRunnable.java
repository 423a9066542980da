/*
 * Runs a page transition from startIndex to endIndex on the given ProtectPageView, attaching
 * EnableButtonsListener so that when the set ends, the view's buttons are enabled again and its
 * animating flag is cleared.
 */
package com.meltelio.spaceship.app;

import android.animation.AnimatorSet;

final class AnimateRunnable implements Runnable {
    final ProtectPageView view;
    final int startIndex;
    final int endIndex;

    AnimateRunnable(ProtectPageView view, int startIndex, int endIndex) {
        this.view = view;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void run() {
        AnimatorSet set = this.view.createTransition(this.startIndex, this.endIndex);
        set.addListener(new EnableButtonsListener(this));
        set.start();
    }
}
