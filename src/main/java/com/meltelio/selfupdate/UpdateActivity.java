/*
 * Shows the full-screen UI for an in-app update. It builds an update controller in onCreate,
 * forwards resume and pause to it, and redraws whenever onStateChanged delivers a new state.
 * renderState maps each state code to a screen, and those screens reuse one top button, one bottom
 * button and a progress text, swapping their labels and click listeners. Two main-looper handlers
 * guard long steps: a two-minute stuck timer that reports and cancels, and a five-minute timer
 * that lets the screen sleep. Subclasses supply the content text, the install activity class and,
 * optionally, whether the title is visible.
 */
package com.meltelio.selfupdate;

import android.view.WindowManager;
import android.view.View;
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

import com.facebook.R;
import com.facebook.appupdate.AppUpdateState;
import com.facebook.appupdate.OperationStateNames;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.ultralight.Inject;
import com.meltelio.analytics.logging.AnalyticsLogger;
import com.meltelio.analytics.logging.StructuredEvent;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;

import javax.annotation.Nullable;

import org.joda.time.Duration;

public abstract class UpdateActivity extends Activity implements com.facebook.appupdate.AppUpdateActivityListener {
    /**
     * This is how long the stuck timer waits after the starting screen before
     * DownloadStuckRunnable reports and cancels.
     */
    private static final long downloadStuckTimeoutMs = Duration.standardMinutes(2L).getMillis();
    /**
     * This is how long FLAG_KEEP_SCREEN_ON stays set before ScreenWakeLockReleaser clears it.
     */
    private static final long screenOnTimeoutMs = Duration.standardMinutes(5L).getMillis();
    @Inject
    private Lazy<UpdateConfig> configProvider;
    @Inject
    private Lazy<AutoUpdater> checkerProvider;
    @Inject
    Lazy<SoftErrorHelper> analyticsLoggerProvider;
    @Inject
    Context context;
    private Button bottomButton;
    /**
     * The controller is package-visible so the listener and runnable classes can call it; it is
     * assigned in onCreate before any of them is attached.
     */
    com.facebook.appupdate.AppUpdateActivityController controller;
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
        if (com.facebook.ultralight.UltralightConfig.enabled) {
            injectFields(FbInjector.get(context), updateActivity);
        } else {
            injectFields(FbInjector.get(context), updateActivity);
        }
    }

    private static void injectFields(InjectorLike injector, UpdateActivity updateActivity) {
        updateActivity.configProvider = SelfUpdateModule.getConfigProvider(injector);
        updateActivity.checkerProvider = SelfUpdateModule.getCheckerProvider(injector);
        updateActivity.analyticsLoggerProvider = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_errors_SoftErrorHelper$x3E$xXXACCESS_METHOD(injector);
        updateActivity.analytics = AnalyticsLogger.getInstance(injector);
        updateActivity.context = com.facebook.inject.ApplicationContextProvider.getContext(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        injectMembers(this, this);
        setContentView(R.layout.self_update_layout);
        // Subclasses can override isInstallTitleVisible to hide the title; INVISIBLE keeps the
        // space the title takes in the layout.
        if (!isInstallTitleVisible()) {
            ((TextView) findViewById(R.id.install_title)).setVisibility(View.INVISIBLE);
        }
        this.progressText = (TextView) findViewById(R.id.update_text);
        this.topButton = (Button) findViewById(R.id.update_button_top);
        this.bottomButton = (Button) findViewById(R.id.update_button_bottom);
        ((TextView) findViewById(R.id.install_title)).setText(getUpdateTitle());
        ((ImageView) findViewById(R.id.app_icon)).setImageResource(getIconRes());
        ((TextView) findViewById(R.id.content_text)).setText(getContentText());
        com.facebook.appupdate.AppUpdateActivityController updateController = new com.facebook.appupdate.AppUpdateActivityController(this, this, com.facebook.appupdate.AppUpdateManager.getInstance());

        this.controller = updateController;
        // init is called only after all view fields are assigned, because renderState writes to
        // topButton, bottomButton and progressText.
        this.controller.init();
    }

    public boolean isInstallTitleVisible() {
        return true;
    }

    public abstract String getContentText();

    /**
     * The operation_uuid extra carries the updater's tag, the same UUID its operations are
     * registered under. The two flags open this screen as a fresh task.
     */
    public static Intent createIntent(Context context, AutoUpdater autoUpdater, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("operation_uuid", autoUpdater.getTag());
        return intent;
    }

    /**
     * Each state change redraws the whole screen from the new state rather than applying
     * differences.
     */
    public final void onStateChanged(AppUpdateState aeVar) {
        renderState(aeVar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller follows the activity lifecycle, and every resume logs a view event.
        this.controller.onResume();
        logViewed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause logs an exit event, so a screen that is left and reopened logs a view and
        // exit pair each time.
        this.controller.onPause();
        logExit();
    }

    @DrawableRes
    private int getIconRes() {
        // The icon and title come from the lazily supplied UpdateConfig, so injection must have
        // run first.
        return this.configProvider.get().getStatusIconRes();
    }

    private String getUpdateTitle() {
        return this.configProvider.get().getTitle();
    }

    private String formatSize(long bytes) {
        return Formatter.formatFileSize(this, bytes);
    }

    private void renderState(AppUpdateState aeVar) {
        // Codes 0, 1, 2, 4, 6 and 8 have their own screens. Codes 3, 5, 7 and every other value go
        // to showFailure, and code 8 closes the activity.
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
        // The size on the button comes from the updater's current operation, and it shows as 0
        // when no operation or release info exists.
        this.topButton.setText(getString(R.string.updater_screen_download, new Object[]{formatSize(this.checkerProvider.get().getDownloadSize())}));
        this.topButton.setOnClickListener(new DownloadClickListener(this));
        this.bottomButton.setText(getString(R.string.updater_screen_notnow));
        this.bottomButton.setOnClickListener(new NotNowClickListener(this));
    }

    private void showStartingScreen() {
        // The cancel button is set before the stuck timer starts, because showCancelButton clears
        // any pending stuck timer. Starting the timer first would cancel it at once.
        setKeepScreenOn(true);
        setButtonsVisible(false);
        this.progressText.setText(getString(R.string.updater_screen_progress_starting));
        showCancelButton();
        startStuckTimer();
    }

    private void showProgress(AppUpdateState aeVar) {
        setButtonsVisible(false);
        // Only a positive downloadSize shows bytes done and bytes total and drops the stuck timer;
        // otherwise the starting text stays.
        if (aeVar.downloadSize > 0) {
            cancelStuckTimer();
            this.progressText.setText(getString(R.string.updater_screen_progress_downloading, new Object[]{formatSize(aeVar.downloadProgress), formatSize(aeVar.downloadSize)}));
        } else {
            this.progressText.setText(getString(R.string.updater_screen_progress_starting));
        }
        showCancelButton();
    }

    private void showVerifying() {
        cancelStuckTimer();
        setButtonsVisible(false);
        this.progressText.setText(getString(R.string.updater_screen_progress_verifying));
        showCancelButton();
    }

    private void showInstallScreen() {
        // The install and failure screens stop keeping the screen on and drop the stuck timer.
        setKeepScreenOn(false);
        cancelStuckTimer();
        setButtonsVisible(true);
        this.topButton.setText(getString(R.string.updater_screen_install));
        this.topButton.setOnClickListener(new InstallClickListener(this));
        showDiscardButton();
    }

    private void showFailure(AppUpdateState aeVar) {
        setKeepScreenOn(false);
        cancelStuckTimer();
        // The failure reason's text is preferred; without one, OperationStateNames gives the state
        // code's name. The same string is logged and shown.
        String reason = aeVar.failureReason != null ? aeVar.failureReason.toString() : OperationStateNames.nameOf(aeVar.operationState$$CLONE);
        logError(reason);
        setButtonsVisible(false);
        // The text shows the localized failure label, a space, and the reason.
        this.progressText.setText(StringFormatUtil.formatStrLocaleSafe("%s %s", getString(R.string.updater_screen_progress_failed), reason));
        showDiscardButton();
    }

    private void showCancelButton() {
        // Every screen that shows the cancel button also clears a pending stuck timer.
        cancelStuckTimer();
        this.bottomButton.setText(getString(R.string.updater_screen_cancel));
        this.bottomButton.setOnClickListener(new CancelClickListener(this));
    }

    private void showDiscardButton() {
        this.bottomButton.setText(getString(R.string.updater_screen_discard));
        this.bottomButton.setOnClickListener(new DiscardClickListener(this));
    }

    /**
     * Visible mode shows the top button and removes the progress text from the layout, and hidden
     * mode swaps the two. The bottom button is left visible in both modes.
     */
    private void setButtonsVisible(boolean visible) {
        if (visible) {
            this.topButton.setVisibility(View.VISIBLE);
            this.progressText.setVisibility(View.GONE);
            return;
        }
        this.topButton.setVisibility(View.GONE);
        this.progressText.setVisibility(View.VISIBLE);
    }

    /**
     * The click listeners call this with the button name, which goes into the event's third field.
     */
    void logButtonClick(String str) {
        this.analytics.log(new StructuredEvent("click", "button", str, "update_activity"));
    }

    private void logViewed() {
        this.analytics.logStructuredView(new StructuredEvent("view", "full_screen", "auto_update_screen", "auto_update_screen"));
    }

    private void logExit() {
        this.analytics.log(new StructuredEvent("exit", "full_screen", "auto_update_screen", "auto_update_screen"));
    }

    private void logError(String str) {
        // The reason string is attached as the error_msg extra on the iaap_auto_update_error
        // event.
        this.analytics.createEvent("iaap_auto_update_error", new StructuredEvent("iaap_auto_update_error", null, "auto_update_screen", "auto_update_screen"), false).addExtra("error_msg", str).log();
    }

    private void startStuckTimer() {
        // At most one stuck timeout can be pending. A second start while one is pending is
        // ignored, so the two-minute count is not restarted.
        if (this.stuckTimer == null) {
            this.stuckTimer = new Handler(Looper.getMainLooper());
            this.stuckTimer.postDelayed(new DownloadStuckRunnable(this), downloadStuckTimeoutMs);
        }
    }

    private void cancelStuckTimer() {
        if (this.stuckTimer != null) {
            // Passing null removes every pending runnable and message on this handler.
            this.stuckTimer.removeCallbacksAndMessages(null);
            this.stuckTimer = null;
        }
    }

    void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Repeated calls with true keep the first five-minute deadline, because a new timer is
            // posted only when none is pending.
            if (this.screenOnTimer == null) {
                this.screenOnTimer = new Handler(Looper.getMainLooper());
                this.screenOnTimer.postDelayed(new ScreenWakeLockReleaser(this), screenOnTimeoutMs);
                return;
            }
            return;
        }
        getWindow().clearFlags(128);
        // Turning the flag off also drops the pending timer, so a later call with true starts a
        // fresh five-minute period.
        if (this.screenOnTimer != null) {
            this.screenOnTimer.removeCallbacksAndMessages(null);
            this.screenOnTimer = null;
        }
    }
}
