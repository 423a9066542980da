/*
 * Contract for a page host: pages can query its content view, slide distance and visibility, hide
 * it, and ask whether it accepts a PageView.
 */
package com.meltelio.spaceship.app;

import android.view.View;

import com.meltelio.spaceship.app.views.PageView;

public interface ProtectPageCallbacks
{

    public abstract View getContentView();

    public abstract int getSlideDistance();

    public abstract int getVisibility();

    public abstract void hide();

    public abstract boolean isAcceptingView(PageView pageview);
}
