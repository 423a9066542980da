package com.meltelio.spaceship.app.nux.onboarding;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.facebook.security.launch.IntentLauncher;
import com.meltelio.spaceship.app.nux.SpaceshipTosActivity;

final class TosClickableSpan
  extends ClickableSpan
{
  final PrivacyFragment fragment;
  
  TosClickableSpan(PrivacyFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(fragment.m(), SpaceshipTosActivity.class);
    IntentLauncher.getInstance().internal().launchActivity(intent, fragment.m());
    fragment.analytics.logLinkClick("onv_tos_terms_click", "terms", "tos");
  }
}
