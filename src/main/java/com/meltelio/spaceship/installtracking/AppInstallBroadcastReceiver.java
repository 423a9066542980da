/*
 * Turns package added, removed and replaced broadcasts into PackageEvent posts on an EventBus. The
 * outer receiver maps all three actions to one shared AppInstallActionReceiver. That receiver
 * takes the package name from the intent's data URI, drops the non-replace broadcasts that carry
 * the replacing flag, and injects its EventBus. It then posts the event.
 */
package com.meltelio.spaceship.installtracking;

import android.content.Intent;
import android.net.Uri;

import com.facebook.content.DynamicSecureBroadcastReceiver;
import com.facebook.secure.receiver.ActionReceiver;
import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;
import android.content.Context;
import com.facebook.inject.FbInjector;
import com.facebook.secure.receiver.BroadcastReceiverLike;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.base.Strings;
import com.meltelio.utils.PackageAction;
import com.meltelio.utils.PackageEvent;
import com.meltelio.utils.UtilsModule;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;

public class AppInstallBroadcastReceiver extends DynamicSecureBroadcastReceiver {
  public AppInstallBroadcastReceiver() {
    super(createActionReceivers());
  }
  
  /**
   * All three action keys point at the same receiver instance, so its injected eventBus field is
   * shared between them.
   */
  private static Iterator<Map.Entry<String, ActionReceiver>> createActionReceivers() {
    AppInstallActionReceiver appInstallActionReceiver = new AppInstallActionReceiver();
    return ImmutableMap.<String, ActionReceiver>of("android.intent.action.PACKAGE_ADDED", appInstallActionReceiver, "android.intent.action.PACKAGE_REMOVED", appInstallActionReceiver, "android.intent.action.PACKAGE_REPLACED", appInstallActionReceiver).entrySet().iterator();
  }
  
  @Nullable
  static String getPackageNameFromIntent(Intent intent) {
    Uri uri = intent.getData();
    if (uri == null)
      return null; 
    // For a URI such as package:com.example.app, the scheme-specific part is just com.example.app.
    return uri.getSchemeSpecificPart();
  }

  public static class AppInstallActionReceiver implements ActionReceiver {
    private static final String TAG = AppInstallActionReceiver.class.getName();
  
    @Inject
    @com.facebook.ultralight.Inject
    EventBus eventBus;
  
    /**
     * Sets eventBus straight from the injector for this context when UltralightConfig.enabled is
     * set, and otherwise through the auto provider.
     */
    private static void injectMembers(Context context, AppInstallActionReceiver receiver) {
      if (UltralightConfig.enabled) {
        receiver.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(FbInjector.get(context));
        return;
      } 
      new AppInstallBroadcastReceiver_AppInstallActionReceiverAutoProvider().inject(receiver);
    }
  
    static void setEventBus(AppInstallActionReceiver receiver, EventBus eventBus) {
      receiver.eventBus = eventBus;
    }
  
    @Override
    public void onReceive(Context context, Intent intent, BroadcastReceiverLike receiver) {
      String packageName = AppInstallBroadcastReceiver.getPackageNameFromIntent(intent);
      if (intent == null || Strings.isNullOrEmpty(packageName))
        return; 
      String action = intent.getAction();
      // A missing REPLACING extra counts as not replacing, the same as an explicit false.
      boolean hasReplacingExtra = intent.hasExtra("android.intent.extra.REPLACING");
      boolean isReplacing = false;
      if (hasReplacingExtra) {
        boolean replacingExtra = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
        isReplacing = false;
        if (replacingExtra)
          isReplacing = true; 
      } 
      Boolean.valueOf(isReplacing);
      // On an app update Android sends REMOVED and ADDED with REPLACING set to true, followed by
      // REPLACED, so only the REPLACED broadcast survives the check below.
      PackageAction appInstalledEventType = PackageAction.fromAction(action);
      // During a replacement only the replace action itself is reported
      if (appInstalledEventType != PackageAction.REPLACE && isReplacing)
        return; 
      // Injection runs on every broadcast that passes the filters, so eventBus is set just before
      // the post uses it.
      injectMembers(context, this);
      this.eventBus.post(new PackageEvent(packageName, appInstalledEventType));
    }
  }
}
