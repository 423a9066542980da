/*
 * Serves bug-report helpers to React Native JavaScript: screenshots taken on a rage shake or
 * picked from the photo library, device and app details, access credentials, the user agent and
 * stored experiments. Picked images are copied into a Screenshots folder under the app's external
 * files directory. prepareScreenshotDir empties that folder by renaming it to a temporary folder
 * and deleting that. getScreenshots returns whatever paths the shared screenshots list holds. File
 * deletion and cleanup run on the injected executor through helper runnables, and results reach
 * JavaScript through each method's promise.
 */
package com.meltelio.flytrap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.facebook.acra.ACRA;
import com.facebook.acra.util.PackageManagerWrapper;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.al;
import com.facebook.react.bridge.bc;
import com.facebook.react.bridge.z;
import com.facebook.ultralight.Inject;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.Gson;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.experiments.ExperimentStorage;
import com.meltelio.reactutils.InjectableReactBaseJavaModule;
import com.meltelio.utils.CrudoIdWrapper;
import com.meltelio.utils.MeltelioAppConsts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public class FlytrapModule extends InjectableReactBaseJavaModule implements FlytrapShakeEventInterface {
    private static final String SCREENSHOTS_DIR = "Screenshots";
    private static final String SCREENSHOTS_TMP_DIR = "Screenshots_tmp";
    private static final String SCREENSHOT_FILENAME_FORMAT = "screenshot-%s.png";
    @Nullable
    private static String userAgent = null;
    @Inject
    Lazy<MeltelioAppConsts> appConsts;
    @Inject
    ListeningExecutorService executor;
    @Inject
    Lazy<ClientRegistrationSettings> clientRegistrationSettings;
    @Inject
    ExperimentStorage experimentStorage;
    @Inject
    Gson gson;
    /**
     * Package-private, so other classes in this package can reach it; getScreenshots reports its
     * contents.
     */
    final List<String> screenshots = new ArrayList<>();
    private final String screenshotDir;

    /**
     * Static bridge that lets other classes in the package call the private copyToScreenshotDir.
     */
    static String copyToScreenshotDir(FlytrapModule module, Uri uri) {
        return module.copyToScreenshotDir(uri);
    }

    @SuppressLint("ConstructorMayLeakThis")
    public FlytrapModule(bc reactContext) {
        super(reactContext);
        // The path is fixed once, under the app-specific external files root.
        this.screenshotDir = new File(getContext().getExternalFilesDir(null), SCREENSHOTS_DIR).getPath();
        ListenerReceiver receiver = new ListenerReceiver(this);
        // Hands the new module to a ListenerReceiver and runs it on the executor, off the
        // constructing thread.
        this.executor.execute(receiver);
    }

    @Override
    public String getName() {
        return "FlytrapModule";
    }

    /**
     * Removes only direct children, then the directory itself. Failed deletions are ignored, so
     * the directory survives if any child, such as a non-empty subfolder, could not be removed.
     * Callers pass only paths they have just seen exist, because listFiles returns null for a
     * missing path.
     */
    private static void deleteDirectory(File directory) {
        for (File child : directory.listFiles()) {
            try {
                child.delete();
            } catch (SecurityException e) {
            }
        }
        try {
            directory.delete();
        } catch (SecurityException e2) {
        }
    }

    final void prepareScreenshotDir() {
        File screenshotDir = new File(this.screenshotDir);
        // Renaming moves the old screenshots aside in one step so a fresh, empty folder can be
        // created at once. If the rename fails, the old folder and its files stay, and mkdir
        // leaves it as it is.
        if (screenshotDir.exists()) {
            File screenshotTmpDir = new File(getContext().getExternalFilesDir(null), SCREENSHOTS_TMP_DIR);
            // A temp folder left over from an earlier run could block the rename, so it is removed
            // first.
            if (screenshotTmpDir.exists()) {
                deleteDirectory(screenshotTmpDir);
            }
            if (screenshotDir.renameTo(screenshotTmpDir)) {
                deleteDirectory(screenshotTmpDir);
            }
        }
        try {
            screenshotDir.mkdir();
        } catch (SecurityException e) {
        }
    }

    private String screenshotPath(String filename) {
        return new File(this.screenshotDir, filename).getPath();
    }

    // Copies the picked image into the screenshot directory; returns null on failure.
    private String copyToScreenshotDir(Uri sourcePath) {
        String copiedPath = null;
        // Only the last segment of the URI path names the copy, so two picks with the same file
        // name overwrite each other.
        File sourceFile = new File(sourcePath.getPath());
        String destFilename = screenshotPath(sourceFile.getName());
        File destFile = new File(destFilename);
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            // Reading through the content resolver handles content URIs from the picker, which
            // plain File access cannot open.
            inStream = getContext().getContentResolver().openInputStream(sourcePath);
            outStream = new FileOutputStream(destFile);
            // Copies in 8 KB chunks and writes only the bytes actually read each time.
            byte[] array = new byte[8192];
            int count;
            while ((count = inStream.read(array)) != -1) {
                outStream.write(array, 0, count);
            }
            inStream.close();
            outStream.close();
        } catch (IOException e) {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e2) {
            }
            return copiedPath;
        } catch (Throwable th) {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e3) {
                return copiedPath;
            }
            throw th;
        }
        // The destination path is returned only when this second round of closing raises no
        // IOException.
        try {
            outStream.close();
            if (inStream != null) {
                inStream.close();
            }
        } catch (IOException e) {
            return copiedPath;
        }
        copiedPath = destFile.getPath();
        return copiedPath;
    }

    @Override
    public void onRageShakeDetected() {
        takeScreenshot();
    }

    private void takeScreenshot() {
        // The file name comes from the string form of com.facebook.common.r.c_2.a(). It is written
        // to the external files root, not to the Screenshots folder.
        String screenshotPath = new File(getContext().getExternalFilesDir(null), StringFormatUtil.formatStrLocaleSafe(SCREENSHOT_FILENAME_FORMAT, com.facebook.common.r.c_2.a().toString())).getPath();
        Activity currentActivity = l();
        if (currentActivity == null) {
            com.facebook.debug.a.a_2.a(getClass(), "Trying to take screenshot without an activity available - shouldn't happen");
        } else {
            // Posting to the root view queues TakeScreenshotRunnable on that view's UI thread.
            currentActivity.getWindow().getDecorView().getRootView().post(new TakeScreenshotRunnable(this, screenshotPath, currentActivity));
        }
    }

    @ReactMethod
    public void getScreenshots(z promise) {
        // Resolves with a new array holding the list's paths as they are at call time.
        WritableArray screenshotsArray = new WritableNativeArray();
        for (String screenshot : this.screenshots) {
            screenshotsArray.pushString(screenshot);
        }
        promise.a(screenshotsArray);
    }

    @ReactMethod
    public void deleteFile(String path, z promise) {
        // Returns at once; the promise is passed to the runnable rather than resolved here.
        this.executor.execute(new NetworkTypeResolver(this, path, promise));
    }

    @ReactMethod
    public void promptForLibraryPhoto(z promise) {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction("android.intent.action.PICK");
        Intent chooser = Intent.createChooser(photoPickerIntent, "Choose Screenshot");
        try {
            al reactContext = k();
            Activity currentActivity = l();
            // With no current activity there is nothing to start the picker from, so the promise
            // gets the general error string.
            if (currentActivity == null) {
                promise.a(ConnectionState.GENERAL.getErrorString());
                return;
            }
            // The listener is registered before startActivityForResult so that it is in place when
            // the picker returns.
            reactContext.a(new PhotoPickerListener(this, reactContext, promise));
            currentActivity.startActivityForResult(chooser, 9215);
        } catch (ActivityNotFoundException e) {
            promise.a(ConnectionState.GENERAL.getErrorString());
        }
    }

    @ReactMethod
    public void getAppName(z promise) {
        promise.a((Object) "aProtect");
    }

    @ReactMethod
    public void getAccessToken(z promise) {
        WritableMap map = new WritableNativeMap();
        map.putString("fbAppId", this.appConsts.get().getFbAppId());
        map.putString("clientToken", this.appConsts.get().getFbClientToken());
        promise.a(map);
    }

    @ReactMethod
    public void getUserData(z promise) {
        WritableMap map = new WritableNativeMap();
        // Falls back to the string "0" when no device FBID is stored.
        map.putString("deviceId", (String) this.clientRegistrationSettings.get().deviceFBID().get().or("0"));
        map.putString("localDeviceId", CrudoIdWrapper.getDeviceId(getContext()).toUpperCase());
        map.putString("locale", Locale.getDefault().toString());
        PackageManagerWrapper pm = new PackageManagerWrapper(k(), ACRA.LOG_TAG);
        PackageInfo pi = pm.getPackageInfo();
        // Without package info the two version keys are left out of the map.
        if (pi != null) {
            String versionCode = Integer.toString(pi.versionCode);
            String versionName = pi.versionName != null ? pi.versionName : "not set";
            map.putString("appVersionCode", versionCode);
            map.putString("appVersionName", versionName);
        }
        // Like installSource below, androidId is left out of the map rather than set to null when
        // it is unavailable.
        String androidId = Settings.Secure.getString(k().getContentResolver(), "android_id");
        if (androidId != null) {
            map.putString("androidId", androidId);
        }
        String osVersion = System.getProperty("os.version");
        if (osVersion != null) {
            map.putString("osVersion", osVersion);
        }
        String packageName = getContext().getPackageName();
        String installSource = getContext().getPackageManager().getInstallerPackageName(packageName);
        if (installSource != null) {
            map.putString("installSource", installSource);
        }
        map.putString("phoneModel", Build.MODEL);
        map.putString("device", Build.DEVICE);
        map.putString("androidVersion", Build.VERSION.RELEASE);
        map.putString("buildHost", Build.HOST);
        map.putString("brand", Build.BRAND);
        map.putString("product", Build.PRODUCT);
        map.putString("apiLevel", Integer.toString(Build.VERSION.SDK_INT));
        promise.a(map);
    }

    @ReactMethod
    public void cleanup() {
        // Cleanup runs on the executor, and this method returns without waiting for it.
        this.executor.execute(new CleanupRunnable(this));
    }

    static void injectDependencies(FlytrapModule module, Lazy appConstsLazy, ListeningExecutorService executor, Lazy clientRegistrationSettingsLazy, ExperimentStorage experimentStorage, Gson gson) {
        module.appConsts = appConstsLazy;
        module.executor = executor;
        module.clientRegistrationSettings = clientRegistrationSettingsLazy;
        module.experimentStorage = experimentStorage;
        module.gson = gson;
    }

    @ReactMethod
    public void getUserAgent(z promise) {
        // Computed only on the first request, then reused by later calls and by other instances.
        if (userAgent == null) {
            userAgent = com.facebook.catalyst.modules.b.a_2.a(k());
        }
        promise.a((Object) userAgent);
    }

    @ReactMethod
    public void getExperimentData(z promise) {
        // The stored experiments are sent to JavaScript as a JSON string built by the injected
        // Gson.
        promise.a((Object) this.gson.toJson(this.experimentStorage.getExperiments()));
    }

    @ReactMethod
    public void getIsInternal(z promise) {
        promise.a(Boolean.valueOf(com.facebook.react.common.a.a_2.b));
    }
}
