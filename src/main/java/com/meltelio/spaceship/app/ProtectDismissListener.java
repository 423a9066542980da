/*
 * Dialog dismiss listener that makes the owning page's tabs host reset its tabs each time the
 * dialog closes.
 */
package com.meltelio.spaceship.app;

import android.content.DialogInterface;

final class ProtectDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final ProtectPageView owner;

    ProtectDismissListener(ProtectPageView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        owner.tabsHost.resetTabs();
    }
}
