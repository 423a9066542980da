/*
 * Drawer toggle that, whenever the drawer finishes opening or closing, asks MainActivity to
 * rebuild its options menu and then re-syncs the toolbar indicator with the drawer's new state.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class MainActivityDrawerToggle extends ActionBarDrawerToggle {
    /**
     * This is the activity whose menu is invalidated; it is kept apart from the host activity
     * passed to the superclass.
     */
    final MainActivity mainActivity;

    MainActivityDrawerToggle(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openResId, int closeResId) {
        super(hostActivity, drawerLayout, toolbar, openResId, closeResId);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        this.mainActivity.invalidateOptionsMenu();
        syncState();
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        this.mainActivity.invalidateOptionsMenu();
        syncState();
    }
}
