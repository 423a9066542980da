package com.meltelio.spaceship.app.views;

import android.content.Context;
import android.support.v4.view.aa;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PageAdapter extends aa {

  private final Context context;

  public PageAdapter(Context context) {
    this.context = context.getApplicationContext();
  }

  public final Object a(ViewGroup container, int position) {
    PageView view = (PageView) LayoutInflater.from(this.context).inflate(layoutResIdAt(position), container, false);
    view.setTag(d(position));
    container.addView(view);
    return view;
  }

  public final void a(ViewGroup container, Object page) {
    if (page instanceof View) {
      container.removeView((View) page);
    }
  }

  @Override
  public final int b() {
    return PageType.values().length;
  }

  public final boolean a(View view, Object page) {
    return view == page;
  }

  private static int layoutResIdAt(int position) {
    return PageType.values()[position].getLayoutResId();
  }

  @Override
  public final CharSequence d(int position) {
    PageType pageType = PageType.values()[position];
    return this.context.getString(pageType.getTitleResId());
  }

  public final void notifyPageSelected(int position, ViewGroup viewPager) {
    PageView v = (PageView) viewPager.findViewWithTag(d(position));
    if (v != null) {
      v.onSelected();
    }
  }
}
