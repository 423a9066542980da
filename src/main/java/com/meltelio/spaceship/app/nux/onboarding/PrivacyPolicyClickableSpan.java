/*
 * Makes the privacy-policy words in the terms page's instructions clickable. A tap starts
 * SpaceshipPrivacyPolicyActivity through the internal intent launcher, then logs a link click for
 * the tos section. The fragment must be attached, since its context is read on each tap.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.facebook.intents.launcher.IntentLaunchers;
import com.meltelio.spaceship.app.nux.SpaceshipPrivacyPolicyActivity;

final class PrivacyPolicyClickableSpan
  extends ClickableSpan
{
  final PrivacyFragment fragment;
  
  PrivacyPolicyClickableSpan(PrivacyFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(fragment.getContext(), SpaceshipPrivacyPolicyActivity.class);
    IntentLaunchers.get().internal().launch(intent, fragment.getContext());
    fragment.analytics.logLinkClick("onv_tos_privacy_policy_click", "privacy_policy", "tos");
  }
}
