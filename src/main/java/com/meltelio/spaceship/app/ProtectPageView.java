/*
 * Protect tab page that animates between numbered protection states. onFinishInflate finds the
 * ovals, the VPN button and the running text and wires their listeners. onAttachedToWindow lifts
 * the button and text above the tab bar. startProtectionAnimation lets only one transition through
 * at a time, posts it to the main thread and disables input. buildTransitionAnimator plays the old
 * state's exit animations, then the new state's enter animations. applyState sets labels, cover
 * clickability, delays or a dialog per state. Helper classes in the package call back in through
 * the static applyState, and reset goes through the tabs host.
 */
package com.meltelio.spaceship.app;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.facebook.R;
import com.meltelio.spaceship.app.views.SessionEndedDialog;
import com.meltelio.spaceship.app.views.TabPageView;
import com.meltelio.spaceship.app.views.ViewAnimations;
import com.meltelio.spaceship.app.views.connectionovals.ConnectionOvalsPresenter;
import com.meltelio.spaceship.app.views.connectionovals.ConnectionOvalsView;
import com.meltelio.spaceship.app.views.runningtexts.RunningTextView;
import com.meltelio.spaceship.app.views.vpnbuttons.VPNButton;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ProtectPageView extends TabPageView implements ConnectionOvalsPresenter {
  Handler handler;
  ConnectionOvalsView connectionOvals;
  VPNButton vpnButton;
  RunningTextView runningTextView;
  String[] connectingStates;
  /**
   * A one-shot gate: once getAndSet has flipped it to true, further startProtectionAnimation calls
   * are ignored while it stays true.
   */
  final AtomicBoolean transitioning = new AtomicBoolean(false);

  // Lets the page's helper classes apply a state
  static void applyState(ProtectPageView view, int state, Animator animator) {
    view.applyState(state, animator);
  }

  public ProtectPageView(Context context) {
    super(context);
  }

  public ProtectPageView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public ProtectPageView(Context context, AttributeSet attributeSet, int defaultStyle) {
    super(context, attributeSet, defaultStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
    // them.
    handler = new Handler(Looper.getMainLooper());

    connectionOvals = (ConnectionOvalsView) findViewById(R.id.connection_ovals);
    connectionOvals.setPresenter(this);

    vpnButton = (VPNButton) findViewById(R.id.vpnbutton);
    vpnButton.setOnClickListener(new ProtectClickListener(this));

    runningTextView = (RunningTextView) findViewById(R.id.running_text_view);
    // Loaded once from resources when the view is inflated.
    connectingStates = getResources().getStringArray(R.array.connecting_states);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Offset is the tab height plus 16 dp in pixels; for example, 48 px tabs at density 2.0 give
    // 48 + 32 = 80 px.
    final float offset =
        tabsHost.getTabHeight() + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16,
            getResources().getDisplayMetrics());
    final FrameLayout.LayoutParams buttonLayoutParams =
        (FrameLayout.LayoutParams) vpnButton.getLayoutParams();
    // Adds to any margin from XML. Compound assignment narrows the float to int, so 80.5 becomes
    // 80. The params are changed in place and take effect on the next layout pass.
    buttonLayoutParams.bottomMargin += offset;
    final FrameLayout.LayoutParams runningTextLayoutParams =
        (FrameLayout.LayoutParams) runningTextView.getLayoutParams();
    runningTextLayoutParams.bottomMargin += offset;
  }

  @Override
  public final void onReset() {
    resetState();
  }

  final void resetState() {
    tabsHost.resetTabs();
  }

  @Override
  public final void startEnterAnimation() {
    connectionOvals.getEnterOnTabSelectAnimator().start();
  }

  @Override
  public final void startProtectionAnimation(final int oldState, final int newState) {
    // getAndSet returns the previous value, so only the call that flips false to true posts the
    // animation; repeated or concurrent taps are dropped.
    if (!transitioning.getAndSet(true)) {
      handler.post(new ProtectAnimationRunnable(this, oldState, newState));
      // Button and ovals stay disabled while the transition runs.
      vpnButton.setEnabled(false);
      connectionOvals.setEnabled(false);
    }
  }

  /**
   * Builds a two-phase sequence. Phase one plays the oval transition, the button transition and
   * the cover fade-out for the old state together. Phase two plays the new state's oval, button
   * and view enter animators together.
   */
  final AnimatorSet buildTransitionAnimator(final int oldState, final int newState) {
    final Animator ovalEnterAnimator = connectionOvals.getStateAnimator(newState);

    final Animator vpnButtonEnterAnimator = vpnButton.createEnterAnimator(newState);
    final Animator viewEnterAnimator = createViewAnimator(newState);

    final Animator ovalTransition = connectionOvals.getTransitionAnimator(oldState, newState);
    final Animator vpnButtonTransition = vpnButton.createTransitionAnimator(oldState, newState);

    final Animator coverTransition = createCoverAnimator(oldState);

    final AnimatorSet enterAnimator = new AnimatorSet();
    enterAnimator.playTogether(ovalEnterAnimator, vpnButtonEnterAnimator, viewEnterAnimator);

    final AnimatorSet transitionAnimator = new AnimatorSet();
    transitionAnimator.playTogether(ovalTransition, vpnButtonTransition, coverTransition);

    // When the transition phase ends, ProtectAnimationStartRunnable runs with the new state, the
    // button enter animator and the whole enter set.
    ViewAnimations.runOnEnd(
        transitionAnimator,
        new ProtectAnimationStartRunnable(this, newState, vpnButtonEnterAnimator, enterAnimator));

    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playSequentially(transitionAnimator, enterAnimator);
    return animatorSet;
  }

  /**
   * Only state 1 fades in the tabs cover over 300 ms. States 0, 2, 3 and any other value get an
   * empty AnimatorSet, so playTogether still receives a non-null entry.
   */
  private Animator createViewAnimator(final int newState) {
    switch (newState) {
      case 0:
      case 2:
      case 3:
      default:
        return new AnimatorSet();

      case 1:
        return ViewAnimations.createFadeInAnimator(tabsHost.getTabsCover(), 300L);
    }
  }

  /**
   * Mirrors createViewAnimator: leaving state 1 fades the cover out, and every other old state
   * gets an empty set.
   */
  private Animator createCoverAnimator(final int oldState) {
    switch (oldState) {
      case 0:
      case 2:
      case 3:
      default:
        return new AnimatorSet();

      case 1:
        return ViewAnimations.createFadeOutAnimator(tabsHost.getTabsCover());
    }
  }

  /**
   * States 0 and 2 make the cover non-clickable, hide the running text, set the button label to
   * off or on, and delay parent by 1250 ms. State 3 shows a session-ended dialog whose dismissal
   * goes to ProtectDismissListener. State 1 makes the cover clickable and attaches
   * RemoveListenerAnimationEnd to parent. Any other value changes nothing.
   */
  private void applyState(final int state, final Animator parent) {
    switch (state) {
      case 0:
        tabsHost.getTabsCover().setClickable(false);
        runningTextView.setVisibility(View.GONE);
        vpnButton.setText(R.string.turn_protection_off);
        parent.setStartDelay(1250L);
        break;

      case 2:
        tabsHost.getTabsCover().setClickable(false);
        runningTextView.setVisibility(View.GONE);
        vpnButton.setText(R.string.turn_protection_on);
        parent.setStartDelay(1250L);
        break;

      case 3:
        tabsHost.getTabsCover().setClickable(false);
        final SessionEndedDialog errorDialog = new SessionEndedDialog(getContext());
        errorDialog.setOnDismissListener(
            new ProtectDismissListener(this));
        errorDialog.show();
        break;

      case 1:
        tabsHost.getTabsCover().setClickable(true);
        parent.addListener(
            new RemoveListenerAnimationEnd(this, parent));
        break;
    }
  }

  final void startRunningText() {
    runningTextView.setVisibility(View.VISIBLE);
    // TextEndListener is called back when the running text's animation ends.
    runningTextView.setOnAnimationEnd(
        new TextEndListener(this));
    final AtomicInteger i = new AtomicInteger(0);
    final Timer timer = new Timer();
    // The counter and the timer itself go to PageRotationTask, which first runs immediately and
    // then every 2000 ms on the Timer's own background thread, not the UI thread.
    timer.scheduleAtFixedRate(
        new PageRotationTask(this, i, timer), 0,
        2000L
    );
  }
}
