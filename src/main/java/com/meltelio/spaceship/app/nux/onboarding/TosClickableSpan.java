/*
 * Makes the terms-of-service words in the terms page's instructions clickable: a tap starts
 * SpaceshipTosActivity through the internal intent launcher with the fragment's context, then logs
 * a terms link click for the tos section.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.facebook.intents.launcher.IntentLaunchers;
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
    Intent intent = new Intent(fragment.getContext(), SpaceshipTosActivity.class);
    IntentLaunchers.get().internal().launch(intent, fragment.getContext());
    fragment.analytics.logLinkClick("onv_tos_terms_click", "terms", "tos");
  }
}
