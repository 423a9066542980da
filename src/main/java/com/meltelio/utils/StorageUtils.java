package com.meltelio.utils;

import android.os.Build;
import android.os.StatFs;

import com.google.common.io.Files;

import java.io.File;

public final class StorageUtils {
    /**
     * Iterates through the given directory tree to compute the total size of its files.
     * @param directory directory from which to calculate size
     * @return number of bytes contained within given directory
     */
    public static long getDirectorySize(File directory) {
        long directorySizeInBytes = 0;

        for (final File f: Files.fileTraverser().depthFirstPreOrder(directory)) {
            if (f.isFile()) {
                directorySizeInBytes += f.length();
            }
        }

        return directorySizeInBytes;
    }

    public static long getAvailableBytes(File file) {
        long result = 0L; // Additional bytes we have available.
        StatFs statFs;
        try {
            statFs = new StatFs(file.getAbsolutePath());
        } catch (IllegalArgumentException ill) {
            return result;
        }
        try {
            if (Build.VERSION.SDK_INT < 18) {
                final long availableBlocks = statFs.getAvailableBlocks();
                final long blockSizeInBytes = statFs.getBlockSize();
                result = blockSizeInBytes * availableBlocks;
            } else {
                result = statFs.getAvailableBytes();
            }
        } catch (NullPointerException ex) {}
        return result;
    }
}
