/*
 * Builds the TrafficSnapshotTable that the logger uses. It resolves one value through this
 * provider and passes it to TrafficModule.createLoggerTable.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.logging.TrafficSnapshotTable;

public class TrafficSnapshotTable_com_meltelio_network_traffic_logging_TrafficLoggerTableMethodAutoProvider extends AbstractProvider<TrafficSnapshotTable>
{
    @Override
    public TrafficSnapshotTable get()
    {
        // Takes the same input as the snapshot-manager table provider, but uses a different
        // factory method.
        return TrafficModule.createLoggerTable(TrafficModule.$ul_$xXXcom_meltelio_network_traffic_logging_TrafficSnapshotTableProvider$xXXACCESS_METHOD(this));
    }
}
