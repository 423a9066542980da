/*
 * Asynchronous source of server time, delivered as a Joda Interval through a Guava
 * ListenableFuture.
 */
package com.meltelio.client;

import com.google.common.util.concurrent.ListenableFuture;

import org.joda.time.Interval;

public interface ServerTimeSyncInterface {
    ListenableFuture<Interval> serverTime();
}
