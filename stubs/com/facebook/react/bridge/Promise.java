// Stand-in for React Native's Promise: how a native module answers a JavaScript call, once, with a value
// or an error.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {
    void resolve(@Nullable Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String code, String message, Throwable throwable);

    void reject(String message);

    void reject(Throwable reason);
}
