/*
 * Loads the native VPN client and exposes static JNI entry points for starting and stopping a
 * tunnel and handing it sockets. init must run before any other native call here. It loads the
 * shared C++ runtime, then the library loaded by VpnLibraryLoader, then vpnclient. It then
 * registers three Java callbacks, given by class and method name, for tunnel state, error logging
 * and certificate checks. RemoteVpnState turns the integer state codes into named states.
 */
package com.meltelio.vpnclient;

import com.facebook.debug.log.LogLevelGate;
import com.facebook.iorg.vpn.VpnLibraryLoader;

public class VpnClientBridge {
    private static final String logTag = VpnClientBridge.class.getSimpleName();

    public static void init(
            Class<?> tunnelStateClass,
            String tunnelStateMethod,
            Class<?> logErrorClass,
            String logErrorMethod,
            Class<?> verifyCertClass,
            String verifyCertMethod) {
        try {
            // gnustl_shared is loaded first so that it is already in the process when vpnclient is
            // loaded.
            System.loadLibrary("gnustl_shared");
            VpnLibraryLoader.load();
            System.loadLibrary("vpnclient");
            // The callbacks can only be registered after loadLibrary succeeds, since these native
            // methods are unlinked until then.
            nativeConfigureTunnelStateMethod(tunnelStateClass, tunnelStateMethod);
            nativeConfigureLogErrorMethod(logErrorClass, logErrorMethod);
            nativeConfigureVerifyCertMethod(verifyCertClass, verifyCertMethod);
        } catch (Throwable ex) {
            // Catching Throwable also covers UnsatisfiedLinkError from loadLibrary, so init never
            // throws and later native calls fail on their own.
            LogLevelGate.logError(logTag, "Failed to load native vpnclient library", ex);
        }
    }

    public static native void nativeStartTunnel(String endpoint, String username, byte[] secretKey, int flags);

    public static native void nativeStopTunnel();

    /** @returns true if there was a receive in the last seconds */
    public static native boolean nativeLastReceiveTimeInLastSeconds(int seconds);

    public static native int nativeGetTunnelOverheadBytes();

    public static native void nativeSetUdpSocket(int socketFd);

    public static native void nativeSetTcpSocket(int socketFd);

    public static native void nativeClearTcpSocket(int socketFd);

    private static native void nativeConfigureTunnelStateMethod(Class<?> tunnelState, String methodName);

    private static native void nativeConfigureLogErrorMethod(Class<?> logError, String methodName);

    private static native void nativeConfigureVerifyCertMethod(Class<?> verifyCertClass, String methodName);

    public static enum RemoteVpnState {
        DISCONNECTED(0),
        INITIALIZING(1),
        CONNECTING(2),
        CONNECTED(3),
        DISCONNECTED_EXHAUSTED_RETRIES(4);

        private final int mValue;

        RemoteVpnState(int value) {
            mValue = value;
        }

        /**
         * Linear scan over the five states; any value outside 0 to 4 throws a RuntimeException.
         */
        public static RemoteVpnState getByValue(int value) {
            for (RemoteVpnState x : values()) {
                if (x.mValue == value) {
                    return x;
                }
            }
            throw new RuntimeException("Invalid value passed to RemoteVpnState");
        }
    }

}
