package com.meltelio.storage.settings;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the whole file of a FileBackedPreference (in the app's files folder) as a string.
 */
class PreferenceReader {

    private final FileBackedPreference preference;

    PreferenceReader(FileBackedPreference preference) {
        this.preference = preference;
    }

    /**
     * @throws IOException when the file does not exist or can't be read
     */
    String read() throws IOException {
        InputStream in = preference.context.openFileInput(preference.filename);
        try {
            return CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8));
        } finally {
            in.close();
        }
    }
}
