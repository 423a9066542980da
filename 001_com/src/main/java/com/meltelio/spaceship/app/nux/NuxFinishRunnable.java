package com.meltelio.spaceship.app.nux;

import android.content.Context;

import com.meltelio.client.ClientManager;
import com.meltelio.traffic.CollectionMethodManager;
import com.meltelio.usagestats.PermissionUtils;

final class NuxFinishRunnable implements Runnable {
    final NuxFinisher finisher;
    final NuxStateStore stateStore;
    final ReengagementNotifier notifier;
    final ClientManager clientManager;
    final CollectionMethodManager collectionMethodManager;
    final Context context;

    NuxFinishRunnable(NuxFinisher nuxFinisher, NuxStateStore nuxStateStore, ReengagementNotifier reengagementNotifier, ClientManager clientManager, CollectionMethodManager collectionMethodManager, Context context) {
        this.finisher = nuxFinisher;
        this.stateStore = nuxStateStore;
        this.notifier = reengagementNotifier;
        this.clientManager = clientManager;
        this.collectionMethodManager = collectionMethodManager;
        this.context = context;
    }

    @Override
    public final void run() {
        this.stateStore.setState(NuxState.NUX_FINISHED);
        this.notifier.cancel();
        this.clientManager.registerId("2054734547939601");
        if (!this.collectionMethodManager.isNetworkStatsManager() || PermissionUtils.hasPermission(this.context)) {
            this.clientManager.start();
        }
    }
}
