package com.meltelio.spaceship.app.selfupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appupdate.AppUpdateController;
import com.facebook.inject.FbInjector;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.selfupdate.ApkFileProvider;
import com.meltelio.selfupdate.AutoUpdater;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.ScreensTestSupport;
import com.meltelio.spaceship.app.SpaceshipExoApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The self-update screen of the app started from its manifest offers the release that a wake-up fetched from the
 * backend, downloads it from the release's URL on the backend and offers its install to the system installer
 * through a content URI of the app's APK provider; a download of another size than the release's fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class SpaceshipSelfUpdateActivityTest {
    private final byte[] apk = new byte[20000];
    private Context context;
    private BackendStandIn backend;

    @BeforeClass
    public static void forgetEarlierApplications() {
        ScreensTestSupport.forgetEarlierApplications();
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new Random(7).nextBytes(apk);
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.close();
        ScreensTestSupport.forgetEarlierApplications();
    }

    /** Opens the screen on the release that the backend offers, and clicks Download. */
    private SpaceshipSelfUpdateActivity downloadRelease(long downloadSize) throws Exception {
        backend.putRelease(context.getPackageName(), 2, "2.0", apk, downloadSize);
        ScreensTestSupport.registerAndWakeUp(backend);
        AutoUpdater updater = (AutoUpdater) SelfUpdateModule.getCheckerProvider(FbInjector.get(context)).get();
        assertTrue(updater.hasPendingUpdate());
        assertEquals(downloadSize, updater.getDownloadSize());
        Intent intent = SpaceshipSelfUpdateActivity.createIntent(context, updater, SpaceshipSelfUpdateActivity.class);
        SpaceshipSelfUpdateActivity activity =
                Robolectric.buildActivity(SpaceshipSelfUpdateActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.updater_screen_out_of_date_text),
                ((TextView) activity.findViewById(R.id.content_text)).getText().toString());
        Button top = (Button) activity.findViewById(R.id.update_button_top);
        assertTrue(top.getText().toString(), top.getText().toString().startsWith("Download"));
        top.performClick();
        return activity;
    }

    @Test
    public void downloadsFromTheBackendAndOffersTheInstall() throws Exception {
        SpaceshipSelfUpdateActivity activity = downloadRelease(apk.length);
        Button top = (Button) activity.findViewById(R.id.update_button_top);
        ScreensTestSupport.waitFor(() -> "Install".equals(top.getText().toString()), "the download to finish");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(11));

        top.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(AppUpdateController.APK_MIME_TYPE, install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(AppUpdateController.getFileProviderAuthority(context), uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Robolectric.setupContentProvider(ApkFileProvider.class, uri.getAuthority());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                read.write(buffer, 0, count);
            }
        }
        assertArrayEquals(apk, read.toByteArray());
    }

    @Test
    public void aDownloadOfAnotherSizeFails() throws Exception {
        SpaceshipSelfUpdateActivity activity = downloadRelease(apk.length + 1);
        TextView progress = (TextView) activity.findViewById(R.id.update_text);
        String failed = activity.getString(R.string.updater_screen_progress_failed);
        ScreensTestSupport.waitFor(() -> progress.getText().toString().startsWith(failed), "the download to fail");
        assertTrue(progress.getText().toString(), progress.getText().toString().endsWith("Downloaded 20000 bytes, expected 20001"));
        assertEquals(activity.getString(R.string.updater_screen_discard),
                ((Button) activity.findViewById(R.id.update_button_bottom)).getText().toString());
        File[] kept = new File(context.getFilesDir(), "appupdate").listFiles();
        assertEquals(0, kept == null ? 0 : kept.length);
    }
}
