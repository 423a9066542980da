/*
 * Adapts a Runnable to a Callable for code that expects a result. Its call runs the task and
 * returns null, and it keeps the owning runner alongside.
 */
package com.meltelio.cache;

import java.util.concurrent.Callable;

final class RunnableWrapper
        implements Callable
{
        RunnableWrapper(DbThreadRunner dbThreadRunner, Runnable runnable)
        {
            owner = dbThreadRunner;
            task = runnable;
        }

        @Override
        public final Object call()
        {
            return runTask();
        }

        private Void runTask()
        {
            task.run();
            return null;
        }

        final DbThreadRunner owner;
        final Runnable task;
    }
