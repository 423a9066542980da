package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.analytics2.logger.AnalyticsEvent;
import com.facebook.analytics2.logger.AnalyticsLogger;
import com.facebook.analytics2.logger.EventType;
import com.facebook.inject.Lazy;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.fg;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.network.NetworkConnectivityListener;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.SyncableEntity;
import com.meltelio.storage.table.CsvBatchesUploadHelper;
import com.meltelio.utils.NetworkType;

import java.io.IOException;
import java.util.Map;

import org.a.a.n;

public abstract class MeltelioTablesUploader
    extends TosRequiredSmartScheduledTask implements NetworkConnectivityListener {

  private final Context context;
  private static final n uploadInterval = n.b(12L);

  final AnalyticsLogger analyticsLogger;
  private final Lazy<DatabaseWrapper> databaseProvider;

  public MeltelioTablesUploader(
      Context context,
      ClientRegistrationSettings clientRegistrationSettings,
      AnalyticsLogger analyticsLogger,
      String keyForLastUploadTime,
      Lazy<DatabaseWrapper> databaseProvider) {

    super(context, keyForLastUploadTime, clientRegistrationSettings, uploadInterval);
    this.context = context;
    this.analyticsLogger = analyticsLogger;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public boolean callWithInitialState() {
    return false;
  }

  protected abstract ImmutableMap<SyncableEntity, AnalyticsEvent> getEntitiesToUpload();

  @Override
  public synchronized void run() {
    Map<SyncableEntity, AnalyticsEvent> entitiesToSync = getEntitiesToUpload();

    Iterable<SyncableEntity> toUpload = filterEntities(entitiesToSync.keySet());

    for (SyncableEntity entity : toUpload) {
      try {
        CsvBatchesUploadHelper.syncCsvBatchesPartitionedByDates(
            entity, 0L, n.a(1L), 1024, new BatchUploadCallback(MeltelioTablesUploader.this, entitiesToSync, entity));
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    recordRun();

    databaseProvider.get().vacuum();
  }

  private Iterable<SyncableEntity> filterEntities(Iterable<SyncableEntity> toFilter) {
    return fg.c(toFilter, new UploadableEntityFilter(this));
  }

  protected static AnalyticsEvent createEvent(String eventName, String appId) {
    return AnalyticsEvent.createWithOptions(eventName, appId, false, EventType.CLIENT_EVENT, true);
  }

  protected static AnalyticsEvent createSimpleEvent(String eventName, String appId) {
    return AnalyticsEvent.create(eventName, appId);
  }

  @Override
  public void onConnectedToMobile() {
    boolean shouldUpload = shouldRunNow(NetworkType.MOBILE_OTHER, BatteryStatus.getBatteryStatus(context));
    Boolean.valueOf(shouldUpload);
    if (shouldUpload) {
      run();
    }
  }

  @Override
  public void onConnectedToWifi() {
    if (shouldRunNow(NetworkType.WIFI, BatteryStatus.getBatteryStatus(context))) {
      run();
    }
  }

  @Override
  public void onNotConnectedToMobile() {}

  @Override
  public void onNotConnectedToWifi() {}
}
