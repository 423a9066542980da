/*
 * Selects directories whose names are made only of digits, such as a folder named 10057.
 */
package com.meltelio.network.traffic.uidstat;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

final class UidDirectoryFilter implements FileFilter {
    final UidStatsReader reader;

    UidDirectoryFilter(UidStatsReader uidStatsReader) {
        this.reader = uidStatsReader;
    }

    @Override
    public final boolean accept(File file) {
        // Plain files fail the first check even when their names are numeric.
        return file.isDirectory() && TextUtils.isDigitsOnly(file.getName());
    }
}
