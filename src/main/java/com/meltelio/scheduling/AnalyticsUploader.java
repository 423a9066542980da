/*
 * Abstract uploader that runs when Wi-Fi or mobile data connects and the client, battery and
 * interval checks pass. It exports every available table named by buildEvents through
 * ChunkExporter and hands each chunk to an UploadCallback, which logs it as that table's event.
 * Afterwards it records the upload time and vacuums the database. Subclasses supply only the
 * table-to-event map; the gating and the upload order sit in final methods.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.analytics2.logger.bg;
import com.facebook.analytics2.logger.c;
import com.facebook.analytics2.logger.e;
import com.facebook.inject.ar;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.fb;
import com.meltelio.analytics.logger.MeltelioAnalyticsLogger;
import com.meltelio.cache.DatabaseHelper;
import com.meltelio.cache.TableSource;
import com.meltelio.k.table.ChunkExporter;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.networkstate.NetworkStateCallbacks;
import com.meltelio.utils.NetworkType;

import java.io.IOException;
import java.util.Map;

/**
 * Base class for exporters that upload stored table data as analytics events.
 */
public abstract class AnalyticsUploader extends ClientGatedUploadGate
    implements NetworkStateCallbacks {

    /**
     * This is the only interval handed to the gate, so the gate's Wi-Fi interval becomes zero.
     */
    private static final org.a.a.m uploadInterval = org.a.a.m.b(12L);

    private final Context appContext;
    /**
     * These two providers are package-private because UploadCallback reads them when sending each
     * chunk.
     */
    final ar<MeltelioAnalyticsLogger> analyticsProvider;
    final ar<e> loggerProvider;
    private final ar<DatabaseHelper> storeProvider;

    public AnalyticsUploader(Context context,
                             ClientRegistrationSettings clientRegistrationSettings,
                             ar<MeltelioAnalyticsLogger> analyticsProvider,
                             ar<e> loggerProvider,
                             String prefName,
                             ar<DatabaseHelper> storeProvider) {
        super(context, prefName, clientRegistrationSettings, uploadInterval);
        appContext = context;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * Maps each table to the event its data is uploaded with.
     */
    protected abstract ImmutableMap<TableSource, c> buildEvents();

    @Override
    public final synchronized void reset() {
        Map<TableSource, c> tables = buildEvents();
        for (TableSource key : this.filterUploadable(tables.keySet())) {
            try {
                ChunkExporter.exportTable(
                    key, org.a.a.m.a(1L), new UploadCallback(this, tables, key));
            } catch (IOException e) {
                // An IOException ends the loop, which skips markUploaded and vacuum, so the stored
                // time stays old and the next accepted connect exports again.
                throw new RuntimeException(e);
            }
        }
        // The upload time is recorded only after every table has been handed to the exporter, so
        // the interval counts from this point.
        markUploaded();
        storeProvider.a().vacuum();
    }

    private Iterable<TableSource> filterUploadable(Iterable<TableSource> tables) {
        return fb.c(tables, new UploadableFilter(this));
    }

    protected static c createEvent(String type, String appendix) {
        return c.a(type, appendix, false, bg.CLIENT_EVENT, true);
    }

    protected static c createLogEvent(String type, String appendix) {
        return c.a(type, appendix);
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onWifiDisconnected() {
    }

    @Override
    public final void onMobileDisconnected() {
    }

    @Override
    public final void onWifiConnected() {
        final NetworkType networkType = NetworkType.WIFI;
        final BatteryStatus batteryStatus = BatteryStatus.getBatteryStatus(appContext);
        // This is the client-gated check, so the server flag, registration, pause state, battery
        // and the Wi-Fi interval must all pass before reset runs.
        if (this.handleBatteryStatus(networkType, batteryStatus)) {
            this.reset();
        }
    }

    @Override
    public final void onMobileConnected() {
        final NetworkType networkType = NetworkType.MOBILE_OTHER;
        final BatteryStatus batteryStatus = BatteryStatus.getBatteryStatus(appContext);
        // Mobile connections are checked against uploadInterval rather than the zero Wi-Fi
        // interval.
        if (this.handleBatteryStatus(networkType, batteryStatus)) {
            this.reset();
        }
    }
}
