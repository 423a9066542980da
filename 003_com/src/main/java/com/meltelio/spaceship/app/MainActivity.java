package com.meltelio.spaceship.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.facebook.Ids;
import com.facebook.Layouts;
import com.facebook.Strings;
import com.meltelio.spaceship.app.views.NonSwipeableViewPager;
import com.meltelio.spaceship.app.views.PagesAdapter;
import com.meltelio.spaceship.app.views.TabPageView;
import com.meltelio.spaceship.app.views.ViewUtils;

public class MainActivity extends AppCompatActivity
    implements TabsHost {
  private TabStateTracker tabState;
  private View tabsCoverView;
  TabLayout tabLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layouts.activity_main);

    setupDrawer();
    setupPager();

    tabState = new TabStateTracker();
  }

  private void setupDrawer() {
    DrawerLayout drawerLayout = (DrawerLayout) findViewById(Ids.drawer_layout);

    Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
    setSupportActionBar(toolbar);
    ActionBar mActionBar = getSupportActionBar();
    if (mActionBar != null) {
      mActionBar.a(true);
      mActionBar.a();
    }

    ActionBarDrawerToggle toggle =
        new MainDrawerToggle(this, this, drawerLayout, toolbar, Strings.drawer_open, Strings.drawer_close);
    drawerLayout.a(toggle);
    toggle.a();
  }

  private void setupPager() {
    final NonSwipeableViewPager pager = (NonSwipeableViewPager) findViewById(Ids.pager);
    tabLayout = (TabLayout) findViewById(Ids.sliding_tabs);
    final PagesAdapter adapter = new PagesAdapter(this);
    pager.setAdapter(adapter);

    tabLayout.setupWithViewPager(pager);
    tabsCoverView = findViewById(Ids.tabs_cover);
    tabLayout.postDelayed(new DelayedTabsTask(this), 500L);

    pager.a(new PageChangeListener(this, adapter, pager));
  }

  @Override
  public final int getTabHeight() {
    if (tabLayout.getMeasuredHeight() == 0) {
      int heightSpec =
          ViewUtils.getScreenSize(this);
      int widthSpec =
          ViewUtils.getScreenSize(this);
      tabLayout.measure(
          View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.AT_MOST));
    }
    return tabLayout.getMeasuredHeight();
  }

  @Override
  public final View getTabsCover() {
    return tabsCoverView;
  }

  @Override
  public final boolean canTabBeShown(final TabPageView tab) {
    return tabState.canShow(tab);
  }

  @Override
  public final void resetTabs() {
    tabState.reset();
  }

  @Override
  public final int getTabState() {
    return tabState.getState();
  }
}
