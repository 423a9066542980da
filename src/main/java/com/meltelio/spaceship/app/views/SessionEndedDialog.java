/*
 * Full-screen dialog with a tinted background that slides its layout up from below the screen and
 * then spins and grows in a close button, which dismisses the dialog once its press bounce ends.
 */
package com.meltelio.spaceship.app.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.OvershootInterpolator;

import com.facebook.R;

public final class SessionEndedDialog extends Dialog {

  private final View content;
  private final View closeButton;

  public SessionEndedDialog(Context context) {
    super(context, android.R.style.Theme);
    // Must come before setContentView, as Android requires for window features.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = this.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(-654311424));

    this.content = View.inflate(context, R.layout.session_end_dialog, null);
    this.closeButton = this.content.findViewById(R.id.btn_close);

    // The bounce listener calls performClick after the release animation, which reaches the
    // DismissClickListener set next.
    ViewAnimations.setPressBounce(this.closeButton);
    this.closeButton.setOnClickListener(new DismissClickListener(this));

    LayoutParams layoutParams = this.getWindow().getAttributes();
    layoutParams.windowAnimations = R.style.SessionEndedDialogAnimation;

    this.setContentView(this.content);
  }


  @Override
  public final void show() {
    super.show();

    // Starts the content one screen height below its place; the animator below holds only an end
    // value, so it slides from there to 0.
    this.content.setTranslationY(ViewAnimations.getScreenHeight(this.getContext()));

    Animator animSlideIn = ObjectAnimator.ofFloat(this.content, "translationY", 0F);
    animSlideIn.setInterpolator(ViewAnimations.accelerateInterpolator);
    animSlideIn.setDuration(300L);

    Animator animClose = this.createCloseAnimator();

    AnimatorSet animationSet = new AnimatorSet();
    animationSet.playSequentially(animSlideIn, animClose);
    // The slide begins 100ms after show and lasts 300ms, and only then does the close button
    // animate.
    animationSet.setStartDelay(100L);
    animationSet.start();
  }

  /**
   * Hides the button at scale 0.7 and alpha 0 right away, keeping it unseen during the slide; it
   * then turns in from -70 degrees and fades in over 400ms while growing to full size from 100ms
   * to 400ms with a strong overshoot.
   */
  private Animator createCloseAnimator() {
    ViewAnimations.setScaleAndAlpha(this.closeButton, 0.7F, 0F);
    AnimatorSet animSpinIn = ViewAnimations.createSpinInAnimator(this.closeButton);

    Animator animGrowClose = ViewAnimations.createScaleAnimator(this.closeButton, 1F, 300L);
    animGrowClose.setInterpolator(new OvershootInterpolator(4F));
    animGrowClose.setStartDelay(100L);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(animSpinIn, animGrowClose);

    return set;
  }
}
