/*
 * Collects compiled patterns from literals, regexes or literal prefixes, and reports whether a
 * whole string matches any of them; each add method returns the repo, so calls can be chained.
 */
package com.meltelio.utils.stringmatching;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

public class RegexRepo {

    private Collection<Pattern> patterns = new ArrayList<Pattern>();

    public RegexRepo() {
    }

    public RegexRepo addLiteral(String literal) {
        this.patterns.add(Pattern.compile(literal, Pattern.LITERAL));
        return this;
    }

    public RegexRepo addRegex(String regex) {
        this.patterns.add(Pattern.compile(regex));
        return this;
    }

    public RegexRepo addLiteralPrefix(String literal) {
        // Quoting keeps the prefix literal, and the trailing .* lets the rest of a single-line
        // value be anything.
        this.patterns.add(Pattern.compile("^"+Pattern.quote(literal)+".*"));
        return this;
    }

    public boolean matches(String value) {
        for(Pattern pattern : patterns) {
            // matches() needs the whole string to fit, so a pattern from addLiteral accepts only
            // that exact text.
            if(pattern.matcher(value).matches()) return true;
        }
        return false;
    }
}
