package com.meltelio.spaceship.app;

import android.support.v4.view.du;

import com.meltelio.spaceship.app.views.NonSwipeableViewPager;
import com.meltelio.spaceship.app.views.PageSelectionHandler;

final class PageChangeListener implements du {
    final PageSelectionHandler host;
    final MainActivity activity;
    final NonSwipeableViewPager pager;

    PageChangeListener(MainActivity activity, PageSelectionHandler host, NonSwipeableViewPager pager) {
        this.activity = activity;
        this.host = host;
        this.pager = pager;
    }

    @Override
    public final void a(int i, float v) {
    }

    @Override
    public final void a(int position) {
        host.onPageSelected(position, this.pager);
    }

    @Override
    public final void b(int state) {
    }
}
