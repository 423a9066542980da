/*
 * Click handler that calls the activity's finishSplash and then onThirdAction, in that order, on
 * every click.
 */
package com.meltelio.utils;

import android.view.View;

final class ThirdActionClickListener implements View.OnClickListener {
    final SplashActivity activity;

    ThirdActionClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSplash();
        this.activity.onThirdAction();
    }
}
