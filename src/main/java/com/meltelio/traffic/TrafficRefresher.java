/*
 * Takes any number of refresh listeners and offers a refresh that reports a boolean result.
 */
package com.meltelio.traffic;

public interface TrafficRefresher {
    void addListeners(RefreshListener... refreshListenerArr);

    boolean refresh();
}
