/*
 * Supplies Stetho's dumpapp with its default plugins plus one that exposes the given analytics
 * logger. StethoInitializer passes it to the initializer builder.
 */
package com.meltelio.debug;

import android.content.Context;

import com.facebook.analytics2.dumper.Analytics2DumperPlugin;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.stetho.DumperPluginsProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.dumpapp.DumperPlugin;

import java.util.ArrayList;
import java.util.List;

final class DumperPluginProvider implements DumperPluginsProvider {
  private final Context context;
  private final Analytics2Logger logger;

  public DumperPluginProvider(Context context, Analytics2Logger loggingSystem) {
    this.context = context;
    this.logger = loggingSystem;
  }

  @Override
  public final Iterable<DumperPlugin> get() {
    // Each call to get builds a fresh list, copying the defaults in order and appending the
    // analytics plugin last.
    final List<DumperPlugin> plugins = new ArrayList<>();
    for (DumperPlugin plugin : Stetho.defaultDumperPluginsProvider(context).get()) {
      plugins.add(plugin);
    }
    plugins.add(new Analytics2DumperPlugin(context, logger));
    return plugins;
  }
}
