/*
 * Implements serverTime by submitting a ServerTimeCallable built around this client to the
 * executor from MoreExecutors.a, returning the resulting future.
 */
package com.meltelio.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import org.a.a.t;

public class EmptyServerTimeSyncClient implements ServerTimeSyncInterface {
  @Override
  public ListenableFuture<t> serverTime() {
    return MoreExecutors.a().submit(new ServerTimeCallable(this));
  }
}
