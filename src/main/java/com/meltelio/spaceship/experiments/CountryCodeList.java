/*
 * Fixed list of four two-letter country codes added in the constructor; as an ArrayList it stays
 * modifiable.
 */
package com.meltelio.spaceship.experiments;

import java.util.ArrayList;

final class CountryCodeList extends ArrayList<String> {
    CountryCodeList() {
        add("CN");
        add("RU");
        add("PK");
        add("TR");
    }
}
