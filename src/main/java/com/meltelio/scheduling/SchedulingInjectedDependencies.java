/*
 * Holds a SchedulingController, an ExecutorService and an ErrorLogger, all filled in by the
 * constructor from the application's injector. bindToInjector chooses the path based on the static
 * flag com.facebook.ultralight.l.a. When the flag is set, each field is assigned directly from its
 * provider method. When it is not, the object is handed to FbInjector.a for injection.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.bf;
import com.facebook.ultralight.Inject;
import com.meltelio.utils.AppServiceModule;
import com.meltelio.utils.logging.ErrorLogger;

import java.util.concurrent.ExecutorService;

public class SchedulingInjectedDependencies implements com.facebook.inject.g {

  public SchedulingInjectedDependencies(Context context) {
    // The fields are non-final and unset until this call completes, so they are usable only after
    // construction returns.
    SchedulingInjectedDependencies.bindToInjector(context, this);
  }

  @Inject
  SchedulingController scheduler;
  @Inject
  ExecutorService executor;
  @Inject
  ErrorLogger networkMonitor;

  private final static void bindToInjector(Context context, SchedulingInjectedDependencies injectedDependencies) {
    if (com.facebook.ultralight.l.a) {
      injectFields(FbInjector.get(context), injectedDependencies);
    } else {
      FbInjector.a(SchedulingInjectedDependencies.class, injectedDependencies, context);
    }
  }

  private static void injectFields(bf applicationInjector, SchedulingInjectedDependencies injectedDependencies) {
    injectedDependencies.scheduler = SchedulingInjectorModule.provideScheduler(applicationInjector);
    injectedDependencies.executor = AppServiceModule.provideExecutorService(applicationInjector);
    injectedDependencies.networkMonitor = ErrorLogger.getInstance(applicationInjector);
  }
}
