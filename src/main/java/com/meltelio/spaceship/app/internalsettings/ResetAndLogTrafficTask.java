/*
 * Runnable that resets the NetworkStatsTable behind the registrar's settings and then logs a fixed
 * sample under NetworkType.MOBILE. The sample covers two apps.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.google.common.collect.ImmutableMap;
import com.meltelio.traffic.InteractivityTraffic;
import com.meltelio.traffic.NetworkType;
import com.meltelio.traffic.RxTxBytes;
import com.meltelio.traffic.logging.NetworkStatsTable;
import com.meltelio.traffic.logging.TrafficSnapshot;

final class ResetAndLogTrafficTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    ResetAndLogTrafficTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    /**
     * clear is called before logTraffic, so the sample is written after the reset and not before
     * it. The sample gives app1 the pairs 1,2 and 3,4, and app2 the pairs 5,6 and 7,8.
     */
    @Override
    public final void run() {
        ((NetworkStatsTable) this.actionRegistrar.settings.networkStatsTableLazy.a()).clear();
        ((NetworkStatsTable) this.actionRegistrar.settings.networkStatsTableLazy.a()).logTraffic(ImmutableMap.of(NetworkType.MOBILE, new TrafficSnapshot(ImmutableMap.of("app1", new InteractivityTraffic(new RxTxBytes(1L, 2L), new RxTxBytes(3L, 4L)), "app2", new InteractivityTraffic(new RxTxBytes(5L, 6L), new RxTxBytes(7L, 8L))))));
    }
}
