package com.meltelio.utils;

import java.util.concurrent.Executor;

/**
 * The shared thread pool that {@link SerialExecutor}s run their tasks on.
 */
public final class ExecutorHolder {
    public static final Executor DEFAULT_EXECUTOR = MeltelioExecutors.CACHED_EXECUTOR;

    private ExecutorHolder() {
    }
}
