package com.meltelio.spaceship.app.nux;

import android.support.v4.app.x;

import com.meltelio.commonui.VisibilityAwarePagerAdapter;
import com.meltelio.spaceship.app.nux.onboarding.FirstPageFragment;
import com.meltelio.spaceship.app.nux.onboarding.NuxPageFragment;
import com.meltelio.spaceship.app.nux.onboarding.SecondPageFragment;
import com.meltelio.spaceship.app.nux.onboarding.ThirdPageFragment;

public final class NuxPagerAdapter extends VisibilityAwarePagerAdapter<NuxPageFragment> {
    public NuxPagerAdapter(x fragmentManager) {
        super(new NuxPageFragment[]{new FirstPageFragment(), new SecondPageFragment(), new ThirdPageFragment()}, fragmentManager);
    }
}
