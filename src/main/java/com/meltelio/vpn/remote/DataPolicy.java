/*
 * Data policy choices, each carrying its lowercase string in value.
 */
package com.meltelio.vpn.remote;

public enum DataPolicy {
    ALL("all"),
    METERED("metered");

    public String value;

    private DataPolicy(String value) {
        this.value = value;
    }
}
