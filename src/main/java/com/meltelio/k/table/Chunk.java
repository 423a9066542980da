package com.meltelio.k.table;

/**
 * One day's unsynced rows of a table, serialized for upload, with the ids of its first and last row.
 */
public final class Chunk {

  public final String data;
  public final int firstVersion;
  public final int lastVersion;
  public final String date;
  public final int size;

  public Chunk(
      String data,
      int firstVersion,
      int lastVersion,
      String date,
      int size) {
    this.data = data;
    this.firstVersion = firstVersion;
    this.lastVersion = lastVersion;
    this.date = date;
    this.size = size;
  }
}
