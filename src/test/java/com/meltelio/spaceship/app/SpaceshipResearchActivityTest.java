package com.meltelio.spaceship.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.security.KeyChain;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.backend.BackendStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The research wizard walks its steps: registration (with the backend, which issues a VPN certificate), the
 * terms (accepted in their dialog), the certificate install and the VPN consent (each granted on its system
 * screen, after which the wizard resumes), then says it is set up; its Attributions shows the shipped text.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipResearchActivityTest {
    private static final String CERTIFICATE = "MIIBszCCAVmgAwIBAgIU";

    private FbInjector injector;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppStart.resetSingletons();
        injector = ScreensTestSupport.createInjector();
        backend = BackendStandIn.start();
        backend.pointAppAt(RuntimeEnvironment.getApplication());
        backend.putRegistrationField("certificate", "-----BEGIN CERTIFICATE-----\n" + CERTIFICATE + "\n-----END CERTIFICATE-----");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void walksItsStepsOnceEach() throws Exception {
        Intent consent = new Intent("android.net.vpn.SETTINGS");
        ShadowVpnService.setPrepareResult(consent);

        ActivityController<SpaceshipResearchActivity> controller = Robolectric.buildActivity(SpaceshipResearchActivity.class).setup();
        SpaceshipResearchActivity activity = controller.get();
        final TextView status = (TextView) activity.findViewById(R.id.is_vpn_connected_text);
        ScreensTestSupport.waitFor(() -> "Please accept the terms of service".equals(status.getText().toString()), "registration");
        assertEquals(1, backend.getRequests("register_device").size());
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please install the certificate", status.getText().toString());
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(Base64.decode(CERTIFICATE, Base64.DEFAULT), install.getByteArrayExtra(KeyChain.EXTRA_CERTIFICATE));
        returnFromSystemScreen(controller, install);

        assertEquals("Please allow the VPN connection", status.getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), started.getAction());
        ShadowVpnService.setPrepareResult(null);
        returnFromSystemScreen(controller, started);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Successfully installed!", status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirmation_text).getVisibility());
        assertEquals(1, loggedEvents("onv_research_complete_nux"));

        activity.findViewById(R.id.attributions_text).performClick();
        final TextView attributions = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.attribution_text);
        assertNotNull(attributions);
        ScreensTestSupport.waitFor(() -> attributions.getText().length() > 0, "the attribution text");
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/attribution.txt")), StandardCharsets.UTF_8),
                attributions.getText().toString());
    }

    /** The system screen was on top of the wizard and answers OK; the wizard then comes back to the front. */
    private static void returnFromSystemScreen(ActivityController<SpaceshipResearchActivity> controller, Intent screen) {
        controller.pause().stop();
        shadowOf(controller.get()).receiveResult(screen, Activity.RESULT_OK, null);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int loggedEvents(String name) {
        int count = 0;
        for (EventBuilder event : ((Analytics2Logger) UltralightRuntime.getInstance(UltralightIds.ANALYTICS2_LOGGER, injector)).getPendingEvents()) {
            if (name.equals(event.getConfig().getEventName())) {
                count++;
            }
        }
        return count;
    }
}
