/*
 * Exposes a native module to React Native JavaScript for user bug reports. It collects
 * screenshots, lets the user pick an image from the photo library, and answers promise-based
 * queries for app credentials, device and build details, the user agent and experiment data. The
 * constructor fills every injected field through injectDependencies before it queues its first
 * executor task. Screenshot files live under a Screenshots folder in the app's external files
 * directory, and getScreenshots reports the paths held in the screenshots list. A detected rage
 * shake hands a capture of the current activity's root view to SaveScreenshotRunnable.
 */
package com.meltelio.spaceship.app.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.facebook.acra.ACRA;
import com.facebook.acra.util.PackageManagerWrapper;
import com.facebook.catalyst.modules.useragent.UserAgentUtil;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.Gson;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.experiments.ExperimentStorage;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.shake.RageShakeCallback;
import com.meltelio.utils.CrudoIdWrapper;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.UtilsModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public class FlytrapModule extends ReactContextBaseJavaModule implements RageShakeCallback {
  /**
   * The injected collaborators start unset and are assigned only by injectDependencies or
   * setDependencies, so nothing may use them before the constructor's injection step.
   */
  @Inject Lazy<MeltelioAppConsts> appConsts;
  @Inject ListeningExecutorService executor;
  @Inject Lazy<ClientRegistrationSettings> clientSettings;
  @Inject ExperimentStorage experimentStorage;
  @Inject Gson gson;

  /**
   * Holds the application context, not the React context; file, content resolver and package
   * lookups go through it.
   */
  private Context context;
  /**
   * Absolute path of the Screenshots folder under the external files directory, fixed at
   * construction; prepareScreenshotDir and resolveScreenshotPath build on it.
   */
  private final String screenshotDir;
  /**
   * Paths that getScreenshots returns in list order; it is package-visible, so other classes in
   * this package can read or change it.
   */
  final List<String> screenshots;
  /**
   * Static, so it is shared by every instance; it is filled on the first getUserAgent call and
   * reused afterwards.
   */
  @Nullable private static String cachedUserAgent;

  @SuppressLint({"ConstructorMayLeakThis"})
  public FlytrapModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.screenshots = new ArrayList();
    this.context = reactContext.getApplicationContext();
    // Must come before the executor call below, because executor is an injected field and is still
    // null until this runs.
    injectDependencies(getContext(), this);
    this.screenshotDir = new File(getContext().getExternalFilesDir(null), "Screenshots").getPath();
    // Queues ResetScreenshotsTask on the injected executor, passing this module, so the
    // constructor does not wait for it.
    this.executor.execute(new ResetScreenshotsTask(this));
  }

  /**
   * Chooses the injection path from UltralightConfig.enabled. When it is enabled, each field is
   * looked up from the injector bound to the context; otherwise FlytrapModuleAutoProvider makes
   * the same assignments through setDependencies.
   */
  private static void injectDependencies(Context context, FlytrapModule flytrapModule) {
    if (UltralightConfig.enabled) {
      FbInjector fbInjector = FbInjector.get(context);
      flytrapModule.appConsts = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MeltelioAppConsts$x3E$xXXACCESS_METHOD(fbInjector);
      flytrapModule.executor = UtilsModule.$ul_$xXXcom_google_common_util_concurrent_ListeningExecutorService$xXXACCESS_METHOD(fbInjector);
      flytrapModule.clientSettings = MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_ClientRegistrationSettings$x3E$xXXACCESS_METHOD(fbInjector);
      flytrapModule.experimentStorage = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(fbInjector);
      flytrapModule.gson = UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(fbInjector);
      return;
    }
    new FlytrapModuleAutoProvider().inject(flytrapModule);
  }

  /**
   * Assigns all five injected fields in one call; FlytrapModuleAutoProvider uses this as its entry
   * point.
   */
  static void setDependencies(FlytrapModule flytrapModule, Lazy appConsts, ListeningExecutorService executor,
      Lazy clientSettings, ExperimentStorage experimentStorage, Gson gson) {
    flytrapModule.appConsts = appConsts;
    flytrapModule.executor = executor;
    flytrapModule.clientSettings = clientSettings;
    flytrapModule.experimentStorage = experimentStorage;
    flytrapModule.gson = gson;
  }

  /**
   * Name under which the React Native bridge registers this module.
   */
  public String getName() {
    return "FlytrapModule";
  }

  public Context getContext() {
    return this.context;
  }

  /**
   * Deletes the direct children of dir and then dir itself, ignoring SecurityException at each
   * step. It does not descend into subdirectories.
   */
  private static void deleteRecursively(File dir) {
    for (File file : dir.listFiles()) {
      try {
        file.delete();
      } catch (SecurityException e) {
      }
    }
    try {
      dir.delete();
    } catch (SecurityException e2) {
    }
  }

  /**
   * Empties the screenshot folder by renaming it to Screenshots_tmp and deleting that copy, then
   * recreates Screenshots. Any leftover Screenshots_tmp is cleared first, so the rename has a free
   * target.
   */
  final void prepareScreenshotDir() {
    File dir = new File(this.screenshotDir);
    if (dir.exists()) {
      File tmpDir = new File(getContext().getExternalFilesDir(null), "Screenshots_tmp");
      if (tmpDir.exists()) {
        deleteRecursively(tmpDir);
      }
      // Deletes only after a successful rename; if the rename fails, the old folder stays where it
      // is and mkdir below leaves it as is.
      if (dir.renameTo(tmpDir)) {
        deleteRecursively(tmpDir);
      }
    }
    try {
      dir.mkdir();
    } catch (SecurityException e) {
    }
  }

  /**
   * Joins a bare file name onto screenshotDir, for example "a.png" becomes screenshotDir/a.png.
   */
  private String resolveScreenshotPath(String filename) {
    return new File(this.screenshotDir, filename).getPath();
  }

  /**
   * Copies the content behind the URI into the screenshot folder, named after the last segment of
   * the URI's path, and returns the new file's path. For example, a path ending in /media/42
   * yields screenshotDir/42, overwriting any existing file of that name. It returns null when an
   * IOException occurs while copying or closing.
   */
  final String copyImageFromUri(Uri selectedImage) {
    String screenshotFilename = new File(selectedImage.getPath()).getName();
    String filePath = resolveScreenshotPath(screenshotFilename);
    File selectedImageFile = new File(filePath);
    OutputStream out = null;
    InputStream in = null;
    try {
      in = getContext().getContentResolver().openInputStream(selectedImage);
      out = new FileOutputStream(selectedImageFile);
      // Copies in 8192-byte chunks until read returns -1, so the whole image is never held in
      // memory at once.
      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      in.close();
      out.close();
    } catch (IOException e) {
      try {
        if (out != null) {
          out.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (IOException e2) {
      }
      return null;
    } catch (Throwable th) {
      try {
        if (out != null) {
          out.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (IOException e2) {
        return null;
      }
      throw th;
    }
    try {
      out.close();
      if (in != null) {
        in.close();
      }
    } catch (IOException e) {
      return null;
    }
    return selectedImageFile.getPath();
  }

  /**
   * Each detected shake starts one screenshot capture.
   */
  public void onRageShakeDetected() {
    takeScreenshot();
  }

  /**
   * Builds a unique path, screenshot-<random UUID>.png, in the external files root rather than the
   * Screenshots folder. It posts SaveScreenshotRunnable to the root view so the runnable runs on
   * that view's UI thread. With no current activity, it only logs.
   */
  private void takeScreenshot() {
    String filePath = new File(getContext().getExternalFilesDir(null), StringFormatUtil.formatStrLocaleSafe("screenshot-%s.png", java.util.UUID.randomUUID().toString())).getPath();
    Activity activity = getCurrentActivity();
    if (activity != null) {
      activity.getWindow().getDecorView().getRootView().post(new SaveScreenshotRunnable(this, filePath, activity));
    } else {
      DebugLog.log(getClass(), "Trying to take screenshot without an activity available - shouldn't happen");
    }
  }

  @ReactMethod
  public void getScreenshots(Promise promise) {
    WritableArray res = new WritableNativeArray();
    for (String str : this.screenshots) {
      res.pushString(str);
    }
    promise.resolve(res);
  }

  @ReactMethod
  public void deleteFile(String filename, Promise promise) {
    // Deletion runs on the executor, and the promise is handed to DeleteScreenshotRunnable, so
    // this method never resolves or rejects it itself.
    this.executor.execute(new DeleteScreenshotRunnable(this, filename, promise));
  }

  @ReactMethod
  public void promptForLibraryPhoto(Promise promise) {
    Intent photoPickerIntent = new Intent();
    photoPickerIntent.setType("image/*");
    photoPickerIntent.setAction("android.intent.action.PICK");
    Intent chooser = Intent.createChooser(photoPickerIntent, "Choose Screenshot");
    try {
      ReactContext reactContext = getReactApplicationContext();
      Activity activity = getCurrentActivity();
      if (activity == null) {
        promise.reject(ScreenshotError.GENERAL.getErrorString());
        return;
      }
      // The listener holding the promise is registered before the picker starts, so it is already
      // attached when the activity result comes back.
      reactContext.addActivityEventListener(new ImagePickerResultListener(this, reactContext, promise));
      activity.startActivityForResult(chooser, 9215);
    } catch (ActivityNotFoundException e) {
      promise.reject(ScreenshotError.GENERAL.getErrorString());
    }
  }

  @ReactMethod
  public void getAppName(Promise promise) {
    // Always resolves with the same fixed string.
    promise.resolve("aProtect");
  }

  @ReactMethod
  public void getAccessToken(Promise promise) {
    WritableMap result = new WritableNativeMap();
    result.putString("fbAppId", this.appConsts.get().getFbAppId());
    result.putString("clientToken", this.appConsts.get().getFbClientToken());
    promise.resolve(result);
  }

  @ReactMethod
  public void getUserData(Promise promise) {
    WritableMap result = new WritableNativeMap();
    result.putString("deviceId", this.clientSettings.get().deviceFBID().get().or("0"));
    result.putString("localDeviceId", CrudoIdWrapper.getDeviceId(getContext()).toUpperCase());
    result.putString("locale", Locale.getDefault().toString());
    PackageInfo pinfo = new PackageManagerWrapper(getReactApplicationContext(), ACRA.LOG_TAG).getPackageInfo();
    // Package info can be missing; both version keys are then omitted.
    if (pinfo != null) {
      String versionCode = Integer.toString(pinfo.versionCode);
      String versionName = pinfo.versionName != null ? pinfo.versionName : "not set";
      result.putString("appVersionCode", versionCode);
      result.putString("appVersionName", versionName);
    }
    String androidId = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), "android_id");
    if (androidId != null) {
      result.putString("androidId", androidId);
    }
    String osVersion = System.getProperty("os.version");
    if (osVersion != null) {
      result.putString("osVersion", osVersion);
    }
    String packageName = getContext().getPackageName();
    String installSource = getContext().getPackageManager().getInstallerPackageName(packageName);
    if (installSource != null) {
      result.putString("installSource", installSource);
    }
    result.putString("phoneModel", Build.MODEL);
    result.putString("device", Build.DEVICE);
    result.putString("androidVersion", Build.VERSION.RELEASE);
    result.putString("buildHost", Build.HOST);
    result.putString("brand", Build.BRAND);
    result.putString("product", Build.PRODUCT);
    result.putString("apiLevel", Integer.toString(Build.VERSION.SDK_INT));
    promise.resolve(result);
  }

  @ReactMethod
  public void cleanup() {
    // Queues ClearScreenshotsRunnable; there is no promise, so JavaScript gets no completion
    // signal.
    this.executor.execute(new ClearScreenshotsRunnable(this));
  }

  @ReactMethod
  public void getUserAgent(Promise promise) {
    // The first call computes the agent string and stores it in the static field; later calls from
    // any instance reuse it.
    if (this.cachedUserAgent == null) {
      this.cachedUserAgent = UserAgentUtil.getUserAgent(getReactApplicationContext());
    }
    promise.resolve(this.cachedUserAgent);
  }

  @ReactMethod
  public void getExperimentData(Promise promise) {
    // Serializes the stored experiments to a JSON string with Gson, so JavaScript receives text it
    // must parse.
    promise.resolve(this.gson.toJson(this.experimentStorage.getExperiments()));
  }

  @ReactMethod
  public void getIsInternal(Promise promise) {
    // Resolves with the build-time internal-build flag, boxed as a Boolean.
    promise.resolve(Boolean.valueOf(com.facebook.react.common.build.ReactBuildConfig.IS_INTERNAL_BUILD));
  }
}
