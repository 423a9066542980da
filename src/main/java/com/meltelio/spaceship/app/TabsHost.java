package com.meltelio.spaceship.app;

import android.view.View;

import com.meltelio.spaceship.app.views.TabPageView;

/**
 * The screen that holds the tab pages: the tabs' height and cover, and the protection state that its pages
 * follow (2 off, 1 connecting, 0 on, 3 ended).
 */
public interface TabsHost {
    int getTabHeight();

    View getTabsCover();

    /** Takes the page as a follower of the state; true the first time. */
    boolean canTabBeShown(TabPageView tab);

    /** Moves the state on by one step. */
    void resetTabs();

    int getTabState();
}
