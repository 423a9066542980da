package com.meltelio.selfupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appupdate.ae;
import com.facebook.appupdate.ah;
import com.facebook.bi;
import com.facebook.bj;
import com.facebook.bm;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ar;
import com.facebook.inject.au_2;
import com.facebook.ultralight.Inject;
import com.meltelio.analytics.events.AnalyticsLogger;
import com.meltelio.analytics.events.EventExtras;
import com.meltelio.analytics.events.StructuredAnalyticsEvent;
import com.meltelio.utils.errors.ErrorReporter;

import javax.annotation.Nullable;

public abstract class UpdateActivity extends Activity implements com.facebook.appupdate.g {
    private static final long downloadStuckTimeoutMs = org.a.a.m.c(2L).e();
    private static final long screenOnTimeoutMs = org.a.a.m.c(5L).e();
    @Inject
    private au_2<UpdateConfig> configProvider;
    @Inject
    private au_2<AutoUpdater> checkerProvider;
    @Inject
    au_2<ErrorReporter> analyticsLoggerProvider;
    @Inject
    Context context;
    private Button bottomButton;
    com.facebook.appupdate.d controller;
    private Button topButton;
    private TextView progressText;
    @Nullable
    private Handler screenOnTimer = null;
    @Nullable
    private Handler stuckTimer = null;
    @Inject
    private AnalyticsLogger analytics;

    public abstract Class<? extends Activity> getInstallActivityClass();

    private static final void injectMembers(Context context, UpdateActivity updateActivity) {
        if (com.facebook.ultralight.d.a) {
            injectFields(FbInjector.get(context), updateActivity);
        } else {
            FbInjector.a(UpdateActivity.class, updateActivity, context);
        }
    }

