/*
 * Backs an in-app feedback flow for JavaScript. It captures a screenshot when a shake is detected,
 * lists stored screenshot paths, lets the user pick a library photo, and returns device, app and
 * experiment details. File work (directory setup, deletion, cleanup) goes to the
 * AppExecutors.SEQUENTIAL executor instead of the bridge thread, and the constructor queues
 * directory setup first. Screenshot capture is posted to the current activity's root view. Photo
 * picking relies on an activity-event listener that is registered before the picker starts and
 * holds the promise.
 */
package com.meltelio.spaceship.app.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.facebook.acra.ACRA;
import com.facebook.acra.util.PackageManagerWrapper;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.inject.FbInjector;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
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
import com.google.common.util.concurrent.aw;
import com.google.gson.Gson;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.experiments.ExperimentCache;
import com.meltelio.experiments.ExperimentModule;
import com.meltelio.experiments.MeltelioExperimentBase;
import com.meltelio.shake.RageShakeListener;
import com.meltelio.utils.AppExecutors;
import com.meltelio.utils.DeviceIdProvider;
import com.meltelio.utils.DeviceInfo;
import com.meltelio.utils.UtilsModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public class FlytrapModule extends ReactContextBaseJavaModule implements RageShakeListener {
    private static final int FLYTRAP_SCREENSHOT_QUALITY = 100;
    /**
     * Subdirectory of the app's external files directory that holds copied screenshots.
     */
    private static final String FLYTRAP_SCREENSHOT_DIRECTORY_NAME = "Screenshots";
    /**
     * Sibling directory that the old screenshot directory is renamed to before it is emptied, so a
     * fresh directory can be created straight away.
     */
    private static final String FLYTRAP_DELETED_SCREENSHOT_DIRECTORY_NAME = "Screenshots_tmp";

    // Not synchronized but static, so it is shared between threads.
    @Nullable
    private static String sUserAgent = null;

    private am $ul_mInjectionContext;

    @Inject
    ar<DeviceInfo> mAppConsts;

    @Inject
    ar<ClientRegistrationSettings> mClientRegistrationSettings;

    @Inject
    ExperimentCache mExperimentStorage;

    @Inject
    Gson mGson;

    /**
     * Application context rather than the React context, so file and package operations here are
     * not tied to one activity.
     */
    private Context mContext;

    private final aw mExecutorService = AppExecutors.SEQUENTIAL;

    /**
     * Package-private so other classes in this package can reach it; getScreenshots copies its
     * current contents into the array sent to JavaScript.
     */
    final List<String> mScreenshotPaths = new ArrayList<>();
    private final String mScreenshotsDirectory;

    private static final void $ul_injectMe(Context context, FlytrapModule module) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.a(FlytrapModule.class, module, context);
        }
    }

    public static final void $ul_staticInjectMe(ao injector, FlytrapModule module) {
        module.mAppConsts = UtilsModule.getAppConstsLazy(injector);
        module.mClientRegistrationSettings = ClientRegistrationSettings.getLazy(injector);
        module.mExperimentStorage = ExperimentModule.getExperimentCache(injector);
        module.mGson = UtilsModule.getGson(injector);
    }

    @SuppressLint("ConstructorMayLeakThis")
    public FlytrapModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Stored before injection because the next steps call getContext(), which returns this
        // field.
        mContext = reactContext.getApplicationContext();

        $ul_injectMe(this.getContext(), this);

        // Only computes the path; nothing in the constructor creates the directory.
        mScreenshotsDirectory = new File(this.getContext().getExternalFilesDir(null), FLYTRAP_SCREENSHOT_DIRECTORY_NAME).getPath();

        // Submitted last, after mScreenshotsDirectory is assigned, because the runnable may start
        // on another thread as soon as it is queued.
        mExecutorService.execute(new ScreenshotsSetupRunnable(this));
    }

    @Override
    public String getName() {
        return "FlytrapModule";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Deletes the direct children and then the directory itself. A nested folder that is not empty
     * stays, because File.delete fails on it. A SecurityException skips that entry, and a false
     * return from delete is ignored.
     */
    private void deleteDirectory(File aFile) {
        for (File tmpFile : aFile.listFiles()) {
            try {
                tmpFile.delete();
            } catch (SecurityException e) {
                continue;
            }
        }

        try {
            aFile.delete();
        } catch (SecurityException e) {
        }
    }

    /**
     * Empties the screenshot directory by renaming it aside, deleting the renamed copy, then
     * recreating it. Example: with Screenshots present and Screenshots_tmp left from an earlier
     * run, Screenshots_tmp is cleared first so the rename can succeed.
     */
    final void resetScreenshotsDirectory() {
        File screenshotsDirectory = new File(mScreenshotsDirectory);
        if (screenshotsDirectory.exists()) {
            File tmpDir = new File(this.getContext().getExternalFilesDir(null), FLYTRAP_DELETED_SCREENSHOT_DIRECTORY_NAME);
            if (tmpDir.exists()) {
                // Assume both directories are dirs
                deleteDirectory(tmpDir);
            }

            // Replace old screenshots directory with empty directory
            if (screenshotsDirectory.renameTo(tmpDir)) {
                // Runs only if the rename worked. If it failed, the old directory and its files
                // stay in place.
                deleteDirectory(tmpDir);
            }
        }

        // Try to create the screenshots directory.
        try {
            // mkdir returns false when the directory still exists, for instance after a failed
            // rename; that result is ignored.
            screenshotsDirectory.mkdir();
        } catch (SecurityException e) {
        }
    }

    /**
     * Joins a bare name onto the screenshot directory, using the name exactly as given.
     */
    private String pathForStoringScreenshot(String screenshotURIString) {
        File screenshotFile = new File(mScreenshotsDirectory, screenshotURIString);
        return screenshotFile.getPath();
    }

    /**
     * Copies the content behind fileUri into the screenshot directory under the last segment of
     * the URI path, overwriting any file with that name. Returns the new path, or null on an I/O
     * error. Example: a URI path ending in /images/42 is stored as Screenshots/42.
     */
    final String copyFileToScreenshotsDirectory(Uri fileUri) {
        String name = new File(fileUri.getPath()).getName();
        String path = pathForStoringScreenshot(name);
        File screenshotFile = new File(path);

        OutputStream out = null;
        InputStream in = null;
        try {
            ContentResolver resolver = this.getContext().getContentResolver();
            in = resolver.openInputStream(fileUri);
            out = new FileOutputStream(screenshotFile);

            // Copies in fixed-size chunks so a large image is never held in memory all at once.
            byte[] buffer = new byte[8192];
            int readLength;
            // read returns -1 only at end of stream. Any other count, including zero, is written
            // as is.
            while ((readLength = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLength);
            }

            // Closing inside the try makes a failure on close raise IOException, so the method
            // returns null rather than a path.
            in.close();
            out.close();

            return screenshotFile.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // A return in finally replaces the return value of the try, so a close failure
                // here turns even a successful copy into null.
                return null;
            }
        }
    }

    @Override
    public void onRageShakeDetected() {
        // Each shake goes straight to a capture; nothing here limits repeated shakes.
        takeScreenshot();
    }

    private void takeScreenshot() {
        File outputDir = this.getContext().getExternalFilesDir(null);
        // Uses a locale-safe formatter so the device locale cannot change the pattern. The file
        // goes to the external files root, not the Screenshots directory.
        String filename = StringFormatUtil.formatStrLocaleSafe(
                "screenshot-%s.png", com.facebook.common.q.a_2.a().toString());
        File outputFile = new File(outputDir, filename);
        String outputPath = outputFile.getPath();

        Activity currentActivity = this.getCurrentActivity();
        // Without a foreground activity there is no view to capture, so the shake is dropped
        // without any error.
        if (currentActivity != null) {
            Runnable r = new ScreenshotCaptureRunnable(this, outputPath, currentActivity);
            // post queues the runnable on the UI thread that owns the view, so the capture does
            // not run on the caller's thread.
            currentActivity.getWindow().getDecorView().getRootView().post(r);
        }
    }

    @ReactMethod
    public void getScreenshots(Promise promise) {
        // Builds a fresh bridge array each call, so JS receives the paths as they are at that
        // moment.
        WritableArray screenshotPaths = new WritableNativeArray();

        for (String screenshotPath : mScreenshotPaths) {
            screenshotPaths.pushString(screenshotPath);
        }

        promise.resolve(screenshotPaths);
    }

    @ReactMethod
    public void deleteFile(String filePath, Promise promise) {
        // Deletion runs on the executor, and DeleteFileRunnable receives the promise so it can
        // report the outcome.
        mExecutorService.execute(new DeleteFileRunnable(this, filePath, promise));
    }

    @ReactMethod
    public void promptForLibraryPhoto(Promise promise) {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        // The chooser lets the user pick among any apps that handle an image pick.
        Intent intent = Intent.createChooser(photoPickerIntent, "Choose Screenshot");

        try {
            ReactContext reactContext = this.getReactApplicationContext();
            Activity currentActivity = this.getCurrentActivity();
            // With no current activity nothing can start the picker, so the promise is rejected at
            // once with the general error string.
            if (currentActivity == null) {
                promise.reject(FlytrapError.GENERAL.getErrorString());
            } else {
                // The listener is added before the picker starts so the result cannot arrive
                // before anything is listening. It holds the promise so it can settle it.
                reactContext.addActivityEventListener(new PhotoPickerListener(this, reactContext, promise));
                currentActivity.startActivityForResult(intent, SELECT_PICTURE_REQUEST_CODE);
            }
        } catch (ActivityNotFoundException e) {
            promise.reject(FlytrapError.GENERAL.getErrorString());
        }
    }

    @ReactMethod
    public void getAppName(Promise promise) {
        // Always the same fixed name, whatever the package is.
        promise.resolve("aProtect");
    }

    @ReactMethod
    public void getAccessToken(Promise promise) {
        WritableMap dict = new WritableNativeMap();
        dict.putString("fbAppId", mAppConsts.a().getFbAppId());
        dict.putString("clientToken", mAppConsts.a().getClientToken());
        promise.resolve(dict);
    }

    @ReactMethod
    public void getUserData(Promise promise) {
        WritableMap dict = new WritableNativeMap();

        // .or("0") supplies "0" when no registered device id is present.
        dict.putString("deviceId", mClientRegistrationSettings.a().getDeviceIdEntry().getValue().or("0"));
        dict.putString("localDeviceId", DeviceIdProvider.getLocalDeviceId(getContext()).toUpperCase());
        dict.putString("locale", Locale.getDefault().toString());

        PackageManagerWrapper acraPackageManager = new PackageManagerWrapper(getReactApplicationContext(), ACRA.LOG_TAG);
        PackageInfo pInfo = acraPackageManager.getPackageInfo();

        // When package info cannot be read, both version keys are left out.
        if (pInfo != null) {
            String versionCode = Integer.toString(pInfo.versionCode);
            // A missing version name is sent as the text "not set" rather than omitted.
            String versionName = pInfo.versionName != null ? pInfo.versionName : "not set";
            dict.putString("appVersionCode", versionCode);
            dict.putString("appVersionName", versionName);
        }

        // Values that can be null (Android ID, OS version, installer) are left out rather than
        // sent as null, so JS sees missing keys.
        String androidId = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            dict.putString("androidId", androidId);
        }

        String osVersion = System.getProperty("os.version");
        if (osVersion != null) {
            dict.putString("osVersion", osVersion);
        }

        String packageName = getContext().getPackageName();
        PackageManager pm = getContext().getPackageManager();
        // getInstallerPackageName returns null for apps installed outside a store, for example
        // through adb.
        String installSource = pm.getInstallerPackageName(packageName);
        if (installSource != null) {
            dict.putString("installSource", installSource);
        }

        dict.putString("phoneModel", Build.MODEL);
        dict.putString("device", Build.DEVICE);
        dict.putString("androidVersion", Build.VERSION.RELEASE);
        dict.putString("buildHost", Build.HOST);
        dict.putString("brand", Build.BRAND);
        dict.putString("product", Build.PRODUCT);
        // Converted to a string, as every value in this map is.
        dict.putString("apiLevel", Integer.toString(Build.VERSION.SDK_INT));

        promise.resolve(dict);
    }

    @ReactMethod
    public void cleanup() {
        // Cleanup runs on the executor like the other file work; no promise, so JS cannot tell
        // when it finishes.
        mExecutorService.execute(new CleanupRunnable(this));
    }

    @ReactMethod
    public void getUserAgent(Promise promise) {
        // The first call computes the value and stores it in the static field; later calls from
        // any instance reuse it.
        if (sUserAgent == null) {
            sUserAgent = com.facebook.catalyst.modules.useragent.a_2.a(this.getReactApplicationContext());
        }
        promise.resolve(sUserAgent);
    }

    @ReactMethod
    public void getExperimentData(Promise promise) {
        Map<String, MeltelioExperimentBase> experiments = mExperimentStorage.getExperiments();
        // Serialized with Gson and resolved as a JSON string, not a bridge map, so JS must parse
        // it.
        promise.resolve(mGson.toJson(experiments));
    }

    @ReactMethod
    public void getIsInternal(Promise promise) {
        promise.resolve(com.facebook.react.common.a.a_2.b);
    }

    /**
     * Passed to startActivityForResult; the result listener needs the same value to recognise the
     * picker's reply.
     */
    private static final int SELECT_PICTURE_REQUEST_CODE = 9215;
}
