package com.meltelio.storage.settings;

import com.google.common.base.Optional;

/**
 * A string option kept in the file of a FileBackedPreference.
 */
class StringPreferenceOption implements Options.Option<String> {

    private final FileBackedPreference pref;

    StringPreferenceOption(FileBackedPreference pref) {
        this.pref = pref;
    }

    @Override
    public Optional<String> get() {
        return pref.getString();
    }

    @Override
    public void set(String value) {
        pref.setString(value);
    }
}
