package com.meltelio.storage.settings;

import com.google.common.base.Optional;

/**
 * A boolean option fixed in code: always present with the given value, and read-only.
 */
class HardCodedBooleanOption extends Options.ReadOnlyOption<Boolean> {

    private final boolean value;

    HardCodedBooleanOption(boolean value) {
        this.value = value;
    }

    @Override
    public Optional<Boolean> get() {
        return Optional.of(value);
    }
}
