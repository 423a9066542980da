/*
 * Creates a new DataEventSyncPlugin on each get call, giving it the DataEventSettings that the
 * event module resolves through this provider.
 */
package com.meltelio.spaceship.event.data;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.event.EventModule;

public class DataEventSyncPluginAutoProvider extends AbstractProvider<DataEventSyncPlugin> {
    @Override
    public DataEventSyncPlugin get() {
        return new DataEventSyncPlugin(EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSettings$xXXACCESS_METHOD(this));
    }
}
