package com.meltelio.spaceship.app.views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltelio.spaceship.app.StateListener;
import com.meltelio.spaceship.app.TabsHost;

/** A page of MainActivity's tabs: it follows the tabs' state once its host takes it. */
public class TabPageView extends FrameLayout implements StateListener {
  public TabsHost tabsHost;

  public TabPageView(Context context) {
    super(context);
  }

  public TabPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TabPageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi
  public TabPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    boolean parentIsContainer = getParent() instanceof TabsHost;
    if (!parentIsContainer && !(getContext() instanceof TabsHost)) {
      throw new IllegalStateException("Page must be a direct child of a PagerContainer.");
    }
    if (parentIsContainer) {
      tabsHost = (TabsHost) getParent();
    } else {
      tabsHost = (TabsHost) getContext();
    }
    if (tabsHost.canTabBeShown(this)) {
      onStateChanged(-1, tabsHost.getTabState());
    }
  }

  @Override
  public void onStateChanged(int oldState, int newState) {
    startProtectionAnimation(oldState, newState);
  }

  public void onSelected() {
    startEnterAnimation();
  }

  /** Plays the page's way in when its tab is selected. */
  public void startEnterAnimation() {
  }

  /** Moves the page from the tabs' old state to their new one. */
  public void startProtectionAnimation(int oldState, int newState) {
  }
}
