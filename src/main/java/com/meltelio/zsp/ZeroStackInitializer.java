/*
 * Loads the zsp library once and registers a socket-protection callback by class and method name,
 * using a static flag to skip repeat loads. disableLoadingNativeCode sets that flag so that init
 * loads nothing. configureDebugPacketLogger throws IllegalStateException unless the flag is set.
 */
package com.meltelio.zsp;

public class ZeroStackInitializer {
    private static boolean initialized = false;

    public static void disableLoadingNativeCode() {
        initialized = true;
    }

    public static Void init(Class<?> clazz, String methodName) {
        if (!initialized) {
            System.loadLibrary("zsp");
            nativeConfigureSocketProtectionMethod(clazz, methodName);
            // The flag is set only after loading and registration succeed, so a failed load leaves
            // init free to retry.
            initialized = true;
        }
        return null;
    }

    public static void configureDebugPacketLogger(Class<?> clazz, String methodName) {
        if (!initialized) {
            throw new IllegalStateException("Zero stack should be initialized");
        }
        nativeConfigurePacketLogger(clazz, methodName);
    }

    private static native void nativeConfigureSocketProtectionMethod(Class<?> clazz, String methodName);

    private static native void nativeConfigurePacketLogger(Class<?> clazz, String methodName);
}
