package com.meltelio.scheduling;

import com.google.common.base.Predicate;
import com.meltelio.storage.SyncableEntity;

/**
 * Keeps the entities of MeltelioTablesUploader that are valid to sync.
 */
final class UploadableEntityFilter implements Predicate<SyncableEntity> {

  final MeltelioTablesUploader owner;

  UploadableEntityFilter(MeltelioTablesUploader owner) {
    this.owner = owner;
  }

  @Override
  public final boolean apply(final SyncableEntity input) {
    return input.validToSync();
  }
}
