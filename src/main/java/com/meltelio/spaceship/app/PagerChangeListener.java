/*
 * Pager callback whose b(int) passes the received index, together with the pager it was built
 * with, to the page adapter's notifyPageSelected; its two a callbacks do nothing.
 */
package com.meltelio.spaceship.app;

import com.meltelio.spaceship.app.views.NonSwipeableViewPager;
import com.meltelio.spaceship.app.views.PageAdapter;

final class PagerChangeListener
    implements android.support.v4.view.bb
{

    final MainActivity activity;
    final PageAdapter layoutHelper;
    final NonSwipeableViewPager pager;

    PagerChangeListener(MainActivity mainactivity, PageAdapter layouthelper, NonSwipeableViewPager nonswipeableviewpager)
    {
        activity = mainactivity;
        layoutHelper = layouthelper;
        pager = nonswipeableviewpager;
    }

    public final void a(int i)
    {
    }

    public final void a(int i, float f, int j)
    {
    }

    /**
     * The adapter receives the pager object as well as the index.
     */
    public final void b(int i)
    {
        layoutHelper.notifyPageSelected(i, pager);
    }
}
