package com.meltelio.spaceship.app.views.runningtexts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltelio.spaceship.app.views.ViewAnimations;

/**
 * A line of text that runs from one text to the next: the old one fades out, the new one fades in, and then
 * the listener hears the text now shown.
 */
public class RunningTextView extends FrameLayout {
    private final TextView textView;
    private RunningTextListener onAnimationEnd;

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnAnimationEnd(RunningTextListener listener) {
        onAnimationEnd = listener;
    }

    public void setText(final CharSequence text) {
        Animator fadeOut = ViewAnimations.createFadeOutAnimator(textView);
        ViewAnimations.runOnEnd(fadeOut, new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
        Animator fadeIn = ViewAnimations.createFadeInAnimator(textView, 300L);
        AnimatorSet run = new AnimatorSet();
        run.playSequentially(fadeOut, fadeIn);
        ViewAnimations.runOnEnd(run, new Runnable() {
            @Override
            public void run() {
                if (onAnimationEnd != null) {
                    onAnimationEnd.onTextChanged(text);
                }
            }
        });
        run.start();
    }
}
