package com.meltelio.spaceship.app;

import android.view.View;

/**
 * Opens the research wizard's attributions dialog when its attributions link is tapped.
 */
final class ListenerReceiver implements View.OnClickListener {
    private final SpaceshipResearchActivity activity;

    ListenerReceiver(SpaceshipResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttributionDialog();
    }
}
