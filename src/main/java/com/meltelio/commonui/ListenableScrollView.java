package com.meltelio.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.meltelio.utils.ViewUtils;

import javax.annotation.Nullable;

/**
 * A class that enhanced ScrollView. ListenableScrollView enables clients to interact with the
 * ScrollView deeply.
 *
 * Users can register a listener ({@see ScrollViewListener}) to get the reflection of this
 * ScrollView object after its scrolling event, for instance, scroll to the bottom of the
 * ScrollView, and to learn whether the content of the ScrollView is scrollable.
 *
 * @see ScrollViewListener
 */
public class ListenableScrollView
    extends ScrollView
    implements ViewTreeObserver.OnGlobalLayoutListener,
    ViewTreeObserver.OnScrollChangedListener {
  /** To adjust the edge condition when user scrolled down the ScrollView bottom */
  private int bufferPixels = ViewUtils.dpToPx(30.0f);
  /** To inform of scrolling events */
  @Nullable private ScrollViewListener scrollListener = null;
  /** Indicate whether the content of the ScrollView exceeds the size of the ScrollView */
  private boolean isScrollable = false;

  public ListenableScrollView(Context context) {
    super(context);
    registerLayoutListener();
  }

  public ListenableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerLayoutListener();
  }

  public ListenableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    registerLayoutListener();
  }

  /**
   * Register a {@link android.view.ViewTreeObserver.OnGlobalLayoutListener} that make it
   * possible to get the current ScrollView dimension after the content updates, for
   * example, you may want to get the proper size when the animation ends.
   */
  private void registerLayoutListener() {
    getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  /**
   * To indicate wether the content of ScrollView is scrollable or not, so the client can
   * easily adjust their view container on the view of the scroll view.
   * After the content of ScrollView updated, the method is called,
   * unregister it right away.
   */
  @Override
  public void onGlobalLayout() {
    ViewTreeObserver vto = getViewTreeObserver();
    View parent = (View) getParent();
    View scrollChild = getChildAt(0);

    if ((parent != null) && (scrollChild != null)) {
      // Get the parent's height
      int ownHeight = parent.getHeight();
      // Get ScrollView child height
      int scrollChildHeight = getChildAt(0).getHeight();
      // Register a listener to track if the ScrollView is scrolled
      if (scrollChildHeight - ownHeight > bufferPixels) {
        vto.addOnScrollChangedListener(this);
        isScrollable = true;
      }
    }

    // Report whether the content is scrollable
    if (scrollListener != null) {
      scrollListener.onScrollableChanged(isScrollable);
    }
    // Unregister the listener
    vto.removeOnGlobalLayoutListener(this);
  }

  @Override
  public void onScrollChanged() {
    View lastChild = getChildAt(getChildCount() - 1);
    if (lastChild != null) {
      int bottomDetector = getHeight() + getScrollY();
      // If the distance between the bottom of the ScrollView and the current value of
      // the scrolled position in the ScrollView is smaller than the buffer, then it's
      // considered as scrolled to bottom
      if (lastChild.getBottom() - bottomDetector < bufferPixels
          && scrollListener != null) {
        scrollListener.onScrolledToBottom();
      }
    }
  }

  public void setScrollViewListener(ScrollViewListener listener) {
    scrollListener = listener;
  }

  /**
   * Sets the buffer size to determine whether or not the content has been completely scrolled.
   * Since sometimes after it has scrolled to the end, there will be some distance between that and
   * the final scroll position. This method sets that buffer size.
   * @param pixels in dp.
   */
  public void setScrollBufferInDP(int pixels) {
    bufferPixels = ViewUtils.dpToPx(pixels);
  }
}
