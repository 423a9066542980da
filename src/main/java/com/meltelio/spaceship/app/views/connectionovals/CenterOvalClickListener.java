package com.meltelio.spaceship.app.views.connectionovals;

import android.view.View;

/** A tap on the centre oval hands the reset to the ovals' presenter. */
final class CenterOvalClickListener implements View.OnClickListener {
    final ConnectionOvalsView view;

    CenterOvalClickListener(ConnectionOvalsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        if (view.p != null) {
            view.p.onReset();
        }
    }
}
