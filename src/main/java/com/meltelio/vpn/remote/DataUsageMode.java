/*
 * Enumerates data-usage modes, each paired with a lowercase string value.
 */
package com.meltelio.vpn.remote;

public enum DataUsageMode {
    ALL("all"),
    METERED("metered");
    
    public String value;

    private DataUsageMode(String value) {
        this.value = value;
    }
}
