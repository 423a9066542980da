/*
 * Gives the Analytics2 session manager a user id that is always the string "0".
 */
package com.meltelio.analytics;

import com.facebook.analytics2.logger.SessionManager;

public class MeltelioAnalytics2SessionManager extends SessionManager {
    @Override
    protected final String getUserId() {
        return "0";
    }
}