    private static void injectFields(ar injector, UpdateActivity updateActivity) {
        updateActivity.configProvider = SelfUpdateModule.getConfigProvider(injector);
        updateActivity.checkerProvider = SelfUpdateModule.getCheckerProvider(injector);
        updateActivity.analyticsLoggerProvider = ErrorReporter.getLazy(injector);
        updateActivity.analytics = AnalyticsLogger.getInstance(injector);
        updateActivity.context = com.facebook.inject.p.c(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        injectMembers(this, this);
        setContentView(bj.self_update_layout);
        if (!isInstallTitleVisible()) {
            ((TextView) findViewById(bi.install_title)).setVisibility(4);
        }
        this.progressText = (TextView) findViewById(bi.update_text);
        this.topButton = (Button) findViewById(bi.update_button_top);
        this.bottomButton = (Button) findViewById(bi.update_button_bottom);
        ((TextView) findViewById(bi.install_title)).setText(getUpdateTitle());
        ((ImageView) findViewById(bi.app_icon)).setImageResource(getIconRes());
        ((TextView) findViewById(bi.content_text)).setText(getContentText());
        com.facebook.appupdate.d updateController = new com.facebook.appupdate.d(this, this, com.facebook.appupdate.i.a());

        this.controller = updateController;
        this.controller.a();
    }

    public boolean isInstallTitleVisible() {
        return true;
    }

    public abstract String getContentText();

    public static Intent createIntent(Context context, AutoUpdater autoUpdater, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(268468224);
        intent.putExtra("operation_uuid", autoUpdater.getTag());
        return intent;
    }

    public final void a(ae aeVar) {
        renderState(aeVar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.controller.b();
        logViewed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.controller.c();
        logExit();
    }

    @DrawableRes
    private int getIconRes() {
        return ((UpdateConfig) this.configProvider.a()).getStatusIconRes();
    }

    private String getUpdateTitle() {
        return ((UpdateConfig) this.configProvider.a()).getTitle();
    }

    private String formatSize(long bytes) {
        return Formatter.formatFileSize(this, bytes);
    }

    private void renderState(ae aeVar) {
        switch (aeVar.operationState$$CLONE) {
            case 0:
                showDownloadScreen();
                return;
            case 1:
                showStartingScreen();
                return;
            case 2:
                showProgress(aeVar);
                return;
            case 4:
                showVerifying();
                return;
            case 6:
                showInstallScreen();
                return;
            case 8:
                finish();
                return;
            default:
                showFailure(aeVar);
                return;
        }
    }

    private void showDownloadScreen() {
        setButtonsVisible(true);
        this.topButton.setText(getString(bm.updater_screen_download, new Object[]{formatSize(((AutoUpdater) this.checkerProvider.a()).getDownloadSize())}));
        this.topButton.setOnClickListener(new DownloadClickListener(this));
        this.bottomButton.setText(getString(bm.updater_screen_notnow));
        this.bottomButton.setOnClickListener(new NotNowClickListener(this));
    }

    private void showStartingScreen() {
        setKeepScreenOn(true);
        setButtonsVisible(false);
        this.progressText.setText(getString(bm.updater_screen_progress_starting));
        showCancelButton();
        startStuckTimer();
    }

    private void showProgress(ae aeVar) {
        setButtonsVisible(false);
        if (aeVar.downloadSize > 0) {
            cancelStuckTimer();
            this.progressText.setText(getString(bm.updater_screen_progress_downloading, new Object[]{formatSize(aeVar.downloadProgress), formatSize(aeVar.downloadSize)}));
        } else {
            this.progressText.setText(getString(bm.updater_screen_progress_starting));
        }
        showCancelButton();
    }

    private void showVerifying() {
        cancelStuckTimer();
        setButtonsVisible(false);
        this.progressText.setText(getString(bm.updater_screen_progress_verifying));
        showCancelButton();
    }

    private void showInstallScreen() {
        setKeepScreenOn(false);
        cancelStuckTimer();
        setButtonsVisible(true);
        this.topButton.setText(getString(bm.updater_screen_install));
        this.topButton.setOnClickListener(new InstallClickListener(this));
        showDiscardButton();
    }

    private void showFailure(ae aeVar) {
        setKeepScreenOn(false);
        cancelStuckTimer();
        String reason = aeVar.failureReason != null ? aeVar.failureReason.toString() : ah.a(aeVar.operationState$$CLONE);
        logError(reason);
        setButtonsVisible(false);
        this.progressText.setText(StringFormatUtil.formatStrLocaleSafe("%s %s", getString(bm.updater_screen_progress_failed), reason));
        showDiscardButton();
    }

    private void showCancelButton() {
        cancelStuckTimer();
        this.bottomButton.setText(getString(bm.updater_screen_cancel));
        this.bottomButton.setOnClickListener(new CancelClickListener(this));
    }

    private void showDiscardButton() {
        this.bottomButton.setText(getString(bm.updater_screen_discard));
        this.bottomButton.setOnClickListener(new DiscardClickListener(this));
    }

    private void setButtonsVisible(boolean z) {
        if (z) {
            this.topButton.setVisibility(0);
            this.progressText.setVisibility(8);
            return;
        }
        this.topButton.setVisibility(8);
        this.progressText.setVisibility(0);
    }

    void logButtonClick(String str) {
        this.analytics.logEvent(new StructuredAnalyticsEvent("click", "button", str, "update_activity"));
    }

    private void logViewed() {
        this.analytics.logImpression(new StructuredAnalyticsEvent("view", "full_screen", "auto_update_screen", "auto_update_screen"));
    }

    private void logExit() {
        this.analytics.logExit(new StructuredAnalyticsEvent("exit", "full_screen", "auto_update_screen", "auto_update_screen"));
    }

    private void logError(String str) {
        this.analytics.logEventWithExtras(new StructuredAnalyticsEvent("iaap_auto_update_error", null, "auto_update_screen", "auto_update_screen"), new EventExtras().put("error_msg", str).build());
    }

    private void startStuckTimer() {
        if (this.stuckTimer == null) {
            this.stuckTimer = new Handler(Looper.getMainLooper());
            this.stuckTimer.postDelayed(new DownloadStuckRunnable(this), downloadStuckTimeoutMs);
        }
    }

    private void cancelStuckTimer() {
        if (this.stuckTimer != null) {
            this.stuckTimer.removeCallbacksAndMessages(null);
            this.stuckTimer = null;
        }
    }

    void setKeepScreenOn(boolean z) {
        if (z) {
            getWindow().addFlags(128);
            if (this.screenOnTimer == null) {
                this.screenOnTimer = new Handler(Looper.getMainLooper());
                this.screenOnTimer.postDelayed(new ScreenWakeLockReleaser(this), screenOnTimeoutMs);
                return;
            }
            return;
        }
        getWindow().clearFlags(128);
        if (this.screenOnTimer != null) {
            this.screenOnTimer.removeCallbacksAndMessages(null);
            this.screenOnTimer = null;
        }
    }
}
