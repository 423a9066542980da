/*
 * Provides the React Native "AppIconView" component, in which each view is a plain ImageView whose
 * packageName prop becomes the installed app's icon. createImageView stores the context's
 * PackageManager in a field, and setSrc reads that field, so a view must be created before any
 * prop is applied.
 */
package com.meltelio.spaceship.app.components;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.facebook.Drawables;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

public class AppIconViewManager extends SimpleViewManager {
  /**
   * One field shared by every view this manager creates, reassigned each time a view is created.
   */
  private PackageManager packageManager;

  @Override
  protected final View createViewInstance(ThemedReactContext reactContext) {
    return this.createImageView(reactContext);
  }

  @Override
  public String getName() {
    return "AppIconView";
  }

  private ImageView createImageView(ThemedReactContext reactContext) {
    this.packageManager = reactContext.getPackageManager();

    return new ImageView(reactContext);
  }

  @ReactProp(
    name = "packageName"
  )
  public void setSrc(ImageView view, @Nullable String packageName) {
    try {
      // A flags value of 0 asks for no extra data; an unknown package throws
      // NameNotFoundException, which is caught below.
      ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);

      // Falls back to the default icon when the app has no icon or is not installed.
      if (applicationInfo.icon != 0) {
        view.setImageDrawable(applicationInfo.loadIcon(this.packageManager));
        return;
      }
    } catch (PackageManager.NameNotFoundException ignored) {
    }

    view.setImageResource(Drawables.default_app_icon);
  }
}
