// Stand-in for Facebook's analytics2 SessionManager: the session (one per logger) and the user that the
// batches of events are sent for; the app says who the user is.
package com.facebook.analytics2.logger;

import java.util.UUID;

public abstract class SessionManager {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }

    protected abstract String getUserId();
}
