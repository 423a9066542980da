/*
 * Main tabbed screen: a toolbar with a drawer toggle, and a non-swipeable pager linked to a
 * TabLayout. onCreate inflates the layout, sets up the drawer, then the pager, and creates the
 * shared StateObservable last. The TabsHost methods that tab pages call (canTabBeShown, resetTabs,
 * getTabState) all delegate to that state object, so they assume onCreate has finished. The tab
 * slide-in is posted to run 500 ms after the pager is set up.
 */
package com.meltelio.spaceship.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.facebook.R;
import com.meltelio.spaceship.app.views.NonSwipeableViewPager;
import com.meltelio.spaceship.app.views.PagesAdapter;
import com.meltelio.spaceship.app.views.TabPageView;
import com.meltelio.spaceship.app.views.ViewAnimations;

public class MainActivity extends AppCompatActivity
    implements TabsHost {
  /**
   * Created at the end of onCreate; the TabsHost state methods dereference it without a null
   * check.
   */
  private StateObservable tabState;
  private View tabsCoverView;
  /**
   * Package-private, so other classes in this package can reach it.
   */
  TabLayout tabLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    setupDrawer();
    setupPager();

    tabState = new StateObservable();
  }

  private void setupDrawer() {
    DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar mActionBar = getSupportActionBar();
    if (mActionBar != null) {
      mActionBar.setDisplayHomeAsUpEnabled(true);
      mActionBar.show();
    }

    ActionBarDrawerToggle toggle =
        new MainActivityDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    drawerLayout.addDrawerListener(toggle);
    // syncState makes the toolbar indicator match the drawer's current open or closed state.
    toggle.syncState();
  }

  private void setupPager() {
    final NonSwipeableViewPager pager = (NonSwipeableViewPager) findViewById(R.id.pager);
    tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
    final PagesAdapter adapter = new PagesAdapter(this);
    pager.setAdapter(adapter);

    tabLayout.setupWithViewPager(pager);
    tabsCoverView = findViewById(R.id.tabs_cover);
    // Posting on the tab layout runs the slide-in on the UI thread 500 ms later, after layout has
    // had a chance to run.
    tabLayout.postDelayed(new SlideInRunnable(this), 500L);

    pager.addOnPageChangeListener(new PageChangeListener(this, adapter, pager));
  }

  @Override
  public final int getTabHeight() {
    // Before the first layout the measured height is 0, so the tab layout is measured on demand
    // with an exact width spec and a height capped by the screen height. Later calls reuse the
    // stored measurement.
    if (tabLayout.getMeasuredHeight() == 0) {
      int heightSpec =
          ViewAnimations.getScreenHeight(this);
      int widthSpec =
          ViewAnimations.getScreenHeight(this);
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
    // Registers the tab as a listener and returns whatever addListener reports in the same call.
    return tabState.addListener(tab);
  }

  @Override
  public final void resetTabs() {
    tabState.cycleState();
  }

  @Override
  public final int getTabState() {
    return tabState.getState();
  }
}
