/*
 * Holds a referral update for later execution; run() sends the referral value to the web API with
 * an UpdateReferralCallback bound to this runnable.
 */
package com.meltelio.client;

import com.meltelio.client.listener.RequestListener;

final class UpdateReferralRunnable implements Runnable {
    final RequestListener listener;
    final String referral;
    final Client client;


    UpdateReferralRunnable(Client client, String directedId, RequestListener callback) {
        this.client = client;
        // The constructor's directedId becomes the referral value that is sent.
        this.referral = directedId;
        this.listener = callback;
    }

    @Override
    public final void run() {
        this.client.webApi.updateReferral(this.referral, new UpdateReferralCallback(this));
    }
}
