package com.meltelio.spaceship.app.researchnux;

import android.content.Intent;

import com.meltelio.spaceship.app.SpaceshipResearchActivity;

/**
 * One step of the research app's setup wizard: it shows itself on the wizard when it still has something to do,
 * else moves the wizard on, and hears the results of the system screens that it opened.
 */
public interface NuxStep {
    String getStepNameForAnalytics();

    void showIfNeeded(SpaceshipResearchActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data, SpaceshipResearchActivity activity);
}
