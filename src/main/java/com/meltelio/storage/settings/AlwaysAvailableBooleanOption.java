package com.meltelio.storage.settings;

/**
 * A boolean option that always has a value: when unset, the default value is stored and returned.
 */
class AlwaysAvailableBooleanOption extends Options.AlwaysAvailableOptionWrapper<Boolean> {

    private final boolean defaultValue;

    AlwaysAvailableBooleanOption(Options.Option<Boolean> option, boolean defaultValue) {
        super(option);
        this.defaultValue = defaultValue;
    }

    @Override
    protected Boolean createDefaultValue() {
        return defaultValue;
    }
}
