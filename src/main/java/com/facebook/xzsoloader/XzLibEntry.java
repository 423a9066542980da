package com.facebook.xzsoloader;

import com.facebook.soloader.z;

/**
 * Entry in the xzs lib list.
 */
final class XzLibEntry extends z {

    /**
     * Decompressed byte length of this library's member in the xzs stream.
     */
    final int size;
    /**
     * Negative for an unsupported ABI. Lower is preferred.
     */
    final int abiIndex;

    /**
     * Whether this is the entry chosen among all entries that share the same library name.
     */
    boolean selected;

    XzLibEntry(String soName, String hash, int size, int abiIndex) {
        super(soName, hash);
        this.size = size;
        this.abiIndex = abiIndex;
    }
}
