package com.meltelio.commonui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.meltelio.analytics.AnalyticsActivity;

import javax.annotation.Nullable;

public class UpNavigationActivity extends AnalyticsActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = f();
    if (actionBar != null) {
      actionBar.a(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean optionsItemSelected;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        optionsItemSelected = true;
        break;
      default:
        optionsItemSelected = super.onOptionsItemSelected(item);
        break;
    }
    return optionsItemSelected;
  }
}
