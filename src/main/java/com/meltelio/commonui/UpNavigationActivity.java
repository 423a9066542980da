/*
 * Base activity that shows the action bar's up arrow and treats a tap on it as a back press. Other
 * menu items get the default handling.
 */
package com.meltelio.commonui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import javax.annotation.Nullable;

public class UpNavigationActivity extends AppCompatActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    // Activities without a support action bar skip the arrow but still handle the home item.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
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
