package com.meltelio.spaceship.app.views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltelio.spaceship.app.ProtectPageCallbacks;
import com.meltelio.spaceship.app.StateChangeListener;

public abstract class PageView extends FrameLayout implements StateChangeListener {
  public ProtectPageCallbacks container;

  public PageView(Context context) {
    super(context);
  }

  public PageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi
  public PageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    boolean parentIsContainer = getParent() instanceof ProtectPageCallbacks;
    if (!parentIsContainer && !(getContext() instanceof ProtectPageCallbacks)) {
      throw new IllegalStateException("Page must be a direct child of a PagerContainer.");
    }
    if (parentIsContainer) {
      container = (ProtectPageCallbacks) getParent();
    } else {
      container = (ProtectPageCallbacks) getContext();
    }
    if (container.isAcceptingView(this)) {
      onStateChanged(-1, container.getCurrentState());
    }
  }

  public void onSelected() {
  }
}
