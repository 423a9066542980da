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
import com.meltelio.selfupdate.ApkFileProvider;
import com.meltelio.selfupdate.AutoUpdater;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.ScreensTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The self-update screen offers the waiting release, downloads it from the release's URI (a local file here)
 * and offers its install to the system installer through a content URI of the app's APK provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipSelfUpdateActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FbInjector injector;
    private Context context;

    @Before
    public void setUp() {
        injector = ScreensTestSupport.createInjector();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void downloadsAndOffersTheInstall() throws Exception {
        byte[] apk = new byte[20000];
        new Random(7).nextBytes(apk);
        File release = folder.newFile("spaceship-2.0.apk");
        try (FileOutputStream out = new FileOutputStream(release)) {
            out.write(apk);
        }
        context.getSharedPreferences("onv_auto_updater", 0).edit().putString("release_info",
                "{\"package_name\":\"com.meltelio.spaceship\",\"version_code\":2,\"version_name\":\"2.0\","
                        + "\"download_uri\":\"" + release.toURI() + "\",\"download_size\":" + apk.length + "}").commit();
        SelfUpdateModule.getController(injector).init();
        AutoUpdater updater = (AutoUpdater) SelfUpdateModule.getCheckerProvider(injector).get();
        assertTrue(updater.hasPendingUpdate());
        assertEquals(apk.length, updater.getDownloadSize());

        Intent intent = SpaceshipSelfUpdateActivity.createIntent(context, updater, SpaceshipSelfUpdateActivity.class);
        SpaceshipSelfUpdateActivity activity =
                Robolectric.buildActivity(SpaceshipSelfUpdateActivity.class, intent).setup().get();
        Button top = (Button) activity.findViewById(R.id.update_button_top);
        assertTrue(top.getText().toString(), top.getText().toString().startsWith("Download"));
        assertEquals(activity.getString(R.string.updater_screen_out_of_date_text),
                ((TextView) activity.findViewById(R.id.content_text)).getText().toString());

        top.performClick();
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
}
