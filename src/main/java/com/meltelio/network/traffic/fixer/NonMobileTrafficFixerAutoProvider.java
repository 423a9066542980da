/*
 * Supplies the fixer to the injector through its no-argument constructor, so the fixer starts with
 * the default filter.
 */
package com.meltelio.network.traffic.fixer;

import com.facebook.inject.av;

public class NonMobileTrafficFixerAutoProvider extends av<NonMobileTrafficFixer> {
    @Override
    public NonMobileTrafficFixer get() {
        return new NonMobileTrafficFixer();
    }
}
