package com.meltelio.spaceship.app;

import com.facebook.inject.MembersInjector;

public class SpaceshipResearchActivityAutoProvider extends MembersInjector<SpaceshipResearchActivity> {
    @Override
    public void inject(SpaceshipResearchActivity instance) {
        SpaceshipResearchActivity.injectMembers(instance, SpaceshipModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_researchnux_RegistrationStep$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_researchnux_TosStep$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_researchnux_CertificateStep$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_researchnux_VpnStep$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_facebook_content_SecureContextHelper$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SpaceshipResearchActivityAutoProvider;
    }
}
