package com.meltelio.storage.table;

public class SyncableTableInItsOwnDatabase$RowNotUniqueException extends IllegalArgumentException {
  private static final long serialVersionUID = 5463841271816727771L;
}
