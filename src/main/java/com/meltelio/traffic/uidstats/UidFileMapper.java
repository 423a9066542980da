/*
 * Maps a uid directory to a uid and package name, looking the name up through the package manager
 * and falling back to a fixed placeholder name.
 */
package com.meltelio.traffic.uidstats;

import android.content.pm.PackageManager;

import com.google.common.base.Function;
import com.meltelio.utils.LimitSettings;
import com.meltelio.utils.UidPackage;

import java.io.File;

final class UidFileMapper implements Function<File, UidPackage> {
    /**
     * Starts true and is only ever switched off, by a failed lookup; the mapper keeps this state
     * across calls.
     */
    boolean nameLookupEnabled;
    final PackageManager packageManager;
    final UidTrafficSource trafficSource;

    UidFileMapper(UidTrafficSource trafficSource, PackageManager packageManager) {

        this.trafficSource = trafficSource;
        this.packageManager = packageManager;
        nameLookupEnabled = true;

    }

    private UidPackage toUidPackage(File uidDirectory) {

        String name;
        int uid;
        // The directory name must parse as a decimal int; otherwise parseInt throws
        // NumberFormatException.
        uid = Integer.parseInt(uidDirectory.getName());
        if (!nameLookupEnabled) {
            name = "android.unaccounted";
        } else {
            try {
                name = LimitSettings.toPackageName(packageManager.getNameForUid(uid));
            } catch (RuntimeException ex) {
                // After the first failure, skip the lookup for all remaining uids.
                nameLookupEnabled = false;
                name = "android.unaccounted";
            }
        }
        return new UidPackage(uid, name);

    }

    @Override
    public final UidPackage apply(File from) {

        return toUidPackage(from);
    }
}
