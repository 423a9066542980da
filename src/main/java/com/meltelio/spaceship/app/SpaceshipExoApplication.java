/*
 * Acts as the process's Application class and hands real startup to SpaceshipExoApplicationImpl,
 * whose class name goes to the exopackage base together with the build's exopackage flags. Error
 * reporting is set up in onBaseContextAttached. ACRA is initialized with a config keyed by the app
 * ID, and reports are tagged with the app name and the app ID. getInjector forwards to the
 * delegate. getErrorReporter returns the reporter, or null if called before the base context is
 * attached.
 */
package com.meltelio.spaceship.app;

import android.app.Application;

import com.facebook.R;
import com.facebook.acra.ACRA;
import com.facebook.acra.ErrorReporter;
import com.facebook.common.errorreporting.ErrorReportingConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.HasInjector;
import com.facebook.buck.android.support.exopackage.ApplicationLike;
import com.facebook.buck.android.support.exopackage.ExopackageApplication;
import com.facebook.react.common.build.ReactBuildConfig;
import com.meltelio.spaceship.app.SpaceshipAppConsts;
import com.meltelio.utils.MeltelioErrorReporterProvider;

import javax.annotation.Nullable;

public class SpaceshipExoApplication
        extends ExopackageApplication<ApplicationLike>
        implements HasInjector, MeltelioErrorReporterProvider {

    @Nullable
    private ErrorReporter errorReporter;

    public SpaceshipExoApplication() {
        super(SpaceshipExoApplicationImpl.class.getCanonicalName(), ReactBuildConfig.EXOPACKAGE_FLAGS);
    }

    @Override
    public FbInjector getInjector() {
        // The cast assumes the delegate implements HasInjector, which SpaceshipExoApplicationImpl
        // does.
        return ((HasInjector)getDelegateIfPresent()).getInjector();
    }

    @Override
    protected final void onBaseContextAttached() {
        initErrorReporter();
    }

    private void initErrorReporter() {
        errorReporter = createErrorReporter(this);
    }

    private static ErrorReporter createErrorReporter(Application application) {
        final SpaceshipAppConsts appConsts = new SpaceshipAppConsts();

        final ErrorReportingConfig config = new ErrorReportingConfig(
                application,
                ErrorReportingConfig.forAppId(appConsts.getAppId()).toString(),
                ReactBuildConfig.DEBUG);

        final ErrorReporter rv = ACRA.init(config);
        rv.putCustomData("app", application.getString(R.string.app_name));
        rv.putCustomData("fb_app_id", appConsts.getAppId());
        return rv;
    }

    @Override
    @Nullable
    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }
}
