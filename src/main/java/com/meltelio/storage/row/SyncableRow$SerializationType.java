package com.meltelio.storage.row;

public enum SyncableRow$SerializationType {
    CSV,
    LEGACY_BINARY
}
