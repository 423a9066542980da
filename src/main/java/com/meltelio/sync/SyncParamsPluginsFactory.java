/*
 * Declares one way to obtain a SyncParamsTask, leaving construction to implementers.
 */
package com.meltelio.sync;

public interface SyncParamsPluginsFactory {
  SyncParamsTask getSyncParamsTask();
}
