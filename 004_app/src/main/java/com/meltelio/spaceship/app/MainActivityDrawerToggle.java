package com.meltelio.spaceship.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.an;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class MainActivityDrawerToggle extends an {
    final MainActivity mainActivity;

    MainActivityDrawerToggle(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openResId, int closeResId) {
        super(hostActivity, drawerLayout, toolbar, openResId, closeResId);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void b(View view) {
        super.b(view);
        this.mainActivity.invalidateOptionsMenu();
        a();
    }

    @Override
    public final void a(View view) {
        super.a(view);
        this.mainActivity.invalidateOptionsMenu();
        a();
    }
}
