package com.meltelio.utils;

final class UtilityHolder {
    /**
     * The private constructor stops instances being created.
     */
    private UtilityHolder() {
    }
}
