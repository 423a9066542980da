/*
 * Holds an email address update for later execution; run() sends the address to the web API with
 * an UpdateEmailCallback bound to this runnable.
 */
package com.meltelio.client;

import com.meltelio.client.listener.RequestListener;

final class UpdateEmailRunnable implements Runnable {
    final RequestListener listener;
    final String email;
    final Client client;


    UpdateEmailRunnable(Client client, String email, RequestListener callback) {
        this.client = client;
        this.email = email;
        this.listener = callback;
    }

    @Override
    public final void run() {
        this.client.webApi.updateEmailAddress(this.email, new UpdateEmailCallback(this));
    }
}
