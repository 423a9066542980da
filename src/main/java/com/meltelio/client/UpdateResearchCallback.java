/*
 * Handles the server's reply to a research version update started by UpdateResearchRunnable. A
 * failure is reported when error reporting is enabled and is then passed to the listener. A
 * success stores the runnable's research version in preferences.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class UpdateResearchCallback implements ResponseHandler {
    final UpdateResearchRunnable updateResearchRunnable;

    UpdateResearchCallback(UpdateResearchRunnable updateResearchRunnable) {
        this.updateResearchRunnable = updateResearchRunnable;
    }

    @Override
    public final void onFailure(Exception updateResearchVersionException) {
        if (ErrorReporting.isEnabled(updateResearchRunnable.client.context)) {
            updateResearchRunnable.client.errorReporter.report("update_research_version failed", updateResearchVersionException);
        }
        this.updateResearchRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(@Nullable aj response) {
        // The stored research version changes only on success, so after a failure preferences keep
        // the previous value.
        this.updateResearchRunnable.client.preferences.researchVersion().set(this.updateResearchRunnable.researchVersion);
    }
}
