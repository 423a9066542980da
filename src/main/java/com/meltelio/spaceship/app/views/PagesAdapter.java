package com.meltelio.spaceship.app.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PagesAdapter extends PagerAdapter implements PageSelectionHandler {

  private final Context context;

  public PagesAdapter(Context context) {
    this.context = context;
  }

  public final Object instantiateItem(ViewGroup container, int position) {
    TabPageView view = (TabPageView) LayoutInflater.from(this.context).inflate(layoutResIdAt(position), container, false);
    view.setTag(getPageTitle(position));
    container.addView(view);
    return view;
  }

  public final void destroyItem(ViewGroup container, int position, Object page) {
    if (page instanceof View) {
      container.removeView((View) page);
    }
  }

  @Override
  public final int getCount() {
    return PageType.values().length;
  }

  public final boolean isViewFromObject(View view, Object page) {
    return view == page;
  }

  private static int layoutResIdAt(int position) {
    return PageType.values()[position].getLayoutResId();
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    PageType pageType = PageType.values()[position];
    return this.context.getString(pageType.getTitleResId());
  }

  public final void onPageSelected(int position, NonSwipeableViewPager viewPager) {
    TabPageView v = (TabPageView) viewPager.findViewWithTag(getPageTitle(position));
    if (v != null) {
      v.onSelected();
    }
  }
}
