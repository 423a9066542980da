/*
 * Starts Stetho with the default WebKit inspector modules and a dumpapp whose plugins include one
 * for the given analytics logger.
 */
package com.meltelio.debug;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.stetho.Stetho;

public final class StethoInitializer {
  public static void initialize(Context context, Analytics2Logger loggingSystem) {
    Stetho.initialize(Stetho.newInitializerBuilder(context)
        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(context))
        .enableDumpapp(new DumperPluginProvider(context, loggingSystem))
        .build());
  }
}
