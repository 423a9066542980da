/*
 * Defines the welcome onboarding page, supplying its layout, its analytics names and a continue
 * handler that only logs a click. It overrides onCreateView rather than setupContent. The base
 * builds the shell and page first, and the first and third value rows are then hidden when the
 * experiment selects the data-centric version.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;

import javax.annotation.Nullable;

public final class WelcomeFragment
  extends OnboardingFragment
{
  @Override
  protected final int getLayoutResId()
  {
    return R.layout.nux_welcome_layout;
  }
  
  @Override
  protected final void onContinue()
  {
    analytics.logClick("onv_user_value_click", "continue", "user_value");
  }
  
  @Override
  protected final String getViewEventName()
  {
    return "onv_user_value_view";
  }
  
  @Override
  protected final String getSectionName()
  {
    return "user_value";
  }
  
  @Override
  protected final String getExitEventName()
  {
    return "onv_user_value_exit";
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // The super call must come first, because the value rows exist only after the base has
    // inflated the page layout into its container.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (SpaceshipExperimentsModule.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXACCESS_METHOD(FbInjector.get(getContext())).shouldShowDataCentricVersion())
    {
      view.findViewById(R.id.nux_welcome_value_row_1).setVisibility(View.GONE);
      view.findViewById(R.id.nux_welcome_value_row_3).setVisibility(View.GONE);
    }
    return view;
  }
}
