/*
 * Forwards a click on any view it is set on to ProtectPageView.proceed, ignoring which view was
 * clicked.
 */
package com.meltelio.spaceship.app;

import android.view.View;

final class ProtectPageClickListener implements View.OnClickListener {
    final ProtectPageView view;

    ProtectPageClickListener(ProtectPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        this.view.proceed();
    }
}
