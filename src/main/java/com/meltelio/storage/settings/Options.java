package com.meltelio.storage.settings;

public class Options {
    public static Options$AlwaysAvailableOption<Integer> makeAlwaysAvailableInteger(FileBackedPreference pref, int defaultValue) {
        return new AlwaysAvailableIntegerOption(Options.makeInteger(pref), defaultValue);
    }
    public static Options$AlwaysAvailableOption<Boolean> makeAlwaysAvailableBoolean(FileBackedPreference pref, boolean defaultValue) {
        return new AlwaysAvailableBooleanOption(Options.makeBoolean(pref), defaultValue);
    }
    public static Options$Option<Boolean> makeBoolean(FileBackedPreference pref) {
        return new BooleanPreferenceOption(pref);
    }
    public static Options$Option<Boolean> hardCodedBoolean(boolean value) {
        return new HardCodedBooleanOption(value);
    }
    public static Options$Option<Integer> makeInteger(FileBackedPreference pref) {
        return new IntegerPreferenceOption(pref);
    }
    public static Options$Option<String> makeString(FileBackedPreference pref) {
        return new StringPreferenceOption(pref);
    }
}
