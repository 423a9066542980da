/*
 * Runs submitted tasks on a delegate executor one at a time, in submission order. execute() wraps
 * each task in a SerialTask that holds a reference to this executor and queues it. A task is
 * handed to the delegate only when no task is active. activeTask is cleared only when
 * scheduleNext() finds the queue empty, so each following task starts only when scheduleNext()
 * runs again.
 */
package com.meltelio.utils;

import com.google.common.collect.Queues;

import java.util.Queue;
import java.util.concurrent.Executor;

public class ThreadedSerialExecutor implements Executor {
    Runnable activeTask;
    private final Executor delegate;
    private final Queue<Runnable> tasks;

    public ThreadedSerialExecutor(Executor delegate) {
        this.tasks = Queues.newArrayDeque();
        this.delegate = delegate;
    }

    public static ThreadedSerialExecutor createWithDefaultExecutor() {
        return new ThreadedSerialExecutor(MeltelioExecutors.CACHED_EXECUTOR);
    }

    @Override
    public synchronized void execute(Runnable r) {
        this.tasks.offer(new SerialTask(this, r));
        if (this.activeTask == null) {
            scheduleNext();
        }
    }

    /**
     * Both methods lock this executor, so the queue and activeTask always change together.
     */
    protected final synchronized void scheduleNext() {
        this.activeTask = this.tasks.poll();
        if (this.activeTask != null) {
            this.delegate.execute(this.activeTask);
        }
    }
}
