// Stand-in for React Native's CallbackImpl: the Callback handed to a native module for one call. It keeps
// the arguments it is invoked with; like React Native's, it may be invoked only once.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public class CallbackImpl implements Callback {
    @Nullable
    private Object[] args;

    @Override
    public synchronized void invoke(Object... args) {
        if (this.args != null) {
            throw new RuntimeException("Illegal callback invocation from native module. This callback type only "
                    + "permits a single invocation from native code.");
        }
        this.args = args == null ? new Object[0] : args.clone();
    }

    public synchronized boolean isInvoked() {
        return args != null;
    }

    @Nullable
    public synchronized Object[] getArgs() {
        return args == null ? null : args.clone();
    }
}
