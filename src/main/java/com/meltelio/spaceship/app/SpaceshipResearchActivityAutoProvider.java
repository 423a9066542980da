/*
 * Supplies SpaceshipResearchActivity's dependencies and passes them to its injectMembers in
 * parameter order. These are the analytics logger from its module accessor, the four steps looked
 * up by id through UltralightRuntime, the application context and a secure context helper. The
 * activity calls inject at the start of onCreate, before it uses any injected field. Any two
 * instances of this provider compare equal.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractComponentProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.content.ContentModule;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.spaceship.app.researchnux.CertificateStep;
import com.meltelio.spaceship.app.researchnux.RegistrationStep;
import com.meltelio.spaceship.app.researchnux.TosStep;
import com.meltelio.spaceship.app.researchnux.VpnStep;

public class SpaceshipResearchActivityAutoProvider extends AbstractComponentProvider<SpaceshipResearchActivity> {
    @Override
    public void inject(SpaceshipResearchActivity instance) {
        // Each getInstance result is cast to the step type expected at that position, so a
        // mismatched id fails with a ClassCastException here at injection time rather than later
        // in the flow.
        SpaceshipResearchActivity.injectMembers(instance, AnalyticsModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), (RegistrationStep) UltralightRuntime.getInstance(UltralightIds.REGISTRATION_STEP, this), (TosStep) UltralightRuntime.getInstance(UltralightIds.TOS_STEP, this), (CertificateStep) UltralightRuntime.getInstance(UltralightIds.CERTIFICATE_STEP, this), (VpnStep) UltralightRuntime.getInstance(UltralightIds.VPN_STEP, this), ApplicationContextProvider.getContext(this), ContentModule.getSecureContextHelper(this));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SpaceshipResearchActivityAutoProvider;
    }
}
