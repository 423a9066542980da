/*
 * Contract for running a task, reporting its failure and reading the retry count.
 */
package com.meltelio.client.utils;

public interface TaskRunner {
    void failed();

    int getRetryNum();

    void run(Runnable runnable);
}
