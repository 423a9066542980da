/*
 * Static helpers that build, but do not start, the scale, fade, slide, spin and looping animators
 * used by the views here, plus direct property setters, a press-bounce installer and a cached
 * screen height. The scale and alpha animators get only an end value, so each begins from whatever
 * the property holds when it starts, which is why callers often set a start pose first with
 * setScaleAndAlpha.
 */
package com.meltelio.spaceship.app.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class ViewAnimations {
  /**
   * Filled on first use by getDisplayMetrics and reused afterwards.
   */
  private static DisplayMetrics displayMetrics;

  public static AccelerateDecelerateInterpolator accelerateInterpolator =
    new AccelerateDecelerateInterpolator();

  public static LinearInterpolator linearInterpolator = new LinearInterpolator();

  /**
   * Scales X and Y together to scaleTo; the duration and easing set on the set apply to both
   * children.
   */
  public static AnimatorSet createScaleAnimator(View view, float scaleTo, long duration) {
    Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleTo);
    Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleTo);

    AnimatorSet animator = new AnimatorSet();
    animator.play(scaleX).with(scaleY);
    animator.setDuration(duration);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());

    return animator;
  }

  /**
   * Plays a scale and an alpha change side by side with one duration; for example (0.9, 0.85, 250)
   * is the press-down bounce.
   */
  public static AnimatorSet createScaleAndFadeAnimator(View view, float scaleTo,
                                                       float alphaTo, long duration) {
    Animator scaleAnimator = createScaleAnimator(view, scaleTo, duration);
    Animator alphaAnimator = createAlphaAnimator(view, alphaTo, duration);

    AnimatorSet animator = new AnimatorSet();
    animator.playTogether(scaleAnimator, alphaAnimator);
    animator.removeAllListeners();
    return animator;
  }

  /**
   * Moves the view from translationStart up to 0 while fading it to alpha 1, both over 250ms.
   */
  public static AnimatorSet createSlideInAnimator(View view, int translationStart) {
    Animator fadeAnimator = createAlphaAnimator(view, 1F, 250L);

    Animator translateAnimator =
      ObjectAnimator.ofFloat(view, "translationY", translationStart, 0F);
    translateAnimator.setDuration(250L);
    AnimatorSet animator = new AnimatorSet();
    animator.playTogether(fadeAnimator, translateAnimator);
    animator.removeAllListeners();
    return animator;
  }

  /**
   * Turns the view from -70 degrees to 0 while fading to alpha 1; the set's 400ms duration and
   * easing override those of both children.
   */
  public static AnimatorSet createSpinInAnimator(View view) {
    Animator fadeAnimator = createAlphaAnimator(view, 1F, 400L);

    Animator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", -70F, 0F);

    AnimatorSet animator = new AnimatorSet();
    animator.playTogether(fadeAnimator, rotateAnimator);
    animator.setInterpolator(accelerateInterpolator);
    animator.setDuration(400L);
    animator.removeAllListeners();
    return animator;
  }

  /**
   * Scales the view back to 1 over 2000ms; ConnectionOvalsView uses it to shrink its enlarged
   * state-2 pose.
   */
  public static AnimatorSet createIdlePulseAnimator(final View view) {
    AnimatorSet animator = createScaleAnimator(view, 1, 2000L);
    return animator;
  }

  public static Animator createFadeInAnimator(View view, long duration) {
    return createAlphaAnimator(view, 1, duration);
  }

  public static Animator createFadeOutAnimator(View view) {
    return createAlphaAnimator(view, 0, 300L);
  }

  private static Animator createAlphaAnimator(View view, float to, long duration) {
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", to);
    alphaAnimator.setDuration(duration);
    return alphaAnimator;
  }

  /**
   * Turns from 0 to 359 degrees at constant speed and restarts endlessly, so it runs until
   * cancelled; duration is the time of one turn.
   */
  public static Animator createSpinLoopAnimator(View view, long duration) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0F, 359F);
    objectAnimator.setDuration(duration);
    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
    objectAnimator.setRepeatMode(ValueAnimator.RESTART);
    objectAnimator.setInterpolator(linearInterpolator);
    return objectAnimator;
  }

  /**
   * Fades to 0.6 and back to 1, 800ms each because the set's duration applies to every child, so
   * one cycle takes 1600ms; the StartSetOnEndListener restarts the set at each end.
   */
  public static Animator createPulseAlphaAnimator(View view) {
    ObjectAnimator fadeout = ObjectAnimator.ofFloat(view, "alpha", .6f);
    ObjectAnimator fadein = ObjectAnimator.ofFloat(view, "alpha", 1f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playSequentially(fadeout, fadein);
    animatorSet.setDuration(800);
    animatorSet.setInterpolator(new LinearInterpolator());
    animatorSet.addListener(new StartSetOnEndListener(animatorSet));
    return animatorSet;
  }

  /**
   * Returns the same animator so the call can be chained with start().
   */
  public static Animator runOnEnd(Animator animator, final Runnable runnable) {
    animator.addListener(new RunOnEndListener(runnable));
    return animator;
  }

  /**
   * Applies the values at once with no animation, giving end-value animators their start pose.
   */
  public static void setScaleAndAlpha(View view, float scale, float alpha) {
    view.setScaleX(scale);
    view.setScaleY(scale);
    view.setAlpha(alpha);
  }

  public static void setPressBounce(View view) {
    view.setOnTouchListener(new PressBounceTouchListener());
  }

  public static int getScreenHeight(Context context) {
    return getDisplayMetrics(context).heightPixels;
  }

  /**
   * Measured once with the first context passed in; later calls return the cached metrics whatever
   * context they get.
   */
  private static DisplayMetrics getDisplayMetrics(Context context) {
    if (displayMetrics == null) {
      displayMetrics = new DisplayMetrics();
      ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay().getMetrics(displayMetrics);
    }
    return displayMetrics;
  }
}
