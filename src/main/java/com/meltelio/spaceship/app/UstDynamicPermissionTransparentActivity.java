/*
 * Shows a transparent permission dialog that plays a timed demo: a list image slides up, a hand
 * image moves, and later steps are posted to Handlers. onCreate injects the dependencies, sets the
 * layout, reads the screen density, binds the views, turns fixed dp sizes into pixel offsets, adds
 * the click listeners and then starts the timeline. The posted steps run 1500, 2250, 2750 and 3650
 * ms after the start. Both the back button and finishWithHint close the dialog and call
 * permissionHint.displayHint.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Layouts;
import com.facebook.Strings;
import com.facebook.ViewIds;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventDescriptor;
import com.facebook.inject.ContextInjector;
import com.facebook.inject.Lazy;
import com.facebook.ui.compat.fbrelativelayout.FbRelativeLayout;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.MeltelioClientModule;

public class UstDynamicPermissionTransparentActivity extends Activity {
  @Inject
  private UstPermissionHint permissionHint;

  private static final EventDescriptor clickEvent =
      EventDescriptor.create("onv_spaceship", "onv_dialog_button_clicked", true);

  ImageView listAnimationView;
  ImageView handAnimationView;
  ImageView toggleView;
  ImageView clickBackground;
  ImageView grantPermImage;
  /**
   * Display density scale factor; each dp size below is multiplied by it to get pixels.
   */
  float density;
  int handStartY;
  private FbRelativeLayout parentLayout;
  private float listSlideDistance;
  private TextView titleText;
  private FrameLayout animationLayout;
  /**
   * Example at density 2.0: handStartOffset is 220*2*0.6 = 264 px and handEndOffset is 40*2 - 5*2
   * = 70 px.
   */
  float handStartOffset;
  float handEndOffset;
  /**
   * Example at density 2.0: toggleOffsetStart is -100 px and toggleOffsetEnd is 100 px.
   */
  float toggleOffsetStart;
  float toggleOffsetEnd;
  private Button okButton;

  @Inject
  private Lazy<Analytics2Logger> analyticsLogger;

  /**
   * When UltralightConfig.enabled is set, both fields are taken from the module accessors;
   * otherwise the context's injector fills the members.
   */
  private static void inject(Context context, UstDynamicPermissionTransparentActivity target) {
    if (UltralightConfig.enabled) {
      ContextInjector injector = ContextInjector.get(context);
      target.permissionHint = SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_UstPermissionHint$xXXACCESS_METHOD(injector);
      target.analyticsLogger = MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(injector);
    } else {
      // Otherwise let the context's injector fill in the members.
      ContextInjector.injectMembers(UstDynamicPermissionTransparentActivity.class, target, context);
    }
  }

  /**
   * Package-private entry point that the members injector uses to set both dependencies.
   */
  static void setDependencies(UstDynamicPermissionTransparentActivity instance, UstPermissionHint permissionHint, Lazy analyticsLogger) {
    instance.permissionHint = permissionHint;
    instance.analyticsLogger = analyticsLogger;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before anything reads permissionHint or analyticsLogger.
    inject(this, this);

    this.setContentView(Layouts.ust_dynamic_permission_overlay);

    // Read before setInitialPositions, which multiplies every offset by it.
    density = getResources().getDisplayMetrics().density;

    // Views must be bound first, because setInitialPositions reads and hides them.
    bindViews();
    setInitialPositions();

    // The title resource holds HTML markup, which Html.fromHtml turns into styled text.
    Spanned htmlTitle = Html.fromHtml(getResources().getString(Strings.permission_ust_dialog_title));
    titleText.setText(htmlTitle);

    okButton.setOnClickListener(new OkButtonClickListener(this));
    animationLayout.setOnClickListener(new AnimationLayoutClickListener(this));
    parentLayout.setOnClickListener(new ParentLayoutClickListener(this));

    startAnimations();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The hint is shown after the default back handling has run.
    permissionHint.displayHint();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  private void logDialogClick(String dialogName, String buttonName) {
    // The logger is created lazily on first use, and its params are set and the event logged only
    // when the event reports it is enabled.
    EventBuilder event = analyticsLogger.get().newEvent(UstDynamicPermissionTransparentActivity.clickEvent);
    if (event.isEnabled()) {
      event.setParam("dialog_name", dialogName);
      event.setParam("dialog_button_name", buttonName);
      event.log();
    }
  }

  private void bindViews() {
    listAnimationView = (ImageView) findViewById(ViewIds.permission_ust_dialog_list_animation_view);
    handAnimationView = (ImageView) findViewById(ViewIds.permission_ust_dialog_hand_animation_view);
    toggleView = (ImageView) findViewById(ViewIds.permission_ust_dialog_toggle);
    clickBackground = (ImageView) findViewById(ViewIds.permission_ust_dialog_click_background);
    grantPermImage = (ImageView) findViewById(ViewIds.permission_ust_dialog_grant_perm_image);
    titleText = (TextView) findViewById(ViewIds.permission_ust_dialog_title_text);
    animationLayout = (FrameLayout) findViewById(ViewIds.permission_ust_dialog_animation_linear_layout);
    parentLayout = (FbRelativeLayout) findViewById(ViewIds.permission_ust_parent_layout);
    okButton = (Button) findViewById(ViewIds.permissions_ok_button_dynamic);
  }

  private void setInitialPositions() {
    listAnimationView.setY(0);
    // A negative value moves the list up; at density 2.0 it is 220*2*0.3 = 132 px up.
    listSlideDistance = -220*density*0.30f;

    handStartY = (int) handAnimationView.getY();
    handStartOffset = 220*density*0.60f;
    handEndOffset = 40*density - 5*density;

    // The toggle, the click background and the grant image start hidden, so at first only the list
    // and the hand show.
    toggleView.setVisibility(View.INVISIBLE);
    toggleOffsetStart = -50*density;
    toggleOffsetEnd = 50*density;

    clickBackground.setVisibility(View.INVISIBLE);

    grantPermImage.setVisibility(View.INVISIBLE);
  }

  final void finishWithHint() {
    finish();
    permissionHint.displayHint();
  }

  final void startAnimations() {
    // Each step below posts its own delay from this moment, so all the delays count from the same
    // start.
    animateListIn();
    animateHand();
    scheduleToggle();
    scheduleClickEffect();
    scheduleFinish();
  }

  private void scheduleFinish() {
    // Runs 3650 ms after startAnimations, the last step on the timeline.
    new Handler().postDelayed(new ScheduledFinishRunnable(this), 3650L);
  }

  private void animateListIn() {
    listAnimationView.setVisibility(View.VISIBLE);
    Animation listAnimation = new TranslateAnimation(0, 0, 0, listSlideDistance);
    listAnimation.setDuration(1500);
    // setFillAfter keeps the view at its final offset once the 1500 ms slide ends.
    listAnimation.setFillAfter(true);
    listAnimationView.startAnimation(listAnimation);
  }

  private void animateHand() {
    // Brings the hand to the front so it draws over the list.
    handAnimationView.bringToFront();

    // Moves the hand's y offset from handStartOffset to handEndOffset, for example from 264 px to
    // 70 px at density 2.0.
    Animation handAnimation = new TranslateAnimation(0, 0, handStartOffset, handEndOffset);
    handAnimation.setDuration(1500);
    handAnimation.setFillAfter(true);
    handAnimationView.startAnimation(handAnimation);
    // The delay matches the 1500 ms animation, so the runnable runs as the hand's movement ends.
    new Handler().postDelayed(new HandAnimationEndRunnable(this), 1500L);
  }

  private void scheduleToggle() {
    // Posted 2250 ms after the start, 750 ms after the hand stops.
    new Handler().postDelayed(new ToggleRunnable(this), 2250L);
  }

  private void scheduleClickEffect() {
    // Posted 2750 ms after the start.
    new Handler().postDelayed(new ClickEffectRunnable(this), 2750L);
  }
}
