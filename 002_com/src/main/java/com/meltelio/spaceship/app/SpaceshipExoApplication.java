package com.meltelio.spaceship.app;

import android.app.Application;

import com.facebook.R;
import com.facebook.acra.ACRA;
import com.facebook.acra.ErrorReporter;
import com.facebook.common.errorreporting.ErrorReportingConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.HasInjector;
import com.facebook.o.a.a.a.b_2;
import com.facebook.o.a.a.a.e;
import com.facebook.react.common.a.a_2;
import com.meltelio.spaceship.common.SpaceshipAppConsts;
import com.meltelio.utils.MeltelioErrorReporterProvider;

import javax.annotation.Nullable;

public class SpaceshipExoApplication
        extends b_2<e>
        implements HasInjector, MeltelioErrorReporterProvider {

    @Nullable
    private ErrorReporter errorReporter;

    public SpaceshipExoApplication() {
        super(SpaceshipExoApplicationImpl.class.getCanonicalName(), a_2.c);
    }

    @Override
    public FbInjector getInjector() {
        return ((HasInjector)getDelegateIfPresent()).getInjector();
    }

    @Override
    protected final void a() {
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
                a_2.a);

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
