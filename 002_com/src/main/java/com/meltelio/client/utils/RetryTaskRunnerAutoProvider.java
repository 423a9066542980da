package com.meltelio.client.utils;

import com.facebook.inject.av;

public class RetryTaskRunnerAutoProvider extends av<RetryTaskRunner> {
    @Override
    public RetryTaskRunner get() {
        return new RetryTaskRunner();
    }
}
