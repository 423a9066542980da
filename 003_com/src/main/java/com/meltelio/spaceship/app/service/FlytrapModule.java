/*
 * React Native module named FlytrapModule that gives JavaScript screenshot handling, photo
 * picking, file deletion, and app, device and experiment metadata, mostly through callbacks. A
 * rage-shake callback posts a screenshot task onto the current activity's root view, so the
 * capture runs on the UI thread. Construction sets the context, injects dependencies and fixes the
 * screenshots directory under the external files root. It then queues a reset of that directory,
 * and the other slow file work also runs on the shared executor. getScreenshots reports whatever
 * paths mScreenshotPaths holds at the time of the call.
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
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ap;
import com.facebook.inject.ar;
import com.facebook.inject.au_2;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.bt;
import com.facebook.react.bridge.bv;
import com.facebook.react.bridge.bx;
import com.facebook.react.bridge.cj;
import com.facebook.react.bridge.ck;
import com.facebook.ultralight.Inject;
import com.google.common.util.concurrent.aw;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.experiments.ExperimentModule;
import com.meltelio.experiments.ExperimentStorage;
import com.meltelio.experiments.MeltelioExperimentBase;
import com.meltelio.shake.RageShakeCallback;
import com.meltelio.utils.AppConsts;
import com.meltelio.utils.DeviceIdUtil;
import com.meltelio.utils.ExecutorHolder;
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

public class FlytrapModule extends ReactContextBaseJavaModule implements RageShakeCallback {
    private static final int FLYTRAP_SCREENSHOT_QUALITY = 100;
    private static final int SELECT_PICTURE_REQUEST_CODE = 9215;
    private static final String FLYTRAP_SCREENSHOT_DIRECTORY_NAME = "Screenshots";
    /**
     * Resolves to "Screenshots_tmp", a sibling of the screenshots directory under the same
     * external files root.
     */
    private static final String FLYTRAP_DELETED_SCREENSHOT_DIRECTORY_NAME = FLYTRAP_SCREENSHOT_DIRECTORY_NAME + "_tmp";

    /**
     * Taken from the static ExecutorHolder.EXECUTOR rather than injected. Every background task of
     * this module, including the constructor's directory reset, is queued here.
     */
    private final aw mExecutorService = ExecutorHolder.EXECUTOR;
    /**
     * Paths handed to JavaScript by getScreenshots, in list order. It is package-private, so other
     * classes in this package can read and change it.
     */
    final List<String> mScreenshotPaths = new ArrayList<>();
    private final String mScreenshotsDirectory;
    private ap $ul_mInjectionContext;
    @Inject
    au_2<AppConsts> mAppConsts;
    @Inject
    au_2<ClientRegistrationSettings> mClientRegistrationSettings;
    @Inject
    ExperimentStorage mExperimentStorage;
    @Inject
    com.google.gson.l mGson;
    /**
     * The React context's application context, which getContext returns in place of the base
     * class's context.
     */
    private Context mContext;

    @Nullable
    private static String sUserAgent = null;

    private static final void $ul_injectMe(Context context, FlytrapModule flytrapModule) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), flytrapModule);
        } else {
            FbInjector.a(FlytrapModule.class, flytrapModule, context);
        }
    }

    public static final void $ul_staticInjectMe(ar injector, FlytrapModule flytrapModule) {
        flytrapModule.mAppConsts = UtilsModule.getAppConstsProvider(injector);
        flytrapModule.mClientRegistrationSettings = ClientRegistrationSettings.getProvider(injector);
        flytrapModule.mExperimentStorage = ExperimentModule.getExperimentStorage(injector);
        flytrapModule.mGson = UtilsModule.getGson(injector);
    }

    @SuppressLint("ConstructorMayLeakThis")
    public FlytrapModule(bv reactContext) {
        super(reactContext);
        // Order matters here: getContext simply returns mContext. That field must therefore be set
        // before injection and before the directory path is built, or both would receive null.
        mContext = reactContext.getApplicationContext();
        $ul_injectMe(getContext(), this);
        // Passing null to getExternalFilesDir gives the root of the app's external files
        // directory, so the stored path ends in files/Screenshots.
        mScreenshotsDirectory = new File(getContext().getExternalFilesDir(/*type*/ null),
                FLYTRAP_SCREENSHOT_DIRECTORY_NAME).getPath();

        // Reset the screenshots directory in the background.
        mExecutorService.execute(new ResetScreenshotsTask(this));
    }

    public String getName() {
        return "FlytrapModule";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Deletes the files directly inside a directory and then the directory itself.
     */
    private void deleteDirectory(File directory) {
        // Only the top level is walked. File.delete returns false for a non-empty subdirectory and
        // every result is ignored, so such a subdirectory and its parent stay in place. A
        // SecurityException is caught per file, so one refusal does not stop the rest.
        for (File file : directory.listFiles()) {
            try {
                file.delete();
            } catch (SecurityException e) {
                // Ignore and continue.
            }
        }
        try {
            directory.delete();
        } catch (SecurityException e) {
            // Ignore and continue.
        }
    }

    /**
     * Clears the directory where screenshots are stored by moving it aside, deleting it
     * and creating it again.
     */
    final void resetScreenshotsDirectory() {
        File screenshotsDirectory = new File(mScreenshotsDirectory);

        if (!screenshotsDirectory.exists()) {
            // Nothing to clear.
        } else {
            // Move the directory aside before deleting its contents.
            File deletedDirectory = new File(getContext().getExternalFilesDir(/*type*/ null),
                    FLYTRAP_DELETED_SCREENSHOT_DIRECTORY_NAME);

            if (deletedDirectory.exists()) {
                // Clear any leftover directory before reusing its name.
                deleteDirectory(deletedDirectory);
            }
            // Deletion happens only after a successful rename. If renameTo returns false,
            // Screenshots and its files stay untouched.
            if (screenshotsDirectory.renameTo(deletedDirectory)) {
                deleteDirectory(deletedDirectory);
            }
        }

        try {
            // Runs in every branch. It creates an empty Screenshots when none existed or the old
            // one was moved away, and does nothing when the old directory is still present.
            screenshotsDirectory.mkdir();
        } catch (SecurityException e) {
            // Ignore and continue.
        }
    }

    /**
     * Resolves path for storing the screenshot whose file is passed in.
     * This path may or may not exist yet and may not be in use yet.
     *
     * @param filename Name of the file that will be saved.
     * @return Resolved path that will be used to store the file.
     */
    private String pathForStoringScreenshot(String filename) {
        // Example: with mScreenshotsDirectory ".../files/Screenshots" and filename "shot.png" this
        // returns ".../files/Screenshots/shot.png".
        return new File(mScreenshotsDirectory, filename).getPath();
    }

    /**
     * Copies the content behind the URI into the screenshots directory.
     *
     * @param uri The screenshot URI we received.
     * @return The file path of the saved screenshot or null if the file
     *         could not be copied.
     */
    final String copyFileToScreenshotsDirectory(Uri uri) {
        // The destination name is the last segment of the URI path, so a URI whose path is
        // /external/images/media/42 is saved as Screenshots/42. Any existing file of that name is
        // overwritten.
        File dst = new File((pathForStoringScreenshot(new File(uri.getPath()).getName())));
        OutputStream out = null;
        InputStream in = null;
        // openInputStream reports a missing or unreadable URI with FileNotFoundException, which is
        // an IOException, so that case also returns null.
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            out = new FileOutputStream(dst);
            // Copies in 8 KB chunks until read returns -1. Writing only count bytes keeps stale
            // buffer data out of the final partial chunk.
            byte[] buffer = new byte[8192];
            int count;

            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // Pretend like nothing happened
            return null;
        } finally {
            // Closes again in case the copy threw partway. A close failure here returns null, and
            // a return inside finally replaces the result from the try, so even a finished copy
            // can report null.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // Pretend like nothing happened
                return null;
            }
        }

        return dst.getPath();
    }

    @Override
    public void onRageShakeDetected() {
        takeScreenshot();
    }
    private void takeScreenshot() {
        File parentDir = getContext().getExternalFilesDir(/*type*/ null);
        // The name embeds the string form of com.facebook.common.p.a_2.a(). The file sits at the
        // root of the external files directory, not inside Screenshots, so
        // resetScreenshotsDirectory does not remove it.
        String filename = StringFormatUtil.formatStrLocaleSafe(
                "screenshot-%s.png",
                com.facebook.common.p.a_2.a().toString());
        String filePath = new File(parentDir, filename).getPath();

        Activity activity = getCurrentActivity();
        // Without a current activity the shake is dropped without any report. Otherwise
        // ScreenshotTask is posted to the root view, which runs it on the UI thread with the
        // target path and activity.
        if (activity != null) {
            activity
                    .getWindow()
                    .getDecorView()
                    .getRootView()
                    .post(new ScreenshotTask(this, filePath, activity));
        }
    }

    @ReactMethod
    public void getScreenshots(bt cb) {
        // Copies the list in its current order into a fresh array and passes it as the only
        // argument of cb.a. An empty list yields an empty array.
        cj array = new WritableNativeArray();
        for (String screenshot : mScreenshotPaths) {
            array.pushString(screenshot);
        }

        cb.a(array);
    }

    @ReactMethod
    public void deleteFile(String screenshotURI, bt cb) {
        // Only queues DeleteFileTask with the URI and callback, and returns as soon as it is
        // queued.
        mExecutorService.execute(new DeleteFileTask(this, screenshotURI, cb));
    }

    @ReactMethod
    public void promptForLibraryPhoto(bt callback) {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);

        Intent pickPhotoIntent = Intent.createChooser(photoPickerIntent, "Choose Screenshot");
        try {
            bx reactContext = this.getReactApplicationContext();
            Activity activity = getCurrentActivity();

            // Both failure paths, a missing activity and ActivityNotFoundException, answer with
            // the same FlytrapError.GENERAL string. On success, a PhotoResultListener holding this
            // module, the context and the callback is passed to reactContext.a before the picker
            // starts under SELECT_PICTURE_REQUEST_CODE.
            if (activity == null) {
                callback.a(FlytrapError.GENERAL.getErrorString());
            } else {
                reactContext.a(new PhotoResultListener(this, reactContext, callback));
                activity.startActivityForResult(pickPhotoIntent, SELECT_PICTURE_REQUEST_CODE);
            }
        } catch (ActivityNotFoundException e) {
            callback.a(FlytrapError.GENERAL.getErrorString());
        }
    }

    @ReactMethod
    public void getAppName(bt callback) {
        callback.a((Object) "aProtect");
    }

    @ReactMethod
    public void getAccessToken(bt callback) {
        ck map = new WritableNativeMap();
        map.putString("fbAppId", mAppConsts.a().getFbAppId());
        map.putString("clientToken", mAppConsts.a().getClientToken());

        callback.a(map);
    }

    @ReactMethod
    public void getUserData(bt callback) {
        ck map = new WritableNativeMap();
        // The device id is read through or("0"), which makes "0" the fallback. localDeviceId is
        // upper-cased, and both keys are always present.
        map.putString("deviceId", mClientRegistrationSettings.a().getRegistrationInfo().getDeviceId().or("0"));
        map.putString("localDeviceId", DeviceIdUtil.getLocalDeviceId(getContext()).toUpperCase());
        map.putString("locale", Locale.getDefault().toString());
        PackageInfo packageInfo =
                new PackageManagerWrapper(this.getReactApplicationContext(), ACRA.LOG_TAG)
                        .getPackageInfo();

        // Version keys are added only when package info is found. A null versionName becomes "not
        // set", and versionCode is sent as text, so 42 becomes "42".
        if (packageInfo != null) {
            String versionCode = Integer.toString(packageInfo.versionCode);
            String versionName = packageInfo.versionName == null ? "not set" : packageInfo.versionName;

            map.putString("appVersionCode", versionCode);
            map.putString("appVersionName", versionName);
        }

        // Try to get the Android ID, if we can.
        String androidId = Settings.Secure.getString(this.getReactApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // androidId, osVersion and installSource are each left out rather than sent as null, so
        // JavaScript must treat these keys as optional. The Build fields and apiLevel below are
        // always set.
        if (androidId != null) {
            map.putString("androidId", androidId);
        }

        String osVersion = System.getProperty("os.version");
        if (osVersion != null) {
            map.putString("osVersion", osVersion);
        }

        String packageName = getContext().getPackageName();
        String installerPackageName = getContext().getPackageManager().getInstallerPackageName(packageName);
        if (installerPackageName != null) {
            map.putString("installSource", installerPackageName);
        }

        // Add phone info
        map.putString("phoneModel", Build.MODEL);
        map.putString("device", Build.DEVICE);
        map.putString("androidVersion", Build.VERSION.RELEASE);
        map.putString("buildHost", Build.HOST);
        map.putString("brand", Build.BRAND);
        map.putString("product", Build.PRODUCT);
        // The API level is sent as text like every other value here, so 29 becomes "29".
        map.putString("apiLevel", Integer.toString(Build.VERSION.SDK_INT));

        callback.a(map);
    }

    @ReactMethod
    public void cleanup() {
        // Queues CleanupTask and returns with no callback, so JavaScript gets no signal when it
        // finishes.
        mExecutorService.execute(new CleanupTask(this));
    }

    @ReactMethod
    public void getUserAgent(bt callback) {
        // Computed on the first call and reused afterwards, even by later module instances,
        // because sUserAgent is static.
        if (sUserAgent == null) {
            sUserAgent = com.facebook.catalyst.modules.useragent.a_2.a(getReactApplicationContext());
        }
        callback.a((Object) sUserAgent);
    }

    @ReactMethod
    public void getExperimentData(bt callback) {
        Map<String, MeltelioExperimentBase> experiments = mExperimentStorage.getExperiments();
        // The whole experiment map from storage is passed through mGson.a, and that single result
        // goes to the callback.
        callback.a((Object) mGson.a(experiments));
    }

    /**
     * Reports whether this is an internal build.
     *
     * @param callback The JS callback that receives the result.
     */
    @ReactMethod
    public void getIsInternal(bt callback) {
        callback.a(Boolean.valueOf(com.facebook.react.common.a.a_2.b));
    }
}
