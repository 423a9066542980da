/*
 * Handles the server's reply to a referral update started by UpdateReferralRunnable. A failure is
 * reported when error reporting is enabled and is then passed to the listener. A success only
 * marks the referral as updated in preferences.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class UpdateReferralCallback implements ResponseHandler {
    final UpdateReferralRunnable updateReferralRunnable;

    UpdateReferralCallback(UpdateReferralRunnable updateReferralRunnable) {
        this.updateReferralRunnable = updateReferralRunnable;
    }

    @Override
    public final void onFailure(Exception updateReferralException) {
        if (ErrorReporting.isEnabled(updateReferralRunnable.client.context)) {
            this.updateReferralRunnable.client.errorReporter.report("update_referral failed", updateReferralException);
        }
        // The listener hears of the failure whether or not the error was reported.
        this.updateReferralRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(@Nullable aj response) {
        this.updateReferralRunnable.client.preferences.referralUpdated().set(true);
    }
}
