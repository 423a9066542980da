/*
 * Wraps another ActivityLauncher and, on a plain launch, checks whether the target component's
 * class is a TrackedActivity, telling the owner's listener before the intent is passed on. The
 * three for-result launches are forwarded unchanged, so only launchActivity can trigger the
 * notification.
 */
package com.facebook.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.common.activity.tracking.TrackedActivity;
import com.facebook.intents.launch.ActivityLauncher;

import javax.annotation.Nullable;

@SuppressLint("BadSuperClassActivityLauncher")
final class ComponentCheckingIntentHandler implements ActivityLauncher {
  final ContentHandler owner;
  
  private final ActivityLauncher delegate;
  
  public ComponentCheckingIntentHandler(ContentHandler owner, ActivityLauncher delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }
  
  @Override
  public final boolean launchActivity(Intent intent, Context context) {
    // Notify the owner before a tracked activity is started.
    try {
      // Loads the target class by the component's class name; the listener fires only when that
      // class is TrackedActivity or a subclass of it.
      if (TrackedActivity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName())))
        this.owner.trackedLaunchListener.onTrackedActivityLaunch(); 
    } catch (ClassNotFoundException e) {
      // A class that cannot be loaded skips the notification but still lets the launch below go
      // ahead.
      String tag = ContentHandler.TAG;
    } 
    return this.delegate.launchActivity(intent, context);
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Activity activity) {
    return this.delegate.launchActivityForResult(intent, requestCode, activity);
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, @Nullable Bundle options, Activity activity) {
    return this.delegate.launchActivityForResult(intent, requestCode, options, activity);
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Fragment fragment) {
    return this.delegate.launchActivityForResult(intent, requestCode, fragment);
  }
}
