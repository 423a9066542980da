package com.meltelio.utils;

/**
 * A task of ThreadedSerialExecutor: runs, then lets the executor start the next task.
 */
final class SerialTask implements Runnable {
    private final ThreadedSerialExecutor executor;
    private final Runnable task;

    SerialTask(ThreadedSerialExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
