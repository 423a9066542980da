/*
 * Provider through which the injection framework obtains RetryTaskRunner instances.
 */
package com.meltelio.client.utils;

import com.facebook.inject.AbstractProvider;

public class RetryTaskRunnerAutoProvider extends AbstractProvider<RetryTaskRunner> {
    @Override
    public RetryTaskRunner get() {
        // Nothing is cached, so every get call returns a new runner.
        return new RetryTaskRunner();
    }
}
