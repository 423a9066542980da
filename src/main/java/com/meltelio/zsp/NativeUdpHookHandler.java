/*
 * JNI hooks that start native handling on a UDP descriptor, optionally accelerating one port, and
 * stop it.
 */
package com.meltelio.zsp;

public class NativeUdpHookHandler {

    public static native void startHandling(
            int udpipFd,
            boolean accelerateUdp,
            int udpAcceleratePort);

    public static native void stopHandling();
}
