package com.meltelio.commonui;

import android.support.v4.app.aa;
import android.support.v4.app.av;
import android.support.v4.app.m;
import android.support.v4.view.au_2;

public class TabPagerAdapter<T extends m & TabPage> extends av implements au_2 {
  protected T[] items;
  private boolean pendingInitialSelect = true;
  private int currentPosition = 0;

  public TabPagerAdapter(T[] items, aa fm) {
    super(fm);
    this.items = items;
  }

  @Override
  public final void a(int position, float positionOffset, int positionOffsetPixels) {
    if (pendingInitialSelect && positionOffset == 0 && positionOffsetPixels == 0) {
      b(position);
      pendingInitialSelect = false;
    }
  }

  @Override
  public final void a(int state) {
  }

  /**
   * Notifies the previously selected page and the newly selected one.
   */
  public final void b(int position) {
    if (!pendingInitialSelect) {
      items[currentPosition].onTabDeselected();
    }
    items[position].onTabSelected();
    this.currentPosition = position;
  }


  @Override
  public final m c(int position) {
    return items[position];
  }

  @Override
  public final int b() {
    return items.length;
  }
}
