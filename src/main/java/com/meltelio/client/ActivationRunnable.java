/*
 * Holds an activation request for later execution; run() asks the web API to activate, with an
 * ActivationCallback bound to this runnable.
 */
package com.meltelio.client;

import com.meltelio.client.listener.RequestListener;

final class ActivationRunnable implements Runnable {
    final RequestListener listener;
    final Client client;

    ActivationRunnable(Client client, RequestListener callback) {
        this.client = client;
        this.listener = callback;
    }

    @Override
    public final void run() {
        this.client.webApi.activate(new ActivationCallback(this));
    }
}
