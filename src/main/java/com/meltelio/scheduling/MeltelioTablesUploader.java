/*
 * Uploads a subclass-chosen set of stored entities as CSV batches whenever a network connection
 * appears and the inherited schedule allows it. The connectivity callbacks call the parents'
 * shouldRunNow and, if it passes, call run on the calling thread. run filters the entities and
 * hands each one to the CSV batch helper with a callback bound to the full entity-to-event map. It
 * then records the run time and vacuums the database.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.analytics2.logger.EventConfig;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventType;
import com.facebook.inject.Lazy;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.network.NetworkConnectivityListener;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.SyncableEntity;
import com.meltelio.storage.table.CsvBatchesUploadHelper;
import com.meltelio.utils.NetworkType;

import java.io.IOException;
import java.util.Map;

import org.joda.time.Duration;

public abstract class MeltelioTablesUploader
    extends TosRequiredSmartScheduledTask implements NetworkConnectivityListener {

  private final Context context;
  /**
   * Passed to the parent as the mobile interval only, so the WiFi wait is zero: a run recorded at
   * 08:00 blocks a mobile upload until after 20:00, but not a WiFi one.
   */
  private static final Duration uploadInterval = Duration.standardHours(12L);

  final Analytics2Logger analyticsLogger;
  private final Lazy<DatabaseWrapper> databaseProvider;

  public MeltelioTablesUploader(
      Context context,
      ClientRegistrationSettings clientRegistrationSettings,
      Analytics2Logger analyticsLogger,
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

  protected abstract ImmutableMap<SyncableEntity, EventConfig> getEntitiesToUpload();

  /**
   * Synchronized so a mobile callback and a WiFi callback cannot interleave uploads. An
   * IOException from any entity ends the loop as a RuntimeException, so recordRun and vacuum are
   * skipped and the run stays due for the next connectivity event.
   */
  @Override
  public synchronized void run() {
    Map<SyncableEntity, EventConfig> entitiesToSync = getEntitiesToUpload();

    Iterable<SyncableEntity> toUpload = filterEntities(entitiesToSync.keySet());

    for (SyncableEntity entity : toUpload) {
      try {
        CsvBatchesUploadHelper.syncCsvBatchesPartitionedByDates(
            entity, 0L, Duration.standardDays(1L), 1024, new BatchUploadCallback(MeltelioTablesUploader.this, entitiesToSync, entity));
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    recordRun();

    databaseProvider.get().vacuum();
  }

  private Iterable<SyncableEntity> filterEntities(Iterable<SyncableEntity> toFilter) {
    // Guava's filter returns a lazy view, so the filter is applied while run iterates rather than
    // here.
    return Iterables.filter(toFilter, new UploadableEntityFilter(this));
  }

  protected static EventConfig createEvent(String eventName, String appId) {
    return EventConfig.create(eventName, appId, false, EventType.CLIENT_EVENT, true);
  }

  protected static EventConfig createSimpleEvent(String eventName, String appId) {
    return EventConfig.create(eventName, appId);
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
