/*
 * Shows a floating overlay window that a subclass describes through its layout, touch view, target
 * activity and a check on activity class names. show inflates the view, hands its addition to the
 * executor, calls onOverlayShown, then starts a ForegroundPollRunnable that checks the foreground
 * activity every 500 ms on a Handler. The overlay is removed by a touch on its button, by that
 * poll, or by a direct dismiss call, and the dismissed flag tells the poll to stop.
 */
package com.meltelio.utils;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public abstract class FloatingOverlay {
    private MainThreadListeningExecutorService executor;
    protected Context context;
    private LayoutInflater inflater;
    boolean dismissed;
    WindowManager.LayoutParams layoutParams;
    View overlayView;
    WindowManager windowManager;

    public FloatingOverlay(MainThreadListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dismissed = false;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Wrap-content system alert window, not focusable, translucent, aligned to the right.
        this.layoutParams = new WindowManager.LayoutParams(-2, -2, 2003, 40, -3);
        this.layoutParams.gravity = 5;
    }

    public final void show() {
        this.overlayView = inflateOverlayView();
        this.executor.execute(new ViewAddRunnable(this));
        onOverlayShown();
        // A Handler built with no Looper binds to the calling thread's Looper, so show must run on
        // a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new ForegroundPollRunnable(this, handler), 500);
    }

    /**
     * removeView throws IllegalArgumentException when the view is not attached, so the catch makes
     * repeated dismiss calls harmless; dismissed only becomes true after a successful removal.
     */
    public final void dismiss() {
        try {
            this.windowManager.removeView(this.overlayView);
            this.dismissed = true;
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * The null root means the window's size and placement come from layoutParams, and the touch
     * view must be an ImageButton or the cast fails.
     */
    private View inflateOverlayView() {
        this.overlayView = this.inflater.inflate(getLayoutResId(), null);
        ((ImageButton) this.overlayView.findViewById(getTouchViewId())).setOnTouchListener(new OverlayTouchListener(this));
        return this.overlayView;
    }

    protected abstract Class<?> getTargetActivity();

    @LayoutRes
    protected abstract int getLayoutResId();

    @IdRes
    protected abstract int getTouchViewId();

    protected abstract void onOverlayShown();

    protected abstract boolean isTargetActivity(String str);
}
