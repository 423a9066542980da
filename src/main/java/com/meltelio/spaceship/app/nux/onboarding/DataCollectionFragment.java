/*
 * Defines the onboarding page about data collection, filling OnboardingFragment's hooks with its
 * layout, analytics names and continue handling. After the shared shell inflates the page layout,
 * setupContent styles five bullet lines. When the experiment asks for the data-centric version, it
 * also swaps the header text and hides the fourth bullet.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.utils.ViewUtils;

public final class DataCollectionFragment
  extends OnboardingFragment
{
  @Override
  protected final int getLayoutResId()
  {
    return R.layout.nux_help_improve_layout;
  }
  
  @Override
  protected final void onContinue()
  {
    // Only logs the click; ContinueClickListener has already posted the continue event before this
    // runs.
    analytics.logClick("onv_data_collection_click", "continue", "data_collection");
  }
  
  @Override
  protected final void setupContent(View view)
  {
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_help_improve_bullet_1));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_help_improve_bullet_2));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_help_improve_bullet_3));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_help_improve_bullet_4));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_help_improve_bullet_5));
    // The experiment is read on each view creation, after all five bullets are styled, so the
    // fourth bullet is hidden rather than left unstyled.
    if (SpaceshipExperimentsModule.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXACCESS_METHOD(FbInjector.get(getContext())).shouldShowDataCentricVersion())
    {
      ((TextView)view.findViewById(R.id.header_content)).setText(R.string.nux_help_improve_data_centric_content);
      view.findViewById(R.id.nux_help_improve_bullet_4).setVisibility(View.GONE);
    }
  }
  
  @Override
  protected final String getViewEventName()
  {
    return "onv_data_collection_view";
  }
  
  @Override
  protected final String getSectionName()
  {
    return "data_collection";
  }
  
  @Override
  protected final String getExitEventName()
  {
    return "onv_data_collection_exit";
  }
}
