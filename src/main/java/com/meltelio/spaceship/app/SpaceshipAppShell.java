/*
 * Application shell that sets up ACRA crash reporting when the shell is created and exposes the
 * resulting reporter. Injection is handed off to the delegate, which the constructor names by
 * SpaceshipApplicationImpl's class name. errorReporter is null until onShellCreate has run.
 */
package com.meltelio.spaceship.app;

import com.facebook.R;
import com.facebook.acra.ACRA;
import com.facebook.acra.ErrorReporter;
import com.facebook.app.shell.base.delegate.AbstractAppShell;
import com.facebook.app.shell.base.delegate.AppShellDelegate;
import com.facebook.common.errorreporting.ErrorReportingConfig;
import com.facebook.inject.HasInjector;
import com.facebook.inject.Injector;
import com.meltelio.utils.MeltelioErrorReporterProvider;

import java.util.Date;

import javax.annotation.Nullable;

public class SpaceshipAppShell extends AbstractAppShell<AppShellDelegate> implements HasInjector, MeltelioErrorReporterProvider {
    /**
     * Set once, in epoch milliseconds, when this class is first initialized.
     */
    public static final long PROCESS_START_TIME = new Date().getTime();
    @Nullable
    private ErrorReporter errorReporter;

    @Override
    public Injector getInjector() {
        // The delegate must implement HasInjector, or this cast throws ClassCastException.
        return ((HasInjector) getDelegateIfPresent()).getInjector();
    }

    public SpaceshipAppShell() {
        super(SpaceshipApplicationImpl.class.getCanonicalName(), com.facebook.react.common.a.a_2.c);
    }

    @Override
    protected final void onShellCreate() {
        initErrorReporter();
    }

    private void initErrorReporter() {
        SpaceshipAppConsts appConsts = new SpaceshipAppConsts();
        // ACRA.init returns the reporter, which is kept so getErrorReporter can hand it out later.
        this.errorReporter = ACRA.init(new ErrorReportingConfig(this, ErrorReportingConfig.buildReportUri(appConsts.getAppId()).toString(), com.facebook.react.common.a.a_2.a));
        // Tags every report with the app name string resource and the app id.
        this.errorReporter.putCustomData("app", getString(R.string.app_name));
        this.errorReporter.putCustomData("fb_app_id", appConsts.getAppId());
    }

    @Override
    @Nullable
    public ErrorReporter getErrorReporter() {
        return this.errorReporter;
    }
}
