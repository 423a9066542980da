package com.meltelio.storage.settings;

import com.google.common.base.Optional;

/**
 * An integer option kept in the file of a FileBackedPreference.
 */
class IntegerPreferenceOption implements Options.Option<Integer> {

    private final FileBackedPreference pref;

    IntegerPreferenceOption(FileBackedPreference pref) {
        this.pref = pref;
    }

    @Override
    public Optional<Integer> get() {
        return pref.getInt();
    }

    @Override
    public void set(Integer value) {
        pref.setInt(value);
    }
}
