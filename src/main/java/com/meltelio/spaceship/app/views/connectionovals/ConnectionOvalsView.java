/*
 * Draws a center oval over three background ovals beside a status view, and builds animations for
 * three numbered states, 0, 1 and 2, each with its own colours, spin speeds, entry and exit.
 * getTransitionAnimator plays the status view's transition and then the ovals' exit for the state
 * being left, running a TransitionEndRunnable with the target state when done; getStateAnimator
 * builds a state's entry from the pose setupForStateChange sets. Returned animators are not
 * started here, but the spin loops start at once, and each new animator of a kind cancels the last
 * one kept in its field.
 */
package com.meltelio.spaceship.app.views.connectionovals;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.R;
import com.meltelio.spaceship.app.views.ViewAnimations;

public class ConnectionOvalsView extends FrameLayout implements ConnectionOvalsContract {
  /**
   * Front oval and the only one given a press bounce and click listener here; its alpha tells the
   * shrinking exit whether to play.
   */
  private ImageView centerOval;
  private ImageView bgOval1;
  private ImageView bgOval2;
  private ImageView bgOval3;

  /**
   * Supplies its own transition and state animators, which this view merges into the oval
   * animations.
   */
  private ConnectionStatusView statusView;

  private Animator transitionAnimator;
  private Animator stateAnimator;
  private Animator spinAnimator;

  ConnectionOvalsPresenter p;

  public ConnectionOvalsView(Context context) {
    super(context);
    this.initViews(context);
  }

