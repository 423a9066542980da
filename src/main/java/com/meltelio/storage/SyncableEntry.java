/*
 * A record that can be synced, exposing an integer id and its field values as CSV strings.
 */
package com.meltelio.storage;

public abstract interface SyncableEntry
{
  public abstract String[] getCsvFieldsForMarauder();
  
  public abstract int getId();
}
