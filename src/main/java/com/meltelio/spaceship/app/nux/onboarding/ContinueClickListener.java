/*
 * Handles the continue button of an onboarding page: it posts NuxContinueEvent on the fragment's
 * event bus when the fragment allows click logging, then always calls the fragment's onContinue,
 * in that order.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.view.View;

import com.meltelio.spaceship.app.nux.NuxContinueEvent;

final class ContinueClickListener
  implements View.OnClickListener
{
  final OnboardingFragment fragment;
  
  ContinueClickListener(OnboardingFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (fragment.shouldLogClick()) {
      fragment.eventBus.post(NuxContinueEvent.EVENT);
    }
    fragment.onContinue();
  }
}
