package com.meltelio.debug;

import android.content.Context;

import com.facebook.analytics2.dumper.Analytics2DumperPlugin;
import com.facebook.analytics2.logger.e;
import com.facebook.stetho.b.k;
import com.facebook.stetho.c;

import java.util.ArrayList;
import java.util.List;

final class DumperPluginProvider implements com.facebook.stetho.a_2 {
  private final Context context;
  private final e logger;

  public DumperPluginProvider(Context context, e loggingSystem) {
    this.context = context;
    this.logger = loggingSystem;
  }

  @Override
  public final Iterable<k> a() {
    final List<k> plugins = new ArrayList<>();
    for (k plugin : c.b(context).a()) {
      plugins.add(plugin);
    }
    plugins.add(new Analytics2DumperPlugin(context, logger));
    return plugins;
  }
}
