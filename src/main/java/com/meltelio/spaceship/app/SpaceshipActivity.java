/*
 * Injects a lazy self-update checker and the NUX manager in onCreate, then picks the next screen
 * in a fixed priority: unfinished NUX first, then a pending update, else the React activity. The
 * checker's first get() happens only after NUX is done. startSpaceship is the static entry point
 * that opens this router in a fresh task. It passes, as an intent extra, whether an optional
 * permission should be requested, and launchActivity copies that extra onto the next screen.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.inject.Lazy;
import com.facebook.intents.launcher.IntentLaunchers;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.nux.SpaceshipNuxActivity;
import com.meltelio.spaceship.app.nux.SpaceshipNuxManager;
import com.meltelio.spaceship.app.selfupdate.SpaceshipSelfUpdateActivity;
import com.meltelio.spaceship.app.selfupdate.SpaceshipUpdater;
import com.meltelio.traffic.permissions.OptionalPermissionChecker;

import javax.annotation.Nullable;

/**
 * Routes to the NUX, the self-update screen or the main React screen, then finishes.
 */
public class SpaceshipActivity extends AppCompatActivity {

  @Inject private Lazy<SpaceshipUpdater> selfUpdateProvider;
  @Inject private SpaceshipNuxManager clientSettings;

  private static final void injectActivity(final Context context, final SpaceshipActivity activity) {
    if (UltralightConfig.enabled) {
      injectStatic(FbInjector.get(context), activity);
    } else {
      injectStatic(FbInjector.get(context), activity);
    }
  }

  private static void injectStatic(final Injector fbInjector, final SpaceshipActivity activity) {
    activity.selfUpdateProvider = SelfUpdateModule.getCheckerProvider(fbInjector);
    activity.clientSettings = (SpaceshipNuxManager) UltralightRuntime.getInstance(UltralightIds.SPACESHIP_NUX_MANAGER, fbInjector);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before routing, because both injected fields are null until this call.
    injectActivity(this, this);

    routeToNextScreen();
  }

  private void routeToNextScreen() {
      if (!clientSettings.hasNuxFinished()) {
        launchActivity(SpaceshipNuxActivity.class);
      } else if (selfUpdateProvider.get().hasPendingUpdate()) {

        // The update intent comes from createIntent and is launched as built, without the copied
        // extras and task-clearing flags that launchActivity adds.
        final Intent i =
            SpaceshipSelfUpdateActivity.createIntent(
                this,
                selfUpdateProvider.get(),
                SpaceshipSelfUpdateActivity.class);
        IntentLaunchers.get().internal().launch(i, this);
      } else {
        launchActivity(SpaceshipReactActivity.class);
      }

    // Reached in every branch, so this router never stays in the back stack.
    finish();
  }

  private void launchActivity(Class<? extends Activity> targetClass) {
    final Intent intent = new Intent(this, targetClass);
    // Copies all extras of the incoming intent, such as shouldRequestOptionalPermission from
    // startSpaceship; if the incoming intent has none, the new intent ends with none.
    intent.replaceExtras(getIntent());

    // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, clearing activities
    // already in it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    IntentLaunchers.get().internal().launch(intent, this);
  }

  public static void startSpaceship(
      final Activity activity,
      final TrafficCollectionMethodManager trafficSource) {
    final Intent intent = new Intent(activity, SpaceshipActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // The flag is computed once, at launch, from the traffic source and the launching activity.
    intent.putExtra("shouldRequestOptionalPermission",
        OptionalPermissionChecker.shouldRequest(trafficSource, activity));
    IntentLaunchers.get().internal().launch(intent, activity);
  }
}
