/*
 * Enumerates scopes, all or background, each paired with a lowercase string value.
 */
package com.meltelio.vpn.remote;

public enum ScopeType {
    ALL("all"),
    BACKGROUND("background");
    
    public String value;

    private ScopeType(String value) {
        this.value = value;
    }
}
