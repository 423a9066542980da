/*
 * Relays UDP traffic between the app side and real sockets on one thread. A bound control channel
 * receives datagrams that hold full IPv4 packets. handleOutbound filters each one through the
 * RuleManager, can rewrite its destination, and forwards the payload on a per-flow connected
 * DatagramChannel kept in an LRU session cache. handleInbound reads replies from those channels,
 * builds a UDP packet or an ICMP unreachable error with the addresses reversed, filters it, and
 * writes it to the tun descriptor. All steps share one static PacketContext, so each packet's
 * bytes are overwritten by the next and the steps inside a handler must run in the order written.
 */
package com.facebook.iorg.vpn;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;
import android.util.LruCache;

import com.facebook.common.time.Clock;
import com.facebook.common.time.Duration;
import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.Ipv4Address;
import com.facebook.iorg.net.MutableIpv4Address;
import com.facebook.iorg.net.Protocol;
import com.facebook.iorg.rules.Direction;
import com.facebook.iorg.rules.RuleManager;
import com.facebook.iorg.rules.Verdict;
import com.facebook.iorg.rules.annotation.AnnotationKeys;
import com.google.common.base.Preconditions;
import com.meltelio.zsp.ErrorStorage;
import com.meltelio.zsp.ErrorStorage.ErrorType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class UdpRelayThread extends Thread {
  /**
   * On API 21 and later, sessions are capped at a quarter of the process open-file limit (a limit
   * of 1024 gives 256); older versions use 256.
   */
  private static final int maxSockets = Build.VERSION.SDK_INT >= 21
      ? (int) (Os.sysconf(OsConstants._SC_OPEN_MAX) >> 2)
      : 256;

  private static final Duration selectTimeout = Duration.create(1L);
  private static final Duration entryTimeout = Duration.create();
  private static final Duration cleanupInterval = Duration.create(5L);

  private static final PacketContext sharedBuffers = new PacketContext();

  private long lastCleanupTime = 0;
  private final AtomicBoolean stopRequested = new AtomicBoolean(false);
  private final Clock clock;

  private final RuleManager packetFilter;
  private final AppResolver appResolver;
  private final VpnSettings vpnPolicy;
  private final FileChannel tunOutput;
  private final UdpErrorHandler errorHandler;

  private @Nullable Selector selector = null;
  /**
   * Keyed by each session's flowTuple, which carries the destination after any DNAT rewrite.
   */
  private final LruCache<FlowKey, UdpSession> udpSessions;

  public UdpRelayThread(
      ParcelFileDescriptor fd,
      Clock clock,
      RuleManager packetFilter,
      AppResolver appResolver,
      VpnSettings vpnPolicy) {
    udpSessions = new SessionCache(this, maxSockets);
    errorHandler = VpnServiceRegistry.getErrorHandlerProvider().get();

    this.clock = clock;
    this.packetFilter = packetFilter;
    this.appResolver = appResolver;
    this.vpnPolicy = vpnPolicy;
    tunOutput = new FileOutputStream(fd.getFileDescriptor()).getChannel();
  }

  /**
   * Opens the control channel that outbound packets arrive on, bound to a fixed local address and
   * port. It is non-blocking so receive returns at once when nothing is queued.
   */
  private static DatagramChannel openBoundChannel() throws IOException {
    DatagramChannel result = DatagramChannel.open();
    result.socket().bind(new InetSocketAddress(
        "172.21.39.91", 1338));
    result.configureBlocking(false);

    return result;
  }

  /**
   * Example: with lastCleanupTime 10000 and an interval of 5000 ms, cleanup becomes due once now
   * reaches 15000.
   */
  private boolean isCleanupDue() {
    long now = clock.now();
    return now >= lastCleanupTime + cleanupInterval.toMillis();
  }

  /**
   * Cancels the key and then closes the channel, each in its own try so one failure does not skip
   * the other. For a channel never registered with this selector, keyFor returns null and the
   * resulting exception is swallowed.
   */
  private static void closeSession(UdpSession session, Selector selector) {
    DatagramChannel channel = session.channel;
    try {
      channel.keyFor(selector).cancel();
    } catch (Exception ex) {
      // Ignore
    }
    try {
      channel.close();
    } catch (Exception ex) {
      // Ignore
    }
  }

  /**
   * Walks a snapshot copy of the cache so removals do not disturb the iteration, and drops every
   * session idle for longer than entryTimeout.
   */
  private void expireSessions() {
    long now = clock.now();
    for (Map.Entry<FlowKey, UdpSession> sess : udpSessions.snapshot().entrySet()) {
      if (now > sess.getValue().lastPacketTime + entryTimeout.toMillis()) {
        udpSessions.remove(sess.getKey());
      }
    }
    lastCleanupTime = now;
  }

  @Override
  public final void run() {
    udpSessions.evictAll();
    stopRequested.set(false);

    DatagramChannel channel = null;
    boolean stoppedCleanly = false;
    try {
      SelectionKey channelKey;
      // Retries until the selector exists and the control channel is registered. Each failure is
      // reported and the loop tries again, keeping whatever already succeeded.
      while (true) {
        try {
          if (selector == null) {
            selector = Selector.open();
          }
        } catch (IOException ex) {
          reportError(ErrorType.UDP_SELECT_FAILED, ex);
          continue;
        }

        if (channel == null) {
          try {
            channel = openBoundChannel();
          } catch (IOException ex) {
            reportError(ErrorType.UDP_SOCKET_FAILED, ex);
            continue;
          }
        }

        try {
          channelKey = channel.register(selector, SelectionKey.OP_READ);
          break;
        } catch (ClosedChannelException ex) {
          reportError(ErrorType.UDP_SELECT_FAILED, ex);
        }
      }

      // The stop flag is read once per pass, so a stop takes effect only after the current select
      // returns, which selectTimeout bounds.
      while (!stopRequested.get()) {
        long selectStart = clock.now();
        int ready;
        try {
          ready = selector.select(selectTimeout.toMillis());
        } catch (IOException ex) {
          reportError(ErrorType.UDP_SELECT_FAILED, ex);
          continue;
        }

        long selectDuration = clock.now() - selectStart;

        if (isCleanupDue()) {
          expireSessions();
        }

        Set<SelectionKey> selectedKeys;
        boolean readinessChecked;
        // When keys are ready, only the selected set is handled and keys that are not readable are
        // skipped. An empty return after more than 100 ms means select timed out, and the pass
        // ends. A quicker empty return handles every registered key without readiness checks,
        // iterating a copy because the handlers may register new channels during the loop.
        if (ready != 0) {
          readinessChecked = true;
          selectedKeys = selector.selectedKeys();
        } else if (selectDuration > 100) {
          continue;
        } else {
          readinessChecked = false;
          selectedKeys = new HashSet<>(selector.keys());
        }

        for (SelectionKey key : selectedKeys) {
          if (!key.isValid() || (readinessChecked && !key.isReadable())) {
            key.attachment();
          } else if (channelKey.equals(key)) {
            handleOutbound(key);
          } else {
            handleInbound(key);
          }
        }

        // The selector never removes keys from its selected set itself, so clearing it here stops
        // the same keys from being handled again on the next pass.
        selector.selectedKeys().clear();
      }
      stoppedCleanly = true;
    } finally {
      // Close errors are reported with retry set only when the loop ended through a stop request;
      // after an exception escaped, they are reported without retry.
      udpSessions.evictAll();
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException ex) {
          reportErrorWithRetry(ErrorType.UDP_SOCKET_FAILED, ex, stoppedCleanly);
        }
      }

      if (selector != null) {
        try {
          selector.close();
        } catch (IOException ex) {
          reportErrorWithRetry(ErrorType.UDP_SELECT_FAILED, ex, stoppedCleanly);
        }
      }
    }
  }

  /**
   * Handles one datagram from the control channel. It filters the datagram, finds or creates the
   * session for its flow, and then forwards the UDP payload or answers with ICMP network
   * unreachable.
   */
  private void handleOutbound(SelectionKey key) {
    PacketContext context = sharedBuffers;

    DatagramChannel channel = (DatagramChannel) key.channel();
    Selector selector = key.selector();
    context.packetBuffer.clear();
    try {
      channel.receive(context.packetBuffer);
    } catch (IOException ex) {
      reportError(ErrorType.UDP_CTRL_RECV_FAILED, ex);
    }

    // Position stays 0 when no datagram was queued or the receive failed.
    if (context.packetBuffer.position() <= 0) {
      return;
    }

    context.ipPacket.wrap(context.packetBuffer);
    context.udpKey.readAddresses();

    // -1 means the flow has no destination NAT
    int originalDstAddr;
    context.annotations.clear();
    final Verdict verdict = packetFilter.match(
        context.udpKey, Direction.OUTBOUND, context.tunnelListener, context.annotations);

    // UDP_DNAT rewrites the key's destination to the annotated address and keeps the old one;
    // ACCEPT leaves it as is; DROP and TAG end handling; UDP_INJECT_PACKET answers the app
    // directly without any socket.
    switch (verdict) {
      case UDP_DNAT:
        final IpAddress dnatAddress = (IpAddress) context.annotations
            .get("udpDstAddress");
        Preconditions.checkState(dnatAddress != null,
            "Got UDP_DNAT without dst");
        originalDstAddr = context.udpKey.dstAddress.value;
        Preconditions.checkArgument(dnatAddress instanceof Ipv4Address);
        context.udpKey.dstAddress.value = ((Ipv4Address) dnatAddress).value;
        context.udpKey.getDstAddress();
        break;
      case ACCEPT:
        originalDstAddr = -1;
        break;
      case DROP:
      case TAG:
        return;
      case UDP_INJECT_PACKET:
        injectPacket();
        return;
      default:
        throw new IllegalArgumentException(verdict.toString());
    }

    // The hash must be fixed after the DNAT rewrite and before the lookup, so the key hashes by
    // the destination the session was stored under.
    context.udpKey.cacheHash();
    UdpSession session = udpSessions.get(context.udpKey);
    InstalledApp info = (InstalledApp) context.annotations.get(AnnotationKeys.INSTALLED_APP);
    if (info == null) {
      info = appResolver.findApp(context.udpKey);
    }
    final String appId = info == null ? null : info.getPackageName();

    boolean internalError = false;
    boolean packetSend = false;
    if (session == null) {
      // session is assigned only when createSession succeeds, so a failure there leaves nothing to
      // close. A failure in registerSession closes the new channel, and the session is never
      // cached because the cache put is its last step.
      try {
        session = createSession(originalDstAddr == -1 ? null : new Ipv4Address(originalDstAddr), appId);
        registerSession(session, selector);
      } catch (IOException ex) {
        if (session != null) {
          closeSession(session, selector);
        }
        String message = ex.getMessage();
        if (message != null && message.toLowerCase().contains("network is unreachable")) {
          // Here the session survives only as a source of addresses for the ICMP reply built
          // below; its channel is already closed and it is not cached.
          if (vpnPolicy.isIcmpEnabled()) {
            // Answer with ICMP network unreachable when the settings ask for it
            packetSend = true;
          } else {
            reportErrorWithRetry(ErrorType.UDP_BIND_FAILED, ex, true);
            session = null;
          }
        } else {
          // Permission-denied failures are reported without retry; any other message, or none at
          // all, is treated as internal and reported with retry.
          internalError = message == null || !message.toLowerCase().contains("permission denied");
          reportErrorWithRetry(ErrorType.UDP_BIND_FAILED, ex, internalError);
          session = null;
        }
      }
    }

    if (session == null) {
      return;
    }

    if (packetSend) {
      final IpAddress replyAddr = session.dnatAddress != null
          ? session.dnatAddress : session.flowTuple.getDstAddress();
      try {
        buildIcmpError(
            session, replyAddr, IcmpCode.ICMP_NET_UNREACH).writeTo(tunOutput);
      } catch (IOException ex) {
        reportError(ErrorType.UDP_WRITE_TO_TUN_FAILED, ex);
      }
      return;
    }

    channel = session.channel;
    context.ipPacket.limitPayload(context.packetView);
    int delivered = 0;
    try {
      delivered = channel.write(context.packetView);
    } catch (IOException ex) {
      internalError = true;
      // An EPERM write failure is reported without retry; every other write failure is reported
      // with retry.
      if (ex.getMessage() != null && ex.getMessage().contains("EPERM")) {
        internalError = false;
      }
      reportErrorWithRetry(ErrorType.UDP_SENDTO_FAILED, ex, internalError);
    }
    // The idle timer is refreshed only when the whole payload was written; a failed write leaves
    // delivered at 0.
    if (delivered == context.ipPacket.getPayloadLength()) {
      session.lastPacketTime = clock.now();
    }
  }

  /**
   * Builds a reply from the bytes in the filter's annotation and writes it to the tun side. The
   * key's source and destination are swapped, so the packet looks like an answer from the
   * destination to the app.
   */
  private void injectPacket() {
    final PacketContext context = sharedBuffers;

    try {
      context.packetBuffer.clear();
      // The payload starts at offset 28, leaving the front for the headers that writeHeader fills
      // in. Copying from a ByteBuffer advances that buffer's position.
      context.packetBuffer.position(28);
      Object injectObj = context.annotations.get("udpInjectPacketAnn");
      if (injectObj instanceof byte[]) {
        byte[] injectCopy = (byte[]) injectObj;
        context.packetBuffer.put(injectCopy);
      } else if (injectObj instanceof ByteBuffer) {
        ByteBuffer injectCopy = (ByteBuffer) injectObj;
        context.packetBuffer.put(injectCopy);
      } else {
        StringBuilder err = new StringBuilder()
            .append("UDP_INJECT_PACKET should have either a byte[] or a ByteBuffer ")
            .append("in the UDP_INJECT_PACKET_ANN annotation, but was: ")
            .append(injectObj);
        throw new IllegalStateException(err.toString());
      }
      context.ipPacket.wrap(context.packetBuffer);
      context.ipPacket.writeHeader(context.udpKey.getDstAddress(), context.udpKey.getDstPort(),
          context.udpKey.getSrcAddress(), context.udpKey.getSrcPort());

      context.ipPacket.writeTo(tunOutput);
    } catch (IOException ex) {
      reportError(ErrorType.UDP_WRITE_TO_TUN_FAILED, ex);
    }
  }

  /**
   * Handles one readable session channel. It reads the remote reply after room for the headers,
   * turns it into a UDP packet or, if the remote port was unreachable, an ICMP error, and then
   * applies the inbound filter.
   */
  private void handleInbound(SelectionKey key) {
    final PacketContext context = sharedBuffers;
    final UdpSession session = (UdpSession) key.attachment();

    boolean unreachable = false;
    int received = 0;

    context.packetBuffer.clear();
    context.packetBuffer.position(28);
    try {
      received = session.channel.read(context.packetBuffer);
    } catch (PortUnreachableException e) {
      received = 0;
      unreachable = true;
    } catch (IOException ex) {
      received = 0;
      reportError(ErrorType.UDP_REMOTE_RECV_FAILED, ex);
    }

    if (received <= 0 && !unreachable) {
      return;
    }

    // For a DNAT session, the reply must come from the address the app originally targeted, not
    // from the rewritten one.
    final IpAddress replyAddr = session.dnatAddress != null
        ? session.dnatAddress : session.flowTuple.getDstAddress();

    final BasePacket reply = unreachable
        ? buildIcmpError(session, replyAddr, IcmpCode.ICMP_PORT_UNREACH)
        : buildUdpPacket(session, replyAddr);

    Verdict ruling = packetFilter.match(session.flowTuple, Direction.INBOUND,
        context.tunnelListener);

    switch (ruling) {
      case ACCEPT:
      case UDP_DNAT:
        try {
          reply.writeTo(tunOutput);
        } catch (IOException ex) {
          reportError(ErrorType.UDP_WRITE_TO_TUN_FAILED, ex);
        }

        // Refreshed for any accepted reply, even one whose tun write failed.
        session.lastPacketTime = clock.now();
        break;
      case DROP:
        break;
      default:
        throw new IllegalArgumentException(ruling.toString());
    }
  }

  /**
   * Expects packetBuffer to hold the payload from offset 28 up to its position. writeHeader then
   * adds headers from srcAddr and the flow's destination port back to the app's address and port.
   */
  private static BasePacket buildUdpPacket(UdpSession session, IpAddress srcAddr) {
    PacketContext context = sharedBuffers;
    context.ipPacket.wrap(context.packetBuffer);
    context.ipPacket.writeHeader(
        srcAddr,
        session.flowTuple.getDstPort(),
        session.flowTuple.getSrcAddress(),
        session.flowTuple.getSrcPort());

    return context.ipPacket;
  }

  /**
   * Rebuilds the header of the app's original outbound packet in headerBuffer and copies it as the
   * payload at offset 28 of packetBuffer. It then wraps that in an ICMP destination-unreachable
   * header sent from srcAddr to the app.
   */
  private static BasePacket buildIcmpError(
      UdpSession session, IpAddress srcAddr, IcmpCode code) {
    PacketContext context = sharedBuffers;
    // Setting the position to the limit matches how the other builders wrap a buffer whose
    // position sits just past its data.
    context.headerBuffer.position(context.headerBuffer.limit());
    context.ipPacket.wrap(context.headerBuffer);
    context.ipPacket.writeHeader(
        session.flowTuple.getSrcAddress(),
        session.flowTuple.getSrcPort(),
        srcAddr,
        session.flowTuple.getDstPort());

    // Rewound so the put below copies the whole rebuilt header.
    context.headerBuffer.position(0);
    context.packetBuffer.position(28);
    context.packetBuffer.put(context.headerBuffer);
    context.icmpPacket.wrap(context.packetBuffer);
    context.icmpPacket.writeIcmpHeader(
        srcAddr,
        session.flowTuple.getSrcAddress(),
        IcmpType.ICMP_DEST_UNREACH,
        code);

    return context.icmpPacket;
  }

  /**
   * Connecting restricts the channel to this flow's remote, so reads return only its replies and
   * its ICMP errors surface as PortUnreachableException. The session is attached to its key for
   * handleInbound and cached only after every earlier step succeeded.
   */
  private void registerSession(UdpSession session, Selector selector)
      throws IOException {
    InetSocketAddress dstAddress = new InetSocketAddress(
        InetAddress.getByAddress(IpAddress.toBytes(session.flowTuple.getDstAddress())),
        session.flowTuple.getDstPort());
    session.channel.configureBlocking(false);
    session.channel.connect(dstAddress);
    session.channel.register(selector, SelectionKey.OP_READ).attach(session);
    udpSessions.put(session.flowTuple, session);
  }

  /**
   * Builds the session from the current shared packet, after any DNAT rewrite of udpKey. The
   * FlowKey is a fresh copy because udpKey and its address holders are reused for every packet.
   */
  private UdpSession createSession(
      @Nullable Ipv4Address dnatAddress,
      @Nullable String appId)
      throws IOException {
    PacketContext context = sharedBuffers;
    DatagramChannel channel = DatagramChannel.open();
    VpnServiceRegistry.getTunnelFactory().onUdpPacket(
        context.ipPacket, channel.socket(), appId);

    final int dstPort = ((MutableIpv4Address) context.udpKey.getDstAddress()).value;
    final int srcPort = ((MutableIpv4Address) context.udpKey.getSrcAddress()).value;
    UdpSession result = new UdpSession(
        new FlowKey(
            new Ipv4Address(srcPort),
            context.ipPacket.getSourcePort(),
            new Ipv4Address(dstPort),
            context.ipPacket.getDestPort(),
            Protocol.UDP),
        channel,
        clock.now(),
        dnatAddress);
    return result;
  }

  public final void requestStop() {
    stopRequested.set(true);
  }

  /**
   * Closes the session's channel only while the selector exists and is open.
   */
  void evictSession(UdpSession session) {
    if (selector != null && selector.isOpen()) {
      closeSession(session, selector);
    }
  }

  private void reportError(ErrorType errorType, IOException exception) {
    reportErrorWithRetry(errorType, exception, true);
  }

  /**
   * Counts the error by type and passes it to the handler from VpnServiceRegistry with the retry
   * flag; reportError always passes true.
   */
  private void reportErrorWithRetry(ErrorType errorType, IOException exception, boolean retry) {
    ErrorStorage.incrementCounter(errorType);
    errorHandler.onIoError(exception, retry);
  }
}
