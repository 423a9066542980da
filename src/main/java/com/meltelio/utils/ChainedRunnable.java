package com.meltelio.utils;

/**
 * Wraps a task so that the serial executor's scheduleNext is called once the task finishes.
 */
final class ChainedRunnable implements Runnable {
    final SerialExecutor serialExecutor;
    final Runnable task;

    ChainedRunnable(SerialExecutor serialExecutor, Runnable task) {
        this.serialExecutor = serialExecutor;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } finally {
            this.serialExecutor.scheduleNext();
        }
    }
}
