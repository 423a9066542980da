package com.meltelio.utils;

import com.facebook.R;

/**
 * How SizeFormatter names bytes.
 */
public enum SizeFormatter$SuffixMode {
    Long(R.plurals.bytes_suffix);

    private final int bytesSuffixResourceId;

    SizeFormatter$SuffixMode(int bytesSuffixResourceId) {
        this.bytesSuffixResourceId = bytesSuffixResourceId;
    }

    public int getBytesSuffixResourceId() {
        return bytesSuffixResourceId;
    }
}
