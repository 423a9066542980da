/*
 * HashMap preloaded with a fixed set of locale tags, each mapped to a Boolean flag. Only es_ES and
 * th map to true; any tag not listed has no entry, so get returns null for it.
 */
package com.meltelio.spaceship.app.localization;

import java.util.HashMap;

final class SupportOverrideMap extends HashMap<String, Boolean> {
    SupportOverrideMap() {
        put("bn", Boolean.valueOf(false));
        put("de", Boolean.valueOf(false));
        put("en_GB", Boolean.valueOf(false));
        put("es_ES", Boolean.valueOf(true));
        put("es", Boolean.valueOf(false));
        put("fil", Boolean.valueOf(false));
        put("fr", Boolean.valueOf(false));
        put("it", Boolean.valueOf(false));
        put("ms", Boolean.valueOf(false));
        put("nl", Boolean.valueOf(false));
        put("pl", Boolean.valueOf(false));
        put("th", Boolean.valueOf(true));
    }
}
