/*
 * An ArrayList preloaded with four two-letter country codes; entries can still change.
 */
package com.meltelio.spaceship.experiments;

import java.util.ArrayList;

final class ExcludedCountries extends ArrayList<String> {
    ExcludedCountries() {
        add("CN");
        add("RU");
        add("PK");
        add("TR");
    }
}
