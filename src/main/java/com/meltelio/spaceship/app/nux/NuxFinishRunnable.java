/*
 * Ends onboarding using the dependencies captured at construction. It marks the nested
 * SpaceshipNuxManager state finished, cancels the reengagement notification and accepts the terms
 * of service. It then ensures registration, unless collection uses network stats and usage-stats
 * access is not yet approved.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;

import com.meltelio.client.RegistrationManager;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.utils.UsageStatsUtils;

final class NuxFinishRunnable implements Runnable {
    final NuxFinisher finisher;
    final SpaceshipNuxManager stateStore;
    final SpaceshipNuxReengagementNotificationService notifier;
    final RegistrationManager clientManager;
    final TrafficCollectionMethodManager collectionMethodManager;
    final Context context;

    NuxFinishRunnable(NuxFinisher nuxFinisher, SpaceshipNuxManager nuxStateStore, SpaceshipNuxReengagementNotificationService reengagementNotifier, RegistrationManager clientManager, TrafficCollectionMethodManager collectionMethodManager, Context context) {
        this.finisher = nuxFinisher;
        this.stateStore = nuxStateStore;
        this.notifier = reengagementNotifier;
        this.clientManager = clientManager;
        this.collectionMethodManager = collectionMethodManager;
        this.context = context;
    }

    @Override
    public final void run() {
        // The state change and the notification cancel come ahead of the client calls, so they
        // still happen if acceptTos or registration throws.
        this.stateStore.setNuxState(SpaceshipNuxManager.NuxState.NUX_FINISHED);
        this.notifier.cancelNotification();
        this.clientManager.acceptTos("2054734547939601");
        // Registration runs when network stats are not in use, or when they are and usage-stats
        // access is approved. For example, network stats without approval skips it.
        if (!this.collectionMethodManager.isUsingNetworkStats() || UsageStatsUtils.isUsageStatsApproved(this.context)) {
            this.clientManager.ensureRegistrationAndExtra();
        }
    }
}
