/*
 * Holds a terms-of-service acceptance request so it can run on any executor; run() sends the
 * stored token to the web API with an AcceptTosCallback bound to this runnable.
 */
package com.meltelio.client;

import com.meltelio.client.listener.RequestListener;

final class AcceptTosRunnable implements Runnable {
    final String token;
    final RequestListener listener;
    final Client client;

    AcceptTosRunnable(Client client, String tosVersion, RequestListener callback) {
        this.client = client;
        // The tos version argument is kept as the token sent to the server.
        this.token = tosVersion;
        this.listener = callback;
    }

    @Override
    public final void run() {
        this.client.webApi.acceptTos(this.token, new AcceptTosCallback(this));
    }
}
