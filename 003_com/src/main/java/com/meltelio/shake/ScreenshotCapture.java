package com.meltelio.shake;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.aa;
import android.support.v4.app.l;
import android.support.v4.app.m;
import android.support.v4.app.t;
import android.view.View;

import com.google.common.collect.gf;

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
      List<m> fragments = null;

      if (container instanceof t) {
        fragments = getFragments(((t)container).e());
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        c.translate(-location[0], -location[1]);
        drawFragments(fragments, c);
        c.translate(location[0], location[1]);
      }
    } catch (Exception e) {
      result = null;
    }

    return result;
  }

  private static void drawFragments(List<m> fragments, Canvas canvas) {
    for (m fragment : fragments) {
      if (fragment instanceof l) {
        drawDialogFragment((l)fragment, canvas);
      }
      drawFragments(getFragments(fragment.s()), canvas);
    }
  }

  private static List<m> getFragments(aa fm) {
    List<m> result = null;

    try {
      Field f = fm.getClass().getDeclaredField("mAdded");
      f.setAccessible(true);
      result = (List<m>)f.get(fm);
      f.setAccessible(false);
    } catch (NoSuchFieldException | IllegalAccessException e) {
    }

    if (result == null) {
      result = gf.a();
    }

    return result;
  }

  private static void drawDialogFragment(l dialogFragment, Canvas c) {
    if (dialogFragment.x() || dialogFragment.d() == null) {
      return;
    }
    View dialog = dialogFragment.d().getWindow().getDecorView();
    int[] location = new int[2];
    dialog.getLocationOnScreen(location);
    c.translate(location[0], location[1]);
    dialog.draw(c);
    c.translate(-location[0], -location[1]);
  }
}
