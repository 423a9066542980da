// Stand-in for React Native's PromiseImpl: the Promise handed to a native module for one call. It keeps
// what it is settled with (the value, or the error code, message and throwable) so that the caller can read
// it; the first settlement wins, as in React Native. await() waits for modules that answer from a worker.
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class PromiseImpl implements Promise {
    private static final String DEFAULT_ERROR_CODE = "EUNSPECIFIED";
    private static final String DEFAULT_ERROR_MESSAGE = "Error not specified.";

    private final CountDownLatch settled = new CountDownLatch(1);
    private boolean resolved;
    private boolean rejected;
    @Nullable
    private Object value;
    @Nullable
    private String code;
    @Nullable
    private String message;
    @Nullable
    private Throwable throwable;

    @Override
    public synchronized void resolve(@Nullable Object value) {
        if (isSettled()) {
            return;
        }
        this.value = value;
        resolved = true;
        settled.countDown();
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable);
    }

    @Override
    public synchronized void reject(@Nullable String code, @Nullable String message, @Nullable Throwable throwable) {
        if (isSettled()) {
            return;
        }
        this.code = code == null ? DEFAULT_ERROR_CODE : code;
        if (message != null) {
            this.message = message;
        } else if (throwable != null && throwable.getMessage() != null) {
            this.message = throwable.getMessage();
        } else {
            this.message = DEFAULT_ERROR_MESSAGE;
        }
        this.throwable = throwable;
        rejected = true;
        settled.countDown();
    }

    @Override
    public void reject(String message) {
        reject(null, message, null);
    }

    @Override
    public void reject(Throwable reason) {
        reject(null, null, reason);
    }

    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return settled.await(timeout, unit);
    }

    public synchronized boolean isSettled() {
        return resolved || rejected;
    }

    public synchronized boolean isResolved() {
        return resolved;
    }

    public synchronized boolean isRejected() {
        return rejected;
    }

    @Nullable
    public synchronized Object getValue() {
        return value;
    }

    @Nullable
    public synchronized String getCode() {
        return code;
    }

    @Nullable
    public synchronized String getMessage() {
        return message;
    }

    @Nullable
    public synchronized Throwable getThrowable() {
        return throwable;
    }
}
