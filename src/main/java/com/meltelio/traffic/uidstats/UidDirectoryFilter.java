/*
 * File filter that accepts only directories whose names are all digits, so each accepted entry can
 * be read as a numeric uid.
 */
package com.meltelio.traffic.uidstats;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

final class UidDirectoryFilter implements FileFilter {
    final UidTrafficSource trafficSource;

    UidDirectoryFilter(UidTrafficSource trafficSource) {

        this.trafficSource = trafficSource;
    }

    @Override
    public final boolean accept(File f) {

        return f.isDirectory() && TextUtils.isDigitsOnly(f.getName());
    }
}
