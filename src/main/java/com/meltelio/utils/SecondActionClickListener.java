/*
 * Click handler that calls the activity's finishSplash and then onSecondAction, in that order, on
 * every click.
 */
package com.meltelio.utils;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SecondActionClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSplash();
        this.activity.onSecondAction();
    }
}
