package com.meltelio.storage.settings;

import com.google.common.base.Optional;

/**
 * A boolean option kept in the file of a FileBackedPreference.
 */
class BooleanPreferenceOption implements Options.Option<Boolean> {

    private final FileBackedPreference pref;

    BooleanPreferenceOption(FileBackedPreference pref) {
        this.pref = pref;
    }

    @Override
    public Optional<Boolean> get() {
        return pref.getBoolean();
    }

    @Override
    public void set(Boolean value) {
        pref.setBoolean(value);
    }
}
