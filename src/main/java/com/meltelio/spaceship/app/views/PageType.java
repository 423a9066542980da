/*
 * Two pages, each pairing a title string resource with the layout resource to inflate; the getters
 * return those resource ids.
 */
package com.meltelio.spaceship.app.views;

import com.facebook.R;

enum PageType {
  PROTECT(R.string.protect, R.layout.protect_page),
  SAVE_DATA(R.string.save_data, R.layout.save_data_page);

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
