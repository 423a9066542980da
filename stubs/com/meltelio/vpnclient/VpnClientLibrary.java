// Stand-in for the native VPN client library (libvpnclient.so, with gnustl_shared) behind VpnClientBridge's
// native methods. The tests reach it through a Robolectric shadow of VpnClientBridge (ShadowVpnClientBridge in
// src/test/java, named in src/test/resources/robolectric.properties), as com.meltelio.vpnclient is an
// instrumented package there. It calls the app back as the library does: the Java callbacks that the app
// configured (tunnel state, errors, certificate check) are called from the tunnel's own thread. Its tunnel is a
// TLS connection to the endpoint: CONNECTING, then the server's certificate chain goes to the app's verifier,
// and the tunnel is CONNECTED only if the verifier accepts it; it is DISCONNECTED when it fails, when the
// server closes it or when the app stops it.
package com.meltelio.vpnclient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class VpnClientLibrary {
    static final int DISCONNECTED = 0;
    static final int CONNECTING = 2;
    static final int CONNECTED = 3;

    // The bytes that the tunnel adds to each packet: IPv4 (20) and TCP (20) headers of the carrier, the TLS
    // record header (5) and its AEAD tag (16).
    private static final int TUNNEL_OVERHEAD_BYTES = 20 + 20 + 5 + 16;
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;

    private static Method tunnelStateCallback;
    private static Method logErrorCallback;
    private static Method verifyCertCallback;
    private static Tunnel tunnel;
    private static int tunnelCount;

    private static final Set<Integer> udpSockets = Collections.synchronizedSet(new HashSet<Integer>());
    private static final Set<Integer> tcpSockets = Collections.synchronizedSet(new HashSet<Integer>());

    private VpnClientLibrary() {
    }

    public static synchronized void configureTunnelStateMethod(Class<?> callbackClass, String methodName) {
        tunnelStateCallback = findMethod(callbackClass, methodName, int.class);
    }

    public static synchronized void configureLogErrorMethod(Class<?> callbackClass, String methodName) {
        logErrorCallback = findMethod(callbackClass, methodName, String.class, String.class);
    }

    public static synchronized void configureVerifyCertMethod(Class<?> callbackClass, String methodName) {
        verifyCertCallback = findMethod(callbackClass, methodName, byte[][].class);
    }

    /** Starts a tunnel to address:port with the client's certificate and key files; one tunnel at a time. */
    public static synchronized void startTunnel(String certificatePath, String keyPath, byte[] address, int port) {
        if (tunnel != null && !tunnel.ended) {
            return;
        }
        tunnelCount++;
        tunnel = new Tunnel("tunnel-" + tunnelCount, certificatePath, keyPath, address, port);
        tunnel.start();
    }

    public static void stopTunnel() {
        Tunnel current;
        synchronized (VpnClientLibrary.class) {
            current = tunnel;
        }
        if (current != null) {
            current.close();
        }
    }

    public static boolean lastReceiveTimeInLastSeconds(int seconds) {
        Tunnel current;
        synchronized (VpnClientLibrary.class) {
            current = tunnel;
        }
        return current != null && current.connected && !current.ended
                && System.currentTimeMillis() - current.lastReceiveMillis <= seconds * 1000L;
    }

    public static int getTunnelOverheadBytes() {
        Tunnel current;
        synchronized (VpnClientLibrary.class) {
            current = tunnel;
        }
        return current != null && current.connected && !current.ended ? TUNNEL_OVERHEAD_BYTES : 0;
    }

    public static void setUdpSocket(int localPort) {
        udpSockets.add(localPort);
    }

    public static void setTcpSocket(int localPort) {
        tcpSockets.add(localPort);
    }

    public static void clearTcpSocket(int localPort) {
        tcpSockets.remove(localPort);
    }

    /** The local ports of the sockets that the app handed to the tunnel. */
    public static Set<Integer> getTunneledTcpSockets() {
        synchronized (tcpSockets) {
            return new HashSet<>(tcpSockets);
        }
    }

    public static Set<Integer> getTunneledUdpSockets() {
        synchronized (udpSockets) {
            return new HashSet<>(udpSockets);
        }
    }

    private static Method findMethod(Class<?> callbackClass, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = callbackClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No callback " + callbackClass.getName() + "." + methodName, e);
        }
    }

    private static Object call(Method callback, Object... args) {
        if (callback == null) {
            return null;
        }
        try {
            return callback.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    /** Keeps the server's certificate chain for the app's verifier, which decides. */
    private static final class ChainRecorder implements X509TrustManager {
        X509Certificate[] chain = new X509Certificate[0];

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) {
            throw new UnsupportedOperationException("The tunnel is a client");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) {
            chain = certificates;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static final class Tunnel extends Thread {
        private final String identifier;
        private final String certificatePath;
        private final String keyPath;
        private final byte[] address;
        private final int port;
        private volatile SSLSocket socket;
        volatile boolean connected;
        volatile boolean ended;
        private volatile boolean stopping;
        volatile long lastReceiveMillis;

        Tunnel(String identifier, String certificatePath, String keyPath, byte[] address, int port) {
            super("vpnclient-" + identifier);
            setDaemon(true);
            this.identifier = identifier;
            this.certificatePath = certificatePath;
            this.keyPath = keyPath;
            this.address = address;
            this.port = port;
        }

        @Override
        public void run() {
            call(tunnelStateCallback, CONNECTING);
            try {
                if (!new File(certificatePath).canRead() || !new File(keyPath).canRead()) {
                    throw new IOException("Client certificate or key not readable");
                }
                ChainRecorder recorder = new ChainRecorder();
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] {recorder}, null);
                socket = (SSLSocket) context.getSocketFactory().createSocket();
                if (stopping) {
                    return;
                }
                socket.connect(new InetSocketAddress(InetAddress.getByAddress(address), port), CONNECT_TIMEOUT_MILLIS);
                socket.startHandshake();
                byte[][] rawChain = new byte[recorder.chain.length][];
                for (int i = 0; i < rawChain.length; i++) {
                    rawChain[i] = recorder.chain[i].getEncoded();
                }
                Object verdict = call(verifyCertCallback, (Object) rawChain);
                if (!(verdict instanceof Integer) || (Integer) verdict != 0) {
                    call(logErrorCallback, "Server certificate verification failed", identifier);
                    return;
                }
                lastReceiveMillis = System.currentTimeMillis();
                connected = true;
                call(tunnelStateCallback, CONNECTED);
                InputStream in = socket.getInputStream();
                while (in.read() >= 0) {
                    lastReceiveMillis = System.currentTimeMillis();
                }
            } catch (IOException | GeneralSecurityException e) {
                if (!stopping) {
                    call(logErrorCallback, "Tunnel failed: " + e.getMessage(), identifier);
                }
            } finally {
                closeSocket();
                ended = true;
                call(tunnelStateCallback, DISCONNECTED);
            }
        }

        void close() {
            stopping = true;
            closeSocket();
        }

        private void closeSocket() {
            SSLSocket current = socket;
            if (current != null) {
                try {
                    current.close();
                } catch (IOException e) {
                    // Closed either way
                }
            }
        }
    }
}
