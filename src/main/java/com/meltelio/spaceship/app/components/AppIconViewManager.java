/*
 * Backs the "AppIconView" React Native component. Each view is a plain ImageView that shows the
 * icon of the installed app named by its packageName prop, or a bundled default icon when there is
 * none.
 */
package com.meltelio.spaceship.app.components;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.facebook.R;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

public class AppIconViewManager extends SimpleViewManager<ImageView> {
    /**
     * Set each time a view is created and read by setSrc.
     */
    private PackageManager mPackageManager;

    public String getName() {
        return "AppIconView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext context) {
        this.mPackageManager = context.getPackageManager();
        return new ImageView(context);
    }

    @ReactProp(name = "packageName")
    public void setSrc(ImageView view, @Nullable String packageName) {
        try {
            ApplicationInfo info = this.mPackageManager.getApplicationInfo(packageName, 0);
            // An icon id of 0 means the app declares no icon. That case falls through to the
            // default icon, as does an unknown package, whose NameNotFoundException is caught and
            // ignored.
            if (info.icon != 0) {
                view.setImageDrawable(info.loadIcon(this.mPackageManager));
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        view.setImageResource(R.drawable.default_app_icon);
    }
}
