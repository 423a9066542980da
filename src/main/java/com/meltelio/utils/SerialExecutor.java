/*
 * Runs submitted tasks one at a time, in submission order, on a shared delegate executor.
 */
package com.meltelio.utils;

import com.google.common.collect.Queues;

import java.util.Queue;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    Runnable running;
    private final Executor delegate;
    private final Queue<Runnable> tasks;

    private SerialExecutor(Executor delegate) {
        this.tasks = Queues.newArrayDeque();
        this.delegate = delegate;
    }

    public static SerialExecutor create() {
        return new SerialExecutor(ExecutorHolder.DEFAULT_EXECUTOR);
    }

    @Override
    public synchronized void execute(Runnable task) {
        this.tasks.offer(new ChainedRunnable(this, task));
        if (this.running == null) {
            scheduleNext();
        }
    }

    /**
     * When the queue is empty, running becomes null, so the next execute call restarts dispatch;
     * both methods lock this object so queue and running change together.
     */
    protected final synchronized void scheduleNext() {
        this.running = this.tasks.poll();
        if (this.running != null) {
            this.delegate.execute(this.running);
        }
    }
}
