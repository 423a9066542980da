/*
 * Acts as the application delegate: on create it builds the dependency injector from the app's
 * library modules, then installs debug tools in debug builds only. The injector is built only when
 * the current process has a null or empty private name. getInjector and initializeDI share
 * mInjector through this object's monitor, so other threads can block until the injector exists.
 * After the injector is published, an AppBootstrap is started. The memory, terminate and
 * configuration callbacks are empty.
 */
package com.meltelio.spaceship.app;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.common.build.BuildInfo;
import com.facebook.common.process.ProcessName;
import com.facebook.debug.tools.DebugTools;
import com.facebook.inject.ApplicationDelegate;
import com.facebook.inject.FbInjector;
import com.facebook.inject.LibraryModule;
import com.facebook.proguard.annotations.DoNotStrip;

import java.util.List;

@DoNotStrip

public class SpaceshipExoApplicationImpl implements ApplicationDelegate {

  private final Application mApplicationContext;
  /**
   * Null until initializeDI runs in a process with no private name; guarded by this object's
   * monitor.
   */
  private FbInjector mInjector;

  @DoNotStrip
  public SpaceshipExoApplicationImpl(final Application applicationContext) {
    mApplicationContext = applicationContext;
  }

  @Override
  public Application getApplicationContext() {
    return mApplicationContext;
  }

  @Override
  public void onCreate() {
    initializeDI();
    if (BuildInfo.isDebugBuild()) {
      DebugTools.install();
    }
  }

  @Override
  public void onLowMemory() {
  }

  @Override
  public void onTrimMemory(int level) {
  }

  @Override
  public void onTerminate() {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public Object getSystemService(String name) {
    // Not supported
    return null;
  }

  // Blocks until the injector has been created
  public synchronized FbInjector getInjector(){
    try {
      // Loops rather than waiting once because wait() may return without a notify; in a process
      // with a private name mInjector is never set, so a caller there waits until interrupted.
      while (mInjector==null) {
        this.wait();
      }
      return mInjector;
    } catch (InterruptedException e) {
      // Interruption is turned into an unchecked exception, so callers need no throws clause.
      throw new RuntimeException(e);
    }
  }

  private void initializeDI() {
    String processName = ProcessName.current().getPrivateName();
    if (processName == null || processName.isEmpty()) {
      final List<LibraryModule> extraModules = SpaceshipModules.getAll();

      // Assignment and notifyAll share the monitor that getInjector waits on, so woken threads see
      // the new injector.
      synchronized (this) {
        mInjector = FbInjector.create(this.getApplicationContext(), extraModules);
        this.notifyAll();
      }

      // Runs only after the injector exists and all waiters have been notified.
      final AppBootstrap appBootstrap = new AppBootstrap(getApplicationContext());
      appBootstrap.start();
    }

  }
}
