package com.meltelio.k.table;

import android.content.ContentValues;

import com.google.common.base.Function;

import javax.annotation.Nullable;

final class EventToValuesFunction
    implements
      Function<EventRecord, ContentValues> {

  @Nullable
  private static ContentValues convert(@Nullable EventRecord record) {
    return record != null ? EventTable.toContentValues(record) : null;
  }

  @Override
  @Nullable
  public final ContentValues apply(@Nullable EventRecord record) {
    return convert(record);
  }

  @Override
  public final boolean equals(@Nullable Object other) {
    return false;
  }
}
