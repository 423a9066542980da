/*
 * Turns a directory named by a numeric uid into a PidNamePair of that uid and a package name,
 * taken from the PackageManager and passed through InstalledPackageManager.getCanonicalPackage.
 * The first RuntimeException from the lookup switches this mapper to a fixed fallback name for
 * that entry and every later one, so the nameLookupEnabled flag is state shared across calls.
 */
package com.meltelio.network.traffic.uidstat;

import android.content.pm.PackageManager;

import com.google.common.base.Function;
import com.meltelio.utils.InstalledPackageManager;
import com.meltelio.utils.PidNamePair;

import java.io.File;

final class UidEntryMapper implements Function {
    boolean nameLookupEnabled;
    final PackageManager packageManager;
    final UidStatsReader reader;

    UidEntryMapper(UidStatsReader uidStatsReader, PackageManager packageManager) {
        this.reader = uidStatsReader;
        this.packageManager = packageManager;
        this.nameLookupEnabled = true;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a File; any other type throws ClassCastException.
        return readUidEntry((File) obj);
    }

    private PidNamePair readUidEntry(File file) {
        // A name that is not a number, or is too large for an int, throws NumberFormatException,
        // which nothing here catches.
        int parseInt = Integer.parseInt(file.getName());
        String nameForUid;
        if (this.nameLookupEnabled) {
            try {
                // The catch covers both getNameForUid and the getCanonicalPackage step.
                nameForUid = InstalledPackageManager.getCanonicalPackage(this.packageManager.getNameForUid(parseInt));
            } catch (RuntimeException e) {
                // After the first failure, name lookups are skipped for the remaining entries
                nameForUid = "android.unaccounted";
                this.nameLookupEnabled = false;
            }
        } else {
            nameForUid = "android.unaccounted";
        }
        return new PidNamePair(parseInt, nameForUid);
    }
}
