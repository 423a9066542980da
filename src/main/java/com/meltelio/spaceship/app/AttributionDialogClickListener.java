package com.meltelio.spaceship.app;

import android.content.DialogInterface;

/**
 * Closes the research wizard's attributions dialog ("ok").
 */
final class AttributionDialogClickListener implements DialogInterface.OnClickListener {
    private final SpaceshipResearchActivity activity;

    AttributionDialogClickListener(SpaceshipResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
