package com.meltelio.utils;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/**
 * The app's shared executors.
 */
public final class MeltelioExecutors {
    public static final ListeningExecutorService CACHED_EXECUTOR =
            MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());

    private MeltelioExecutors() {
    }
}
