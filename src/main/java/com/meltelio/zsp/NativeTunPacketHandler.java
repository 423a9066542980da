/*
 * JNI hooks that start and stop native packet handling on a TUN descriptor.
 */
package com.meltelio.zsp;

public class NativeTunPacketHandler {
        public static native void startTunHandling(int tunfd);
        public static native void stopTunHandling();
}
