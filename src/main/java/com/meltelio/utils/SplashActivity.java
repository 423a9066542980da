/*
 * Base activity for a looping splash animation: subclasses supply the layout, the views, three
 * click actions and an overlay shown on exit. onCreate binds the views, derives density-scaled
 * offsets, wires the click listeners and calls startAnimations. That slides the header up and the
 * sliding image in over 1500 ms, then posts a badge stage at 2250 ms, a final stage at 2750 ms and
 * a reset at 3650 ms. The reset calls startAnimations again, so the cycle repeats. The runnables
 * read and move the package-private view fields directly.
 */
package com.meltelio.utils;

import android.view.View;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class SplashActivity extends Activity {
    protected float density;
    private float slideDistance;
    ImageView headerImage;
    ImageView slidingImage;
    float slideStartY;
    float slideEndY;
    int initialY;
    ImageView shineImage;
    protected float startX;
    protected float startY;
    protected float stepSize;
    ImageView badgeImage;
    ImageView outlineImage;
    private FrameLayout firstLayout;
    private RelativeLayout secondLayout;
    private Button actionButton;
    private final Handler endHandler = new Handler();

    protected abstract FloatingOverlay getTracker();

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract ImageView findHeaderImage();

    protected abstract ImageView findSlidingImage();

    protected abstract ImageView findShineImage();

    protected abstract ImageView findBadgeImage();

    protected abstract ImageView findOutlineImage();

    protected abstract FrameLayout findFirstLayout();

    protected abstract RelativeLayout findSecondLayout();

    protected abstract Button findActionButton();

    protected abstract void onFirstAction();

    protected abstract void onSecondAction();

    protected abstract void onThirdAction();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the overlay in the same way finishSplash does after finishing.
        getTracker().show();
    }

    @Override
    protected void onDestroy() {
        // Only callbacks on endHandler, the pending reset, are removed here; the slide, badge and
        // final-stage postings use their own Handler instances.
        this.endHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        this.density = getResources().getDisplayMetrics().density;
        bindViews();
        initValues();
        this.actionButton.setOnClickListener(new FirstActionClickListener(this));
        this.firstLayout.setOnClickListener(new SecondActionClickListener(this));
        this.secondLayout.setOnClickListener(new ThirdActionClickListener(this));
        startAnimations();
    }

    private void bindViews() {
        this.headerImage = findHeaderImage();
        this.slidingImage = findSlidingImage();
        this.shineImage = findShineImage();
        this.badgeImage = findBadgeImage();
        this.outlineImage = findOutlineImage();
        this.firstLayout = findFirstLayout();
        this.secondLayout = findSecondLayout();
        this.actionButton = findActionButton();
    }

    private void initValues() {
        this.headerImage.setY(0.0f);
        // Thirty percent of 220 dp upward; at density 2 this is -132 px, the header's final
        // translation.
        this.slideDistance = (-220.0f * this.density) * 0.3f;
        // Recorded before any animation runs so the reset can put the sliding image back at this
        // Y.
        this.initialY = (int) this.slidingImage.getY();
        // The slide starts 60% of 220 dp below its layout position and ends 35 dp below it; at
        // density 2 that is 264 px down to 70 px.
        this.slideStartY = (220.0f * this.density) * 0.6f;
        this.slideEndY = (-5.0f * this.density) + (40.0f * this.density);
        this.shineImage.setVisibility(View.INVISIBLE);
        this.startX = -50.0f * this.density;
        this.startY = 50.0f * this.density;
        // A dp count, multiplied by density where the final stage uses it.
        this.stepSize = 10.0f;
        this.badgeImage.setVisibility(View.INVISIBLE);
        this.outlineImage.setVisibility(View.INVISIBLE);
    }

    final void finishSplash() {
        finish();
        getTracker().show();
    }

    /**
     * Every delay below counts from this call, so each cycle schedules its stages afresh.
     */
    final void startAnimations() {
        animateHeader();
        animateSlide();
        scheduleBadge();
        scheduleFinalStage();
        scheduleEnd();
    }

    private void scheduleEnd() {
        this.endHandler.postDelayed(new SplashResetRunnable(this), 3650);
    }

    private void animateHeader() {
        this.headerImage.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.slideDistance);
        animation.setDuration(1500);
        // TranslateAnimation moves only the drawing, and fillAfter holds the header at its end
        // offset until clearAnimation is called.
        animation.setFillAfter(true);
        this.headerImage.startAnimation(animation);
    }

    private void animateSlide() {
        this.slidingImage.bringToFront();
        Animation animation = new TranslateAnimation(0.0f, 0.0f, this.slideStartY, this.slideEndY);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        this.slidingImage.startAnimation(animation);
        // Fires as the 1500 ms slide ends.
        new Handler().postDelayed(new SplashSlideRunnable(this), 1500);
    }

    private void scheduleBadge() {
        new Handler().postDelayed(new SplashBadgeRunnable(this), 2250);
    }

    private void scheduleFinalStage() {
        new Handler().postDelayed(new SplashFinalStageRunnable(this), 2750);
    }
}
