/*
 * Wraps another ActivityLauncher so that a launch failure becomes a false return instead of an
 * exception. The Context and Activity paths catch SecurityException and ActivityNotFoundException,
 * and the Fragment path catches SecurityException. Each caught failure is reported through the
 * ErrorReporter with the intent in the message, and a toast tells the user the third-party app
 * could not be opened. Successful launches pass the delegate's result straight through.
 */
package com.facebook.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.facebook.StringResources;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.intents.launch.ActivityLauncher;

@SuppressLint("BadSuperClassActivityLauncher")
final class SafeExternalIntentHandler implements ActivityLauncher {
  /**
   * Does the actual launch; every supported method forwards its arguments to it unchanged.
   */
  private final ActivityLauncher delegate;
  
  private final ErrorReporter errorReporter;
  
  public SafeExternalIntentHandler(ActivityLauncher delegate, ErrorReporter errorReporter) {
    this.delegate = delegate;
    this.errorReporter = errorReporter;
  }
  
  @Override
  public final boolean launchActivity(Intent intent, Context context) {
    // Stays false when the delegate throws one of the caught exceptions, so the caller sees a
    // failed launch rather than an exception.
    boolean launched = false;
    try {
      launched = this.delegate.launchActivity(intent, context);
    } catch (SecurityException e) {
      this.errorReporter.report("ExternalIntentSecurityException", "SecurityException when launching external intent: " + intent);
      // The passed context is used both to load the message text and to show the toast.
      Toast.makeText(context, context.getText(StringResources.error_opening_third_party_application), 0).show();
    } catch (ActivityNotFoundException e) {
      this.errorReporter.report("ExternalIntentActivityNotFoundException", "ActivityNotFoundException when launching external intent:" + intent, e);
      Toast.makeText(context, context.getText(StringResources.error_opening_third_party_application), 0).show();
    } 
    return launched;
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Activity activity) {
    boolean launched = false;
    try {
      launched = this.delegate.launchActivityForResult(intent, requestCode, activity);
    } catch (SecurityException e) {
      this.errorReporter.report("ExternalIntentSecurityException", "SecurityException when launching external intent: " + intent);
      Toast.makeText(activity, activity.getText(StringResources.error_opening_third_party_application), 0).show();
    } catch (ActivityNotFoundException e) {
      this.errorReporter.report("ExternalIntentActivityNotFoundException", "ActivityNotFoundException when launching external intent:" + intent, e);
      Toast.makeText(activity, activity.getText(StringResources.error_opening_third_party_application), 0).show();
    } 
    return launched;
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Bundle options, Activity activity) {
    // The options overload is not supported: a call with a Bundle throws instead of launching.
    throw new UnsupportedOperationException();
  }
  
  @Override
  public final boolean launchActivityForResult(Intent intent, int requestCode, Fragment fragment) {
    boolean launched = false;
    try {
      launched = this.delegate.launchActivityForResult(intent, requestCode, fragment);
    } catch (SecurityException e) {
      this.errorReporter.report("ExternalIntentSecurityException", "SecurityException when launching external intent: " + intent);
      Toast.makeText(fragment.l(), fragment.a(StringResources.error_opening_third_party_application), 0).show();
    } 
    return launched;
  }
}
