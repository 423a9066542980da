/*
 * Refreshes the view's host whenever the dialog it is attached to is dismissed, however it was
 * closed.
 */
package com.meltelio.spaceship.app;

import android.content.DialogInterface;

final class ProtectDialogDismissListener implements DialogInterface.OnDismissListener {
    final ProtectPageView view;

    ProtectDialogDismissListener(ProtectPageView view) {
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.view.host.refresh();
    }
}
