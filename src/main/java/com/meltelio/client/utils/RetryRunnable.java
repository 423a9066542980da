package com.meltelio.client.utils;

/**
 * Runs a RetryTaskRunner's pending task again once the retry delay has passed.
 */
final class RetryRunnable implements Runnable {
    private final RetryTaskRunner runner;

    RetryRunnable(RetryTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.runTask();
    }
}
