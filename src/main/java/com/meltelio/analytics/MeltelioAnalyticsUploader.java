package com.meltelio.analytics;

import android.content.Context;
import android.os.Build;

import com.facebook.analytics2.logger.Uploader;
import com.facebook.inject.FbInjector;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.UrlSettings;
import com.meltelio.client.webApi.WebApiImpl;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.PackageUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The analytics logger's uploader: posts each batch of events to the backend's client-events endpoint, on the
 * host of the app's URL setting as the client's other calls, with the app's access token. The logger makes it
 * with the app context; its dependencies are injected.
 */
public class MeltelioAnalyticsUploader implements Uploader {
    private MeltelioAppConsts appConsts;
    private PackageUtils packageUtils;
    private OkHttpClient httpClient;
    private final UrlSettings urlSettings;

    public MeltelioAnalyticsUploader(Context context) {
        new MeltelioAnalyticsUploaderAutoProvider().inject(this);
        this.urlSettings = MeltelioClientModule.$ul_$xXXcom_meltelio_client_UrlSettings$xXXACCESS_METHOD(FbInjector.get(context));
    }

    static void injectDependencies(MeltelioAnalyticsUploader uploader, MeltelioAppConsts appConsts,
            PackageUtils packageUtils, OkHttpClient httpClient) {
        uploader.appConsts = appConsts;
        uploader.packageUtils = packageUtils;
        uploader.httpClient = httpClient;
    }

    @Override
    public void upload(String batch) throws IOException {
        FormBody body = new FormBody.Builder()
                .add("access_token", appConsts.getFbAppId() + "|" + appConsts.getFbClientToken())
                .add("format", "json")
                .add("message", batch)
                .build();
        Request request = new Request.Builder()
                .url(WebApiImpl.newUrlBuilder(urlSettings).addPathSegment("logging_client_events").build())
                .header("User-Agent", String.format(Locale.US, "%s/%s (%d; Android %s)",
                        appConsts.getModuleNameForAnalytics(), packageUtils.getVersionName(),
                        packageUtils.getVersionCode(), Build.VERSION.RELEASE))
                .post(body)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Analytics upload failed with HTTP " + response.code());
            }
        }
    }
}
