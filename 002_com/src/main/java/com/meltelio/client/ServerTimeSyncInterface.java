package com.meltelio.client;

import com.google.common.util.concurrent.ListenableFuture;

import org.a.a.t;

public interface ServerTimeSyncInterface {
    ListenableFuture<t> serverTime();
}
