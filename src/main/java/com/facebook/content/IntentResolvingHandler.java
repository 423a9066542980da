/*
 * Wraps another ActivityLauncher and asks the owner to resolve the intent before every kind of
 * launch. A null result cancels the launch and returns false without calling the delegate.
 * Otherwise the resolved intent, not the original, is forwarded with the same request code,
 * options, activity or fragment.
 */
package com.facebook.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.intents.launch.ActivityLauncher;

import javax.annotation.Nullable;

@SuppressLint("BadSuperClassActivityLauncher")
final class IntentResolvingHandler implements ActivityLauncher {
  final ContentHandler owner;
  
  private final ActivityLauncher delegate;
  
  public IntentResolvingHandler(ContentHandler owner, ActivityLauncher delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }
  
  @Override
  public final boolean launchActivity(Intent intent, Context context) {
    Intent resolved = ContentHandler.resolveIntent(this.owner, intent);
    // For example, when resolveIntent returns null the result is false and the delegate never sees
    // the intent, so nothing is started.
    return (resolved == null) ? false : this.delegate.launchActivity(resolved, context);
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Activity activity) {
    Intent resolved = ContentHandler.resolveIntent(this.owner, intent);
    return (resolved == null) ? false : this.delegate.launchActivityForResult(resolved, requestCode, activity);
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, @Nullable Bundle options, Activity activity) {
    Intent resolved = ContentHandler.resolveIntent(this.owner, intent);
    // The options Bundle passes through untouched; only the intent is swapped for its resolved
    // form.
    return (resolved == null) ? false : this.delegate.launchActivityForResult(resolved, requestCode, options, activity);
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Fragment fragment) {
    Intent resolved = ContentHandler.resolveIntent(this.owner, intent);
    return (resolved == null) ? false : this.delegate.launchActivityForResult(resolved, requestCode, fragment);
  }
}
