/*
 * Provider for TrafficMonitorBase whose get() returns null instead of an instance.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;

public class TrafficMonitorBaseMethodAutoProvider extends AbstractProvider<TrafficMonitorBase>
{
    @Override
    public TrafficMonitorBase get()
    {
        return null;
    }
}
