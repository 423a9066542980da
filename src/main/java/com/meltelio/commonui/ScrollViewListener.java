package com.meltelio.commonui;

/**
 * A ScrollView listener to listen to a list of layout change and scroll change events
 */
public interface ScrollViewListener {

  void onScrolledToBottom();

  /**
   * Reports whether the content can scroll, after a layout or scroll change.
   */
  void onScrollableChanged(boolean scrollable);
}
