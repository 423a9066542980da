// Stand-in for Stetho's dumpapp DumperPlugin: a named command of the dumpapp tool.
package com.facebook.stetho.dumpapp;

public interface DumperPlugin {
    String getName();
}
