/*
 * Exposes the native vpnclient library to Java. init loads the native libraries and registers
 * three Java callbacks; after that, the static native methods start and stop the tunnel, hand it
 * socket descriptors and query its state. init needs to succeed before any native method is
 * called, since until vpnclient is loaded those methods have no implementation and throw
 * UnsatisfiedLinkError.
 */
package com.meltelio.vpn.client;

import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.proguard.annotations.DoNotStrip;

@DoNotStrip
public class VpnClientBridge {
    private static final String TAG = VpnClientBridge.class.getSimpleName();

    public VpnClientBridge() {
        super();
    }

    public static void init(Class<?> tunnelStateCallbackClassName, String tunnelStateCallbackMethodName, Class<?> logCallbackClassName, String logCallbackMethodName, Class<?> verifyCertCallbackClassName, String verifyCertCallbackMethodName) {
        try {
            // gnustl_shared is loaded ahead of vpnclient so the shared C++ runtime is already
            // present; a failure at any step skips all the steps after it.
            System.loadLibrary("gnustl_shared");
            LocalVpnServiceDelegate.a();
            System.loadLibrary("vpnclient");
            // Each callback is registered by class and method name, so native code can call back
            // into Java; the named methods have to exist with those names.
            VpnClientBridge.nativeConfigureTunnelStateMethod(tunnelStateCallbackClassName, tunnelStateCallbackMethodName);
            VpnClientBridge.nativeConfigureLogErrorMethod(logCallbackClassName, logCallbackMethodName);
            VpnClientBridge.nativeConfigureVerifyCertMethod(verifyCertCallbackClassName, verifyCertCallbackMethodName);
        } catch(Throwable e) {
            // Loading or configuring the native client failed; the bridge stays unconfigured.
        }
    }

    public static native void nativeClearTcpSocket(int socketFd);

    private static native void nativeConfigureLogErrorMethod(Class<?> callbackClass, String methodName);

    private static native void nativeConfigureTunnelStateMethod(Class<?> callbackClass, String methodName);

    private static native void nativeConfigureVerifyCertMethod(Class<?> callbackClass, String methodName);

    public static native int nativeGetTunnelOverheadBytes();

    public static native boolean nativeLastReceiveTimeInLastSeconds(int seconds);

    public static native void nativeSetTcpSocket(int socketFd);

    public static native void nativeSetUdpSocket(int socketFd);

    public static native void nativeStartTunnel(String host, String config, byte[] data, int port);

    public static native void nativeStopTunnel();
}
