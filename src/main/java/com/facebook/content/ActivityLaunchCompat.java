/*
 * Forwards an activity-for-result launch that carries an options Bundle to the Activity method
 * taking one, kept in a class marked for API level 16.
 */
package com.facebook.content;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.annotations.DoNotOptimize;

import javax.annotation.Nullable;

@TargetApi(16)
@DoNotOptimize
final class ActivityLaunchCompat {
  private ActivityLaunchCompat() {}

  public static void startActivityForResultWithBundle(Activity activity, Intent intent, int requestCode, @Nullable Bundle options) {
    activity.startActivityForResult(intent, requestCode, options);
  }
}
