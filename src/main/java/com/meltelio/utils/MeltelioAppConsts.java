package com.meltelio.utils;

/**
 * The ids and names that an app of the Meltelio family identifies itself with.
 */
public interface MeltelioAppConsts {
    String getAppId();

    String getClientToken();

    String getFbAppId();

    String getFbClientToken();

    String getModuleNameForAnalytics();
}
