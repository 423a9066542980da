package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The usage-access overlay shows its guide over the settings page; OK closes it and leaves the floating hint
 * there, whose touch brings the overlay back.
 */
@RunWith(RobolectricTestRunner.class)
public class UstDynamicPermissionOverlayActivityTest {
    @Before
    public void setUp() {
        ScreensTestSupport.createInjector();
    }

    @Test
    public void showsAndLeadsToTheSettingsPageWithTheHint() {
        UstDynamicPermissionOverlayActivity activity =
                Robolectric.buildActivity(UstDynamicPermissionOverlayActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.permission_ust_dialog_title_text);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Permit usage access"));

        activity.findViewById(R.id.permissions_ok_button_dynamic).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        View hint = null;
        for (View view : views) {
            if (view.findViewById(R.id.side_hint_image_button) != null) {
                hint = view;
            }
        }
        assertNotNull("the floating hint is shown", hint);

        long now = SystemClock.uptimeMillis();
        hint.findViewById(R.id.side_hint_image_button)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UstDynamicPermissionOverlayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty()
                || !((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(hint));
    }
}
