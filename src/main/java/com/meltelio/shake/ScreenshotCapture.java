/*
 * Renders an activity's window into a bitmap, or returns null on failure. After drawing the decor
 * view, it walks the support fragment tree and draws each shown dialog fragment's own window over
 * it at its screen position.
 */
package com.meltelio.shake;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.common.collect.ImmutableList;

import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nullable;

final public class ScreenshotCapture {

  @Nullable
  public static Bitmap captureActivity(Activity activity) {
    Activity container = activity.getParent() != null ? activity.getParent() : activity;
    View rootView = container.getWindow().getDecorView();
    Bitmap result = null;

    try {
      result = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(result);
      rootView.draw(c);
      List<Fragment> fragments = null;

      if (container instanceof FragmentActivity) {
        fragments = getFragments(((FragmentActivity)container).getSupportFragmentManager());
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // Shifts the canvas by the root's screen offset so that dialogs drawn at screen
        // coordinates land in bitmap coordinates, and undoes the shift afterwards. Example: with
        // the root at (0, 63), a dialog at (100, 400) is drawn at (100, 337).
        c.translate(-location[0], -location[1]);
        drawFragments(fragments, c);
        c.translate(location[0], location[1]);
      }
    } catch (Exception e) {
      // Any failure, such as a zero-sized view or a missing dialog window, yields null rather than
      // a partial image.
      result = null;
    }

    return result;
  }

  private static void drawFragments(List<Fragment> fragments, Canvas canvas) {
    for (Fragment fragment : fragments) {
      if (fragment instanceof DialogFragment) {
        drawDialogFragment((DialogFragment)fragment, canvas);
      }
      // Recurses into child managers so that dialogs nested inside any fragment are drawn too.
      drawFragments(getFragments(fragment.getChildFragmentManager()), canvas);
    }
  }

  private static List<Fragment> getFragments(FragmentManager fm) {
    List<Fragment> result = null;

    try {
      // Reads the manager's private mAdded list. If that field is absent or unreadable, an empty
      // list is used, so no fragments are drawn.
      Field f = fm.getClass().getDeclaredField("mAdded");
      f.setAccessible(true);
      result = (List<Fragment>)f.get(fm);
      f.setAccessible(false);
    } catch (NoSuchFieldException | IllegalAccessException e) {
    }

    if (result == null) {
      result = ImmutableList.of();
    }

    return result;
  }

  private static void drawDialogFragment(DialogFragment dialogFragment, Canvas c) {
    if (dialogFragment.isHidden() || dialogFragment.getDialog() == null) {
      return;
    }
    View dialog = dialogFragment.getDialog().getWindow().getDecorView();
    int[] location = new int[2];
    dialog.getLocationOnScreen(location);
    c.translate(location[0], location[1]);
    dialog.draw(c);
    c.translate(-location[0], -location[1]);
  }
}
