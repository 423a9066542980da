/*
 * Supplies the ThreadedSerialExecutor returned by UtilsModule's provider method on each get()
 * call.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;

public class ThreadedSerialExecutorMethodAutoProvider extends AbstractProvider<ThreadedSerialExecutor> {
    @Override
    public ThreadedSerialExecutor get() {
        return UtilsModule.provideThreadedSerialExecutor();
    }
}
