/*
 * Executes each task at once on the caller's thread. Failure reports do nothing, and the retry
 * count stays zero.
 */
package com.meltelio.client.utils;

public class SingleTaskRunner implements TaskRunner {
    @Override
    public void run(Runnable task) {
        task.run();
    }

    @Override
    public int getRetryNum() {
        return 0;
    }

    @Override
    public void failed() {
    }
}