  public ConnectionOvalsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initViews(context);
  }

  public ConnectionOvalsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initViews(context);
  }

  /**
   * Shared by all constructors: inflates the layout as direct children of this FrameLayout and
   * looks up the ovals and status view by id.
   */
  private void initViews(Context context) {

    LayoutInflater.from(context).inflate(R.layout.connection_ovals, this, true);

    this.bgOval3 = (ImageView) this.findViewById(R.id.bg_oval_3);
    this.bgOval2 = (ImageView) this.findViewById(R.id.bg_oval_2);
    this.bgOval1 = (ImageView) this.findViewById(R.id.bg_oval_1);

    this.centerOval = (ImageView) this.findViewById(R.id.center_oval);
    this.statusView = (ConnectionStatusView) this.findViewById(R.id.connection_status);

    this.bgOval3.setDrawingCacheEnabled(true);
    this.bgOval2.setDrawingCacheEnabled(true);
    this.bgOval1.setDrawingCacheEnabled(true);

    this.centerOval.setDrawingCacheEnabled(true);
    // The bounce calls performClick after release, which reaches the CenterOvalClickListener set
    // next.
    ViewAnimations.setPressBounce(this.centerOval);
    this.centerOval.setOnClickListener(new CenterOvalClickListener(this));
  }

  @Override
  public void setPresenter(ConnectionOvalsPresenter p) {
    this.p = p;
  }

  /**
   * Slides the center oval and, 50ms later, the status view in from the
   * tab_selected_translate_x_from offset to 0 over 250ms.
   */
  @Override
  public Animator getEnterOnTabSelectAnimator() {
    final AnimatorSet set = new AnimatorSet();

    Animator animCenterOval =
      ObjectAnimator.ofFloat(this.centerOval, "translationX", this.getTabSelectedAnimationTranslateFrom(), 0);
    animCenterOval.setDuration(250);

    // The status animator holds only an end value, so the view is moved to the offset now; the
    // center oval's animator names its start explicitly instead.
    this.statusView.setTranslationX(this.getTabSelectedAnimationTranslateFrom());

    Animator animStatus = ObjectAnimator.ofFloat(this.statusView, "translationX", 0);

    animStatus.setDuration(250);
    animStatus.setStartDelay(50);

    set.playTogether(animCenterOval, animStatus);
    set.setInterpolator(ViewAnimations.accelerateInterpolator);
    return set;
  }

  /**
   * Passes the flag to the center oval so disabling this view also stops its taps.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    this.centerOval.setEnabled(enabled);
  }

  private int getTabSelectedAnimationTranslateFrom() {
    return (int) this.getResources().getDimension(R.dimen.tab_selected_translate_x_from);
  }

  /**
   * Builds the exit from fromState: the status transition first, then the oval exit for fromState;
   * toState goes only to the status view and the end runnable.
   */
  @Override
  public final Animator getTransitionAnimator(int fromState, int toState) {
    // Cancelling a running animator still fires its end listeners, so the previous transition's
    // end runnable runs at this point.
    if (this.transitionAnimator != null) {
      this.transitionAnimator.cancel();
    }

    Animator currentStateAnimator = this.statusView.getTransitionAnimator(fromState, toState);
    switch (fromState) {
      case 0:
        this.transitionAnimator = this.buildStateZeroExit(currentStateAnimator);
        break;
      case 1:
        this.transitionAnimator = buildStateOneExit(currentStateAnimator);
        break;
      case 2:
        this.transitionAnimator = buildStateTwoExit(currentStateAnimator);
        break;
      // Other values play only the status transition, with no oval exit.
      default:
        this.transitionAnimator = currentStateAnimator;
        break;
    }

    // Added to the whole set, so it runs only after both parts have ended.
    ViewAnimations.runOnEnd(this.transitionAnimator, new TransitionEndRunnable(this, toState));
    return this.transitionAnimator;
  }

  /**
   * Builds the entry for state around the status view's state animator; a state outside 0 to 2
   * returns that animator unchanged.
   */
  @Override
  public final Animator getStateAnimator(int state) {
    if (this.stateAnimator != null) {
      this.stateAnimator.cancel();
    }

    Animator stateAnimator = this.statusView.getStateAnimator(state);
    switch (state) {
      case 0:
        this.stateAnimator = this.buildStateZeroAnimator(stateAnimator);
        break;
      case 1:
        this.stateAnimator = buildStateOneAnimator(stateAnimator);
        break;
      case 2:
        this.stateAnimator = buildStateTwoAnimator(stateAnimator);
        break;
      default:
        this.stateAnimator = stateAnimator;
        break;
    }
    return this.stateAnimator;
  }

  /**
   * Used for states 0 and 2: one turn per 27s for bgOval3, 17s for bgOval2 and 10s for the center.
   */
  private void startDefaultSpin() {
    this.startSpin(27000, 17000, 10000);
  }


  private void startAltSpin() {
    this.startSpin(24000, 15000, 2500);
  }

  /**
   * Runs three endless rotations together, bgOval1 not among them, and cancels the previous spin
   * set just before starting the new one.
   */
  private void startSpin(int bg3SpinDuration, int bg2SpinDuration, int centerOvalSpinDuration) {
    Animator bg3Spin = ViewAnimations.createSpinLoopAnimator(this.bgOval3,
      bg3SpinDuration);
    Animator bg2Spin = ViewAnimations.createSpinLoopAnimator(this.bgOval2,
      bg2SpinDuration);
    Animator centerOvalSpin = ViewAnimations.createSpinLoopAnimator(this.centerOval,
      centerOvalSpinDuration);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(centerOvalSpin, bg2Spin, bg3Spin);
    if (this.spinAnimator != null) {
      this.spinAnimator.cancel();
    }
    this.spinAnimator = set;
    set.start();
  }

  /**
   * From setupForStateChange(2), where the whole view is at scale 3.5 and the ovals at alpha 0:
   * the view shrinks to 1 over 2000ms while the center fades in by 1000ms, bgOval3 by 1500ms,
   * bgOval2 by 1750ms and bgOval1 by 2000ms, when the status animator begins.
   */
  private Animator buildStateTwoAnimator(Animator stateAnimator) {
    Animator centerIn = ViewAnimations.createFadeInAnimator(this.centerOval, 1000L);
    Animator bg3In = ViewAnimations.createFadeInAnimator(this.bgOval3, 1500L);
    Animator bg2In = ViewAnimations.createFadeInAnimator(this.bgOval2, 1750L);
    Animator bg1In = ViewAnimations.createFadeInAnimator(this.bgOval1, 2000L);
    AnimatorSet idlePulse = ViewAnimations.createIdlePulseAnimator(this);

    stateAnimator.setStartDelay(2000L);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(idlePulse, centerIn, bg1In, bg2In, bg3In, stateAnimator);

    return set;
  }

  /**
   * From scale 0: the center fades in by 300ms, when the status animator starts; bgOval2 grows to
   * 0.6 and fades in from 1000ms to 3500ms, bgOval1 from 2500ms to 5000ms.
   */
  private Animator buildStateOneAnimator(Animator stateAnimator) {
    Animator centerIn = ViewAnimations.createFadeInAnimator(this.centerOval, 300L);

    AnimatorSet bg2grow = ViewAnimations.createScaleAndFadeAnimator(this.bgOval2, 0.6F, 1F, 2500L);
    bg2grow.setStartDelay(1000L);

    AnimatorSet bg1grow = ViewAnimations.createScaleAndFadeAnimator(this.bgOval1, 0.6F, 1F, 2500L);
    bg1grow.setStartDelay(2500L);

    stateAnimator.setStartDelay(300L);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(centerIn, bg1grow, bg2grow, stateAnimator);

    return set;
  }

  /**
   * From scale 0.2 the rings grow to 0.8 and fade in on staggered starts: bgOval3 from 0 to
   * 1800ms, bgOval2 from 400 to 2000ms, bgOval1 from 800 to 2400ms; the center is in by 300ms,
   * when the status animator starts.
   */
  private Animator buildStateZeroAnimator(Animator stateAnimator) {
    Animator centerIn = ViewAnimations.createFadeInAnimator(this.centerOval, 300L);
    AnimatorSet bg3grow = ViewAnimations.createScaleAndFadeAnimator(this.bgOval3, 0.8F, 1F, 1800L);

    AnimatorSet bg2grow = ViewAnimations.createScaleAndFadeAnimator(this.bgOval2, 0.8F, 1F, 1600L);
    bg2grow.setStartDelay(400L);

    AnimatorSet bg1grow = ViewAnimations.createScaleAndFadeAnimator(this.bgOval1, 0.8F, 1F, 1600L);
    bg1grow.setStartDelay(800L);

    stateAnimator.setStartDelay(300L);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(centerIn, stateAnimator, bg3grow, bg2grow, bg1grow);

    return set;
  }

  /**
   * States 1 and 2 share this exit: the status transition ends before the ovals shrink away.
   */
  private Animator buildStateTwoExit(Animator currentStateAnimator) {
    Animator exitAnimator = this.getExitOvalsFadeOutWithCenterScaleAnimator();

    AnimatorSet set = new AnimatorSet();
    set.playSequentially(currentStateAnimator, exitAnimator);

    return set;
  }

  private Animator buildStateOneExit(Animator currentStateAnimator) {
    Animator exitAnimator = this.getExitOvalsFadeOutWithCenterScaleAnimator();
    AnimatorSet set = new AnimatorSet();
    set.playSequentially(currentStateAnimator, exitAnimator);
    return set;
  }

  /**
   * State 0 instead expands the ovals outward as they fade.
   */
  private Animator buildStateZeroExit(Animator currentStateAnimator) {
    Animator exitAnimator = this.getExitOvalsExpandAndFadeOutAnimator();

    AnimatorSet set = new AnimatorSet();
    set.playSequentially(currentStateAnimator, exitAnimator);

    return set;
  }

  /**
   * Over 500ms the rings shrink to 0.3 and the center to 0.4 while all four fade to alpha 0.
   */
  private Animator getExitOvalsFadeOutWithCenterScaleAnimator() {
    AnimatorSet set = new AnimatorSet();

    // If the center is already transparent the set stays empty and ends at once, so the sequence
    // skips straight to its end.
    if (!this.isCenterHidden()) {
      Animator fadeOut3 = ViewAnimations.createScaleAndFadeAnimator(this.bgOval3, 0.3F, 0F, 500L);
      Animator fadeOut2 = ViewAnimations.createScaleAndFadeAnimator(this.bgOval2, 0.3F, 0F, 500L);
      Animator fadeOut1 = ViewAnimations.createScaleAndFadeAnimator(this.bgOval1, 0.3F, 0F, 500L);

      Animator centerShrink = ViewAnimations.createScaleAndFadeAnimator(this.centerOval, 0.4F, 0F, 500L);

      set.playTogether(centerShrink, fadeOut1, fadeOut2, fadeOut3);
    }

    return set;
  }

  private boolean isCenterHidden() {
    return this.centerOval.getAlpha() == 0;
  }

  /**
   * All four ovals grow to scale 2 and fade out over 800ms, whatever the center's alpha.
   */
  private Animator getExitOvalsExpandAndFadeOutAnimator() {
    Animator fadeOut3 = ViewAnimations.createScaleAndFadeAnimator(this.bgOval3, 2F, 0F, 800L);
    Animator fadeOut2 = ViewAnimations.createScaleAndFadeAnimator(this.bgOval2, 2F, 0F, 800L);
    Animator fadeOut1 = ViewAnimations.createScaleAndFadeAnimator(this.bgOval1, 2F, 0F, 800L);
    Animator centerExpand = ViewAnimations.createScaleAndFadeAnimator(this.centerOval, 2F, 0F, 800L);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(centerExpand, fadeOut1, fadeOut2, fadeOut3);

    return set;
  }

  void applyColorsForState(int toState) {
    switch (toState) {
      case 0:
        this.applyGreenColors();
        break;
      case 1:
        this.applyBlueColors();
        break;
      case 2:
        this.applyRedColors();
        break;
    }
  }

  /**
   * State 1 gets the faster alternative spin; any other value leaves the running spin as it is.
   */
  void startSpinForState(int toState) {
    switch (toState) {
      case 0:
        this.startDefaultSpin();
        break;
      case 1:
        this.startAltSpin();
        break;
      case 2:
        this.startDefaultSpin();
        break;
    }
  }

  /**
   * Sets the entry animations' start pose at once; their animators hold only end values, so they
   * begin from what is set here.
   */
  final void setupForStateChange(int toState) {
    switch (toState) {
      case 0:
        ViewAnimations.setScaleAndAlpha(this.centerOval, 1, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval1, 0.2F, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval2, 0.2F, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval3, 0.2F, 0);
        ViewAnimations.setScaleAndAlpha(this, 1, 1);
        break;
      case 1:
        ViewAnimations.setScaleAndAlpha(this.centerOval, 1, 0);
        // bgOval3 is left as it was; applyBlueColors hides it with GONE for this state.
        ViewAnimations.setScaleAndAlpha(this.bgOval1, 0, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval2, 0, 0);

        ViewAnimations.setScaleAndAlpha(this, 1, 1);
        break;
      case 2:
        ViewAnimations.setScaleAndAlpha(this.centerOval, 1, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval1, 1, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval2, 1, 0);
        ViewAnimations.setScaleAndAlpha(this.bgOval3, 1, 0);
        // The whole view starts at 3.5 times its size, and createIdlePulseAnimator brings it back
        // to 1.
        ViewAnimations.setScaleAndAlpha(this, 3.5F, 1);
        break;
    }
  }

  private void applyRedColors() {
    this.centerOval.setImageResource(R.drawable.red_center_oval);
    this.bgOval1.setImageResource(R.drawable.red_bg_oval_1);
    this.bgOval2.setImageResource(R.drawable.red_bg_oval_2);
    this.bgOval3.setImageResource(R.drawable.red_bg_oval_3);
    // Made visible again after state 1 may have hidden it.
    this.bgOval3.setVisibility(VISIBLE);
  }

  private void applyBlueColors() {
    this.centerOval.setImageResource(R.drawable.blue_center_oval);
    this.bgOval1.setImageResource(R.drawable.blue_bg_oval_1);
    this.bgOval2.setImageResource(R.drawable.blue_bg_oval_2);
    this.bgOval3.setVisibility(GONE);
  }

  private void applyGreenColors() {
    this.centerOval.setImageResource(R.drawable.green_center_oval);
    this.bgOval1.setImageResource(R.drawable.green_bg_oval_1);
    this.bgOval2.setImageResource(R.drawable.green_bg_oval_2);
    this.bgOval3.setImageResource(R.drawable.green_bg_oval_3);
    this.bgOval3.setVisibility(VISIBLE);
  }
}
