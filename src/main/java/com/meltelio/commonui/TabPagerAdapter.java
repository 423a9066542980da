/*
 * Serves a fixed array of fragments as ViewPager pages. As the pager's page-change listener, it
 * tells each page when it becomes selected or unselected, and currentPosition remembers which page
 * to unselect next.
 */
package com.meltelio.commonui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class TabPagerAdapter<T extends Fragment & PageVisibilityCallback> extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
  protected T[] items;
  private boolean pendingInitialSelect = true;
  private int currentPosition = 0;

  public TabPagerAdapter(T[] items, FragmentManager fm) {
    super(fm);
    this.items = items;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // The first scroll callback with zero offset selects the page it reports, and only once.
    // onPageSelected runs before the flag clears, so no earlier page gets unselected.
    if (pendingInitialSelect && positionOffset == 0 && positionOffsetPixels == 0) {
      onPageSelected(position);
      pendingInitialSelect = false;
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  /**
   * Notifies the previously selected page and the newly selected one.
   */
  public final void onPageSelected(int position) {
    if (!pendingInitialSelect) {
      items[currentPosition].onPageUnselected();
    }
    items[position].onPageSelected();
    this.currentPosition = position;
  }


  @Override
  public final Fragment getItem(int position) {
    return items[position];
  }

  @Override
  public final int getCount() {
    return items.length;
  }
}
