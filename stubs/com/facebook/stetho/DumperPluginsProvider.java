// Stand-in for Stetho's DumperPluginsProvider: the dumpapp plugins that a debug build offers.
package com.facebook.stetho;

import com.facebook.stetho.dumpapp.DumperPlugin;

public interface DumperPluginsProvider {
    Iterable<DumperPlugin> get();
}
