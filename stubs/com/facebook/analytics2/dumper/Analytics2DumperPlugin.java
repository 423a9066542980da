// Stand-in for Facebook's Analytics2DumperPlugin: the dumpapp command ("analytics2") that shows a debug build's
// analytics logger. The stand-in keeps the logger it shows.
package com.facebook.analytics2.dumper;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.stetho.dumpapp.DumperPlugin;

public class Analytics2DumperPlugin implements DumperPlugin {
    private final Context context;
    private final Analytics2Logger logger;

    public Analytics2DumperPlugin(Context context, Analytics2Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public String getName() {
        return "analytics2";
    }
}
