// Stand-in for Facebook's background executor: runs tasks on the ExecutorService that it wraps.
package com.facebook.common.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BackgroundExecutor implements Executor {
    private final ExecutorService executorService;

    public BackgroundExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void execute(Runnable task) {
        executorService.execute(task);
    }
}
