package com.meltelio.vpn.local;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.vpn.VpnFilter;
import com.meltelio.utils.errors.SoftErrorHelper;
import com.meltelio.vpn.core.EndpointConfig;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

/**
 * The local VPN's filter for a protected TCP session (the PROXY verdict). While the proxy configuration is
 * complete and proxying is on, the session connects to the remote HTTP proxy instead of its target and
 * opens a CONNECT tunnel to the target through it, presenting the configured client name; the bytes then
 * pass unchanged. Otherwise the session goes to its target directly.
 */
public class HttpProxySessionHandler extends VpnFilter {
    private static final EventConfig proxyErrorEvent = EventConfig.create("data_control", "onv_proxy_error");
    private static final int MAX_HEADER_BYTES = 8192;

    private final EndpointConfig config;
    private final SoftErrorHelper errorHelper;
    @Nullable
    private final Analytics2Logger analyticsLogger;

    public HttpProxySessionHandler(EndpointConfig config, SoftErrorHelper errorHelper) {
        this(config, errorHelper, null);
    }

    public HttpProxySessionHandler(EndpointConfig config, SoftErrorHelper errorHelper, @Nullable Analytics2Logger analyticsLogger) {
        this.config = config;
        this.errorHelper = errorHelper;
        this.analyticsLogger = analyticsLogger;
    }

    private boolean isProxying() {
        return config.isValid() && config.isProxyEnabled() && config.getAddress() != null;
    }

    @Override
    public InetSocketAddress resolveDestination(
            @Nullable InstalledApp sourceApp,
            InetSocketAddress destination,
            SocketChannel channel,
            ByteBuffer buffer) {
        return isProxying() ? new InetSocketAddress(config.getAddress(), config.getPort()) : destination;
    }

    @Override
    public void onSessionStart(SocketChannel channel, int port, InetSocketAddress destination) {
        if (!isProxying()) {
            return;
        }
        String host = destination.getAddress().getHostAddress();
        String target = (destination.getAddress() instanceof Inet6Address ? "[" + host + "]" : host) + ":" + destination.getPort();
        StringBuilder request = new StringBuilder("CONNECT ").append(target).append(" HTTP/1.1\r\n")
                .append("Host: ").append(target).append("\r\n");
        if (config.getHost() != null) {
            request.append("X-Meltelio-Client: ").append(config.getHost()).append("\r\n");
        }
        request.append("\r\n");
        try {
            ByteBuffer out = ByteBuffer.wrap(request.toString().getBytes(StandardCharsets.US_ASCII));
            while (out.hasRemaining()) {
                channel.write(out);
            }
            String status = readStatusLine(channel);
            if (!status.matches("HTTP/1\\.[01] 2\\d\\d.*")) {
                throw new IOException("Proxy refused " + target + ": " + status);
            }
        } catch (IOException e) {
            errorHelper.reportSoftError("HTTP proxy session failed", e);
            if (analyticsLogger != null) {
                EventBuilder event = analyticsLogger.newEvent(proxyErrorEvent);
                if (event.isSampled()) {
                    event.addString("message", e.getMessage());
                    event.log();
                }
            }
            try {
                channel.close();
            } catch (IOException closeError) {
                // The session ends either way
            }
        }
    }

    /**
     * Reads the proxy's response header, byte by byte so that nothing after it is taken from the session,
     * and gives its status line.
     */
    private static String readStatusLine(SocketChannel channel) throws IOException {
        StringBuilder header = new StringBuilder();
        ByteBuffer one = ByteBuffer.allocate(1);
        while (header.indexOf("\r\n\r\n") < 0) {
            one.clear();
            if (channel.read(one) < 0 || header.length() > MAX_HEADER_BYTES) {
                throw new IOException("Proxy closed the connection during the CONNECT handshake");
            }
            header.append((char) (one.get(0) & 0xff));
        }
        return header.substring(0, header.indexOf("\r\n"));
    }

    @Override
    @Nullable
    public String getTag() {
        return isProxying() ? "proxy" : null;
    }
}
