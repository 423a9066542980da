/*
 * Supplies a TrafficDataSourceSpec by resolving three values through this provider and handing
 * them to TrafficModule.selectTrafficSource, which makes the choice between sources.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;

public class TrafficDataSourceSpecMethodAutoProvider extends AbstractProvider<TrafficDataSourceSpec>
{
    @Override
    public TrafficDataSourceSpec get()
    {
        // The provider itself holds no state, so each get() call repeats the resolution and the
        // selection.
        return TrafficModule.selectTrafficSource(TrafficModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_trafficstats_TrafficStatsDataSourceSpec$x3E$xXXACCESS_METHOD(this), TrafficModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_uidstats_UidDataSourceSpec$x3E$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this));
    }
}
