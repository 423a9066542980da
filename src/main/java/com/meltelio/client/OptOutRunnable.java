/*
 * Holds an opt-out choice for later execution; run() sends the flag to the web API with an
 * OptOutCallback bound to this runnable.
 */
package com.meltelio.client;

import com.meltelio.client.listener.RequestListener;

final class OptOutRunnable implements Runnable {
    final boolean optOut;
    final RequestListener listener;
    final Client client;

    OptOutRunnable(Client client, boolean optOut, RequestListener callback) {
        this.client = client;
        this.optOut = optOut;
        this.listener = callback;
    }

    @Override
    public final void run() {
        this.client.webApi.updateOptOut(this.optOut, new OptOutCallback(this));
    }
}
