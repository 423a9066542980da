/*
 * Carries out application startup behind the exopackage Application. onCreate builds the injector
 * from SpaceshipApplicationHelper's module list, runs SpaceshipInitializer with it, and installs
 * debug tools on debug builds. The injector field is the shared state. It is assigned and
 * announced with notifyAll under the instance lock, and getInjector waits on that same lock until
 * the field is non-null, so a caller on another thread that asks early blocks instead of getting
 * null. The other lifecycle callbacks do nothing.
 */
package com.meltelio.spaceship.app;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.common.build.BuildUtils;
import com.facebook.debug.tools.DebugTools;
import com.facebook.inject.FbInjector;
import com.facebook.inject.HasInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.buck.android.support.exopackage.ApplicationLike;
import com.facebook.proguard.annotations.DoNotStrip;

import java.util.List;

@DoNotStrip
public class SpaceshipExoApplicationImpl implements HasInjector, ApplicationLike {
    private final Application applicationContext;
    private FbInjector injector;

    @DoNotStrip
    public SpaceshipExoApplicationImpl(final Application applicationContext) {
        super();
        this.applicationContext = applicationContext;
    }

    public Application getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void onCreate() {
        List<InjectionModule> modules = SpaceshipApplicationHelper.getModules();

        synchronized (this) {
            injector = FbInjector.create(getApplicationContext(), modules);
            notifyAll();
        }

        new SpaceshipInitializer(getApplicationContext()).initialize(injector);

        if (BuildUtils.isDebugBuild()) {
            DebugTools.install();
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(final int level) {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
    }

    @Override
    public synchronized FbInjector getInjector() {
        try {
            while (injector == null) {
                wait();
            }
            return injector;
        } catch (InterruptedException e) {
            // An interrupted wait is rethrown unchecked because this method declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }
}
