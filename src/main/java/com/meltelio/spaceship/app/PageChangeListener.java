/*
 * Forwards a view pager's page-selection events to a selection handler, passing the pager along so
 * the handler can act on it; scroll-progress and scroll-state callbacks do nothing.
 */
package com.meltelio.spaceship.app;

import android.support.v4.view.ViewPager;

import com.meltelio.spaceship.app.views.NonSwipeableViewPager;
import com.meltelio.spaceship.app.views.PageSelectionHandler;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PageSelectionHandler host;
    final MainActivity activity;
    final NonSwipeableViewPager pager;

    /**
     * Keeps all three references for the listener's lifetime, with no null checks.
     */
    PageChangeListener(MainActivity activity, PageSelectionHandler host, NonSwipeableViewPager pager) {
        this.activity = activity;
        this.host = host;
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        host.onPageSelected(position, this.pager);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
