package com.meltelio.spaceship.app.views;

/** Hears which page of the pager was selected. */
public interface PageSelectionHandler {
    void onPageSelected(int position, NonSwipeableViewPager pager);
}
