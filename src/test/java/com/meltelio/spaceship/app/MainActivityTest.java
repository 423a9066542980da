package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.R;
import com.meltelio.spaceship.app.views.NonSwipeableViewPager;
import com.meltelio.spaceship.app.views.SessionEndedDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity opens on its explicit intent: its drawer opens from the toolbar, its tabs slide in over the
 * protect and save-data pages, and the protect page's button moves the tabs from off to connecting.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensWithItsTabsPagesAndDrawer() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class);
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Protect", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Save data", ((TextView) tabs.getChildAt(1)).getText().toString());

        NonSwipeableViewPager pager = (NonSwipeableViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getChildCount());
        ProtectPageView protectPage = (ProtectPageView) pager.getChildAt(0);
        assertEquals(View.VISIBLE, protectPage.getVisibility());
        TextView button = (TextView) protectPage.findViewById(R.id.vpnbutton);
        assertEquals("Turn protection on", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals("Not protected",
                ((TextView) protectPage.findViewById(R.id.connection_status)).getText().toString());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        tabs.getChildAt(0).performClick();

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Open the menu", toolbar.getNavigationContentDescription().toString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        View navigation = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Close the menu", toolbar.getNavigationContentDescription().toString());
        navigation.performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        assertEquals(2, activity.getTabState());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, activity.getTabState());
        assertTrue(activity.getTabsCover().isClickable());

        // The connecting texts run on the page's timer; the empty last one ends the connecting.
        long deadline = System.currentTimeMillis() + 30_000L;
        while (activity.getTabState() != 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals(0, activity.getTabState());
        Thread.sleep(2_500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Turn protection off", button.getText().toString());
        assertFalse(activity.getTabsCover().isClickable());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, activity.getTabState());
        Dialog sessionEnded = ShadowDialog.getLatestDialog();
        assertTrue(sessionEnded instanceof SessionEndedDialog);
        sessionEnded.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, activity.getTabState());
        assertEquals("Turn protection on", button.getText().toString());
    }
}
