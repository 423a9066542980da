package com.meltelio.storage.settings;

import android.content.Context;

import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Replaces the file of a FileBackedPreference (in the app's files folder) with a string.
 */
class PreferenceWriter {

    private final FileBackedPreference preference;

    PreferenceWriter(FileBackedPreference preference) {
        this.preference = preference;
    }

    void write(String value) throws IOException {
        OutputStream out = preference.context.openFileOutput(preference.filename, Context.MODE_PRIVATE);
        try {
            out.write(value.getBytes(Charsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
