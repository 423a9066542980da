/*
 * Adds the overlay's view to its window manager with the overlay's layout params when run.
 */
package com.meltelio.utils;

final class ViewAddRunnable implements Runnable {
    final FloatingOverlay overlay;

    ViewAddRunnable(FloatingOverlay floatingOverlay) {
        this.overlay = floatingOverlay;
    }

    @Override
    public final void run() {
        this.overlay.windowManager.addView(this.overlay.overlayView, this.overlay.layoutParams);
    }
}
