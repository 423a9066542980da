/*
 * Contract for a container of pages: page count, current page, item selection, refresh, and the
 * page view.
 */
package com.meltelio.spaceship.app;

import android.view.View;

import com.meltelio.spaceship.app.views.PageItem;

public interface PageHost {
    int getPageCount();

    boolean selectItem(PageItem item);

    int getCurrentPage();

    void refresh();

    View getPageView();
}
