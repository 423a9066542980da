/*
 * Sink for named events, with or without a map of properties.
 */
package com.meltelio.analytics;

import java.util.Map;

public interface EventerInterface {
    void addEvent(String str);

    void addEvent(String str, Map<String, ?> map);
}
