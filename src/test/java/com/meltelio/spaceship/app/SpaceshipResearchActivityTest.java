package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.client.ClientRegistrationSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The research wizard walks its steps: registration (done), the terms (accepted in their dialog), the
 * certificate (none issued) and the VPN consent (granted on the system screen), then says it is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipResearchActivityTest {
    private FbInjector injector;

    @Before
    public void setUp() {
        injector = ScreensTestSupport.createInjector();
    }

    @Test
    public void walksItsSteps() {
        ClientRegistrationSettings settings = (ClientRegistrationSettings)
                UltralightRuntime.getInstance(UltralightIds.CLIENT_REGISTRATION_SETTINGS, injector);
        settings.getIsRegisteredOption().set(true);
        settings.acceptTosId().clear();
        Intent consent = new Intent("android.net.vpn.SETTINGS");
        ShadowVpnService.setPrepareResult(consent);

        SpaceshipResearchActivity activity = Robolectric.buildActivity(SpaceshipResearchActivity.class).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.is_vpn_connected_text);
        assertEquals("Please accept the terms of service", status.getText().toString());
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(terms);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.didAcceptTos());

        assertEquals("Please allow the VPN connection", status.getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), started.getAction());

        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("Successfully installed!", status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirmation_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attributions_text).getVisibility());
    }
}
