/*
 * On a touch of the overlay button, removes the overlay and opens the subclass's target activity.
 */
package com.meltelio.utils;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.intents.launcher.IntentLaunchers;

final class OverlayTouchListener implements View.OnTouchListener {
    final FloatingOverlay overlay;

    OverlayTouchListener(FloatingOverlay floatingOverlay) {
        this.overlay = floatingOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.overlay.dismiss();
        Intent intent = new Intent(this.overlay.context, this.overlay.getTargetActivity());
        // A new-task flag is required to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLaunchers.get().internal().launch(intent, this.overlay.context);
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
