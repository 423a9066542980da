package com.meltelio.commonui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The small animations of the onboarding pages: a hint that bounces, a view that fades out and goes away.
 */
public final class ViewAnimations {
    private static final long BOUNCE_DURATION_MS = 600L;
    private static final long FADE_DURATION_MS = 300L;

    private ViewAnimations() {
    }

    /** Moves the view down and back up twice, to draw the eye to it. */
    public static void bounceView(View view) {
        float distance = com.meltelio.utils.ViewUtils.dpToPx(8.0f);
        ObjectAnimator bounce = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distance, 0f);
        bounce.setDuration(BOUNCE_DURATION_MS);
        bounce.setRepeatCount(1);
        bounce.start();
    }

    /** Fades the view out, then hides it. */
    public static void fadeOutAndHide(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        fade.setDuration(FADE_DURATION_MS);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
        fade.start();
    }
}
