package com.meltelio.spaceship.app.nux;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.facebook.R;
import com.meltelio.spaceship.app.ScreensTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms-of-service and privacy-policy screens show their raw texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalTextActivitiesTest {
    @Before
    public void setUp() {
        ScreensTestSupport.createInjector();
    }

    private static String shownText(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return ((TextView) activity.findViewById(R.id.text_box)).getText().toString();
    }

    @Test
    public void termsOfServiceScreenShowsTheTerms() {
        String text = shownText(SpaceshipTosActivity.class);
        assertTrue(text, text.startsWith("Spaceship Terms of Service"));
    }

    @Test
    public void privacyPolicyScreenShowsThePolicy() {
        String text = shownText(SpaceshipPrivacyPolicyActivity.class);
        assertTrue(text, text.startsWith("Spaceship Privacy Policy"));
    }
}
