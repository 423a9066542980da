/*
 * Supplies the onboarding pages in array order: welcome, then data collection, then privacy.
 * SpaceshipNuxActivity treats the last index of this array as the end of onboarding.
 */
package com.meltelio.spaceship.app.nux;

import android.support.v4.app.FragmentManager;

import com.meltelio.commonui.TabPagerAdapter;
import com.meltelio.spaceship.app.nux.onboarding.DataCollectionFragment;
import com.meltelio.spaceship.app.nux.onboarding.OnboardingFragment;
import com.meltelio.spaceship.app.nux.onboarding.PrivacyFragment;
import com.meltelio.spaceship.app.nux.onboarding.WelcomeFragment;

public final class NuxPagerAdapter extends TabPagerAdapter<OnboardingFragment> {
    public NuxPagerAdapter(FragmentManager fragmentManager) {
        super(new OnboardingFragment[]{new WelcomeFragment(), new DataCollectionFragment(), new PrivacyFragment()}, fragmentManager);
    }
}
