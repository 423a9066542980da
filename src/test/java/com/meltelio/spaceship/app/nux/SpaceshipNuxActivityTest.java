package com.meltelio.spaceship.app.nux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.spaceship.app.ScreensTestSupport;
import com.meltelio.spaceship.app.nux.onboarding.DataCollectionFragment;
import com.meltelio.spaceship.app.nux.onboarding.PrivacyFragment;
import com.meltelio.spaceship.app.nux.onboarding.WelcomeFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Onboarding pages through its three pages by their Continue buttons; the last one accepts the terms, records
 * that onboarding finished, and leads on to the overlay-permission screen. The legal links of the last page
 * open the terms and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipNuxActivityTest {
    private FbInjector injector;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        injector = ScreensTestSupport.createInjector();
        backend = BackendStandIn.start();
        backend.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void pagesThroughAndRecordsTheEnd() throws Exception {
        SpaceshipNuxActivity activity = Robolectric.buildActivity(SpaceshipNuxActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TabLayout progress = (TabLayout) activity.findViewById(R.id.progress_indicator);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        assertTrue(pages.get(0) instanceof WelcomeFragment);
        assertTrue(pages.get(1) instanceof DataCollectionFragment);
        assertTrue(pages.get(2) instanceof PrivacyFragment);
        assertEquals(3, progress.getTabCount());

        for (int page = 0; page < 2; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, pages.get(page).getView().getVisibility());
            pages.get(page).getView().findViewById(R.id.continue_button).performClick();
            assertEquals(page + 1, pager.getCurrentItem());
            assertEquals(page + 1, progress.getSelectedTabPosition());
            assertEquals(View.GONE, pages.get(page).getView().getVisibility());
        }

        View privacyPage = pages.get(2).getView();
        assertEquals(View.VISIBLE, privacyPage.findViewById(R.id.nux_accept_tos_instructions).getVisibility());
        privacyPage.findViewById(R.id.continue_button).performClick();

        final SpaceshipNuxManager nuxManager =
                (SpaceshipNuxManager) UltralightRuntime.getInstance(UltralightIds.SPACESHIP_NUX_MANAGER, injector);
        ScreensTestSupport.waitFor(nuxManager::hasNuxFinished, "onboarding to be recorded as finished");
        ClientRegistrationSettings settings = (ClientRegistrationSettings)
                UltralightRuntime.getInstance(UltralightIds.CLIENT_REGISTRATION_SETTINGS, injector);
        ScreensTestSupport.waitFor(settings::didAcceptTos, "the terms to be accepted");
        assertFalse(LegalDocumentsManager.get(injector).shouldShowDialog());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SpaceshipNuxPermissionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void legalLinksOpenTheTexts() {
        SpaceshipNuxActivity activity = Robolectric.buildActivity(SpaceshipNuxActivity.class).setup().get();
        View privacyPage = activity.getSupportFragmentManager().getFragments().get(2).getView();
        TextView instructions = (TextView) privacyPage.findViewById(R.id.nux_accept_tos_instructions);
        Spanned text = (Spanned) instructions.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(instructions);
        assertEquals(SpaceshipTosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(instructions);
        assertEquals(SpaceshipPrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
