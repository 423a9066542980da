package com.meltelio.spaceship.app;

import android.content.DialogInterface;

final class ProtectDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final ProtectPageView owner;

    ProtectDismissListener(ProtectPageView protectpageview)
    {
        owner = protectpageview;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        owner.tabsHost.resetTabs();
    }
}
