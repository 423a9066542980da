/*
 * Click listener that resets the owning ProtectPageView's state whenever the view it is attached
 * to is clicked.
 */
package com.meltelio.spaceship.app;

import android.view.View;

final class ProtectClickListener
    implements android.view.View.OnClickListener
{

    final ProtectPageView owner;

    ProtectClickListener(ProtectPageView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.resetState();
    }
}
