package com.meltelio.commonui;

/**
 * A page of a TabPagerAdapter that hears when it becomes the visible page and when it stops being it.
 */
public interface PageVisibilityCallback {
    void onPageSelected();

    void onPageUnselected();
}
