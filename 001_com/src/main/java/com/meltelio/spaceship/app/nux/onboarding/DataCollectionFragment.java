package com.meltelio.spaceship.app.nux.onboarding;

import android.view.View;
import android.widget.TextView;

import com.facebook.LayoutIds;
import com.facebook.StringIds;
import com.facebook.ViewIds;
import com.meltelio.spaceship.experiments.SpaceshipExperiments;
import com.meltelio.utils.ViewUtils;

public final class DataCollectionFragment
  extends OnboardingFragment
{
  @Override
  protected final int getLayoutResId()
  {
    return LayoutIds.nux_help_improve_layout;
  }
  
  @Override
  protected final void onContinue()
  {
    analytics.logClick("onv_data_collection_click", "continue", "data_collection");
  }
  
  @Override
  protected final void setupContent(View view)
  {
    ViewUtils.applyBulletStyle((TextView)view.findViewById(ViewIds.nux_help_improve_bullet_1));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(ViewIds.nux_help_improve_bullet_2));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(ViewIds.nux_help_improve_bullet_3));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(ViewIds.nux_help_improve_bullet_4));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(ViewIds.nux_help_improve_bullet_5));
    if (SpaceshipExperiments.isRestrictedCountry(m()))
    {
      ((TextView)view.findViewById(ViewIds.header_content)).setText(StringIds.nux_help_improve_data_centric_content);
      view.findViewById(ViewIds.nux_help_improve_bullet_4).setVisibility(8);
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
