package com.meltelio.storage.settings;

/**
 * An integer option that always has a value: when unset, the default value is stored and returned.
 */
class AlwaysAvailableIntegerOption extends Options.AlwaysAvailableOptionWrapper<Integer> {

    private final int defaultValue;

    AlwaysAvailableIntegerOption(Options.Option<Integer> option, int defaultValue) {
        super(option);
        this.defaultValue = defaultValue;
    }

    @Override
    protected Integer createDefaultValue() {
        return defaultValue;
    }
}
