package com.meltelio.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A see-through screen that shows, over a system settings page, how to grant a permission there: a list slides
 * in, a hand moves to the app's entry, its toggle turns on, and the cycle repeats. Its OK button, a tap on the
 * animation or on the rest of the screen closes it and leaves the user on the settings page with the
 * permission's floating hint, which brings the screen back when touched; so does the back key.
 */
public abstract class PermissionOverlayActivity extends Activity {
    private static final long SLIDE_DURATION_MS = 1500L;
    private static final long TOGGLE_DELAY_MS = 2250L;
    private static final long CLICK_DELAY_MS = 2750L;
    private static final long CYCLE_MS = 3650L;

    private final Handler handler = new Handler();
    private float density;

    protected abstract int getLayoutId();

    protected abstract void logOkButtonClick();

    protected abstract void logImageClick();

    protected abstract void logLayoutClick();

    protected abstract FloatingOverlay getPermissionHelper();

    protected abstract ImageView getListAnimationView();

    protected abstract ImageView getHandAnimationView();

    protected abstract ImageView getToggleView();

    protected abstract ImageView getClickBackgroundView();

    protected abstract ImageView getGrantPermImageView();

    protected abstract FrameLayout getAnimationLayout();

    protected abstract RelativeLayout getRootLayout();

    protected abstract Button getOkButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        density = getResources().getDisplayMetrics().density;
        getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOkButtonClick();
                finishWithHint();
            }
        });
        getAnimationLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logImageClick();
                finishWithHint();
            }
        });
        getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logLayoutClick();
                finishWithHint();
            }
        });
        startAnimations();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getPermissionHelper().show();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    final void finishWithHint() {
        handler.removeCallbacksAndMessages(null);
        finish();
        getPermissionHelper().show();
    }

    final void startAnimations() {
        getToggleView().setVisibility(View.INVISIBLE);
        getClickBackgroundView().setVisibility(View.INVISIBLE);
        getGrantPermImageView().setVisibility(View.INVISIBLE);
        slide(getListAnimationView(), 0f, -220 * density * 0.30f);
        getHandAnimationView().bringToFront();
        slide(getHandAnimationView(), 220 * density * 0.60f, 40 * density - 5 * density);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getToggleView().setVisibility(View.VISIBLE);
                slide(getToggleView(), -50 * density, 0f);
            }
        }, TOGGLE_DELAY_MS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getClickBackgroundView().setVisibility(View.VISIBLE);
                getGrantPermImageView().setVisibility(View.VISIBLE);
            }
        }, CLICK_DELAY_MS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        }, CYCLE_MS);
    }

    private static void slide(View view, float fromY, float toY) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(SLIDE_DURATION_MS);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
