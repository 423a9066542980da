/*
 * Accepts a string only if it still has characters after trimming, counting null as empty; for
 * example null, "" and "  " fail while " a " passes.
 */
package com.meltelio.spaceship.app.tethering;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;

import javax.annotation.Nullable;

final class NonBlankStringPredicate implements Predicate<String> {
    @Override
    public boolean apply(@Nullable String input) {
        return isNonBlank(input);
    }

    private static boolean isNonBlank(@Nullable String input) {
        return !Strings.nullToEmpty(input).trim().isEmpty();
    }
}
