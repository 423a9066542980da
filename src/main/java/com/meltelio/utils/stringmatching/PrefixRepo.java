/*
 * Holds literal prefixes and reports whether a string begins with any of them; addLiteralPrefix
 * returns the repo, so calls can be chained.
 */
package com.meltelio.utils.stringmatching;

import java.util.ArrayList;
import java.util.Collection;

public class PrefixRepo {

    private Collection<String> prefixes = new ArrayList<String>();

    public PrefixRepo() {
    }

    public PrefixRepo addLiteralPrefix(String literal) {
        prefixes.add(literal);
        return this;
    }

    public boolean matches(String value) {
        for(String prefix : prefixes) {
            if(value.startsWith(prefix)) {
                return true;
            }
        }
        // Also reached when no prefixes were added.
        return false;
    }
}
