package com.meltelio.spaceship.app.views;

import com.facebook.bf;
import com.facebook.bi;

enum PageType {
  PROTECT(bi.protect, bf.protect_page),
  SAVE_DATA(bi.save_data, bf.save_data_page);

  private int titleResId;
  private int layoutResId;

  PageType(int titleResId, int layoutResId) {
    this.titleResId = titleResId;
    this.layoutResId = layoutResId;
  }

  public final int getTitleResId() {
    return this.titleResId;
  }

  public final int getLayoutResId() {
    return this.layoutResId;
  }
}
