/*
 * Callback that TrafficRefresher implementations take through addListeners.
 */
package com.meltelio.traffic;

public interface RefreshListener {
    void onRefresh();
}
