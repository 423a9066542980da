/*
 * Toolbar drawer toggle for MainActivity whose two overridden callbacks each run the inherited
 * behaviour first, then have the activity rebuild its options menu, then call the inherited
 * no-argument a().
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle
{

    final MainActivity mainActivity;

    DrawerToggle(MainActivity mainactivity, Activity activity, DrawerLayout drawerlayout, Toolbar toolbar, int i, int j)
    {
        super(activity, drawerlayout, toolbar, i, j);
        mainActivity = mainactivity;
    }

    @Override
    public final void a(View view)
    {
        super.a(view);
        // Invalidating makes Android prepare the activity's options menu again, so menu items are
        // rebuilt after each callback.
        mainActivity.invalidateOptionsMenu();
        a();
    }

    @Override
    public final void b(View view)
    {
        super.b(view);
        mainActivity.invalidateOptionsMenu();
        a();
    }
}
