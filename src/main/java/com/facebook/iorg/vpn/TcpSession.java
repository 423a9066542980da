/*
 * Proxies one intercepted local TCP connection to its original destination as a Runnable. The
 * constructor reads that destination from the native socket cache, picks the filter (the
 * registry's session provider or the passthrough one) and builds the flow key. run lets the filter
 * choose the real destination and optionally fill the read buffer, then connects a remote socket
 * through the tunnel factory. It sends any buffered bytes to the remote and pumps both directions
 * through one selector until close, error or idle timeout. Read and write buffers are per thread
 * and reused by every session run on that thread. Byte totals gathered while pumping are reported
 * with the elapsed time at the end.
 */
package com.facebook.iorg.vpn;

import android.annotation.TargetApi;
import android.support.annotation.Nullable;

import com.facebook.infer.annotation.Initializer;
import com.facebook.inject.Lazy;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.net.AddressUtil;
import com.facebook.iorg.net.Flags;
import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.Protocol;
import com.google.common.base.Stopwatch;
import com.google.common.base.Strings;
import com.meltelio.zsp.ErrorStorage;
import com.meltelio.zsp.ErrorStorage.ErrorType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class TcpSession implements Runnable {

  // An idle connection will timeout after
  //   CONNECTION_TIMEOUT = (MAX_SELECT_TIMEOUTS * SO_TIMEOUT)
  private static final int MAX_SELECT_TIMEOUTS = 90;

  // Per-thread buffers shared by all sessions
  @Nullable
  private static ThreadLocal<ByteBuffer> readBuffers = null;
  /**
   * Like readBuffers, this stays null until the first constructor call runs initBufferPools; run
   * dereferences both pools without a check.
   */
  @Nullable
  private static ThreadLocal<ByteBuffer> writeBuffers = null;

  // Timeout of a single select() call, in milliseconds
  private static final long SO_TIMEOUT = 10 * 1000;

  /**
   * Names the actual remote in messages. It starts as remoteTarget and is replaced in run when the
   * filter returns a different destination.
   */
  private String remoteLabel;
  private SocketChannel localChannel;
  private InetAddress localAddress;
  /**
   * Client-side port; it is the session's log id, and mappedPort (same value) goes into localLabel
   * and the flow key.
   */
  private int socketPort;
  private InetAddress remoteAddress;
  private int remotePort;
  private String remoteTarget;
  private String localLabel;
  private String scratchA;
  private String scratchB;

  private String logPrefix;

  private int mappedPort;

  @Nullable
  private InstalledApp app;
  private String appId;
  private FlowKey flowKey;

  /**
   * Added to only for positive reads in readAndForward and reported once when run finishes; plain
   * int counters.
   */
  private int uploadBytes = 0;
  private int downloadBytes = 0;
  /**
   * This thread's read buffer, taken in run and cleared and refilled by readAndForward on every
   * readable event.
   */
  private ByteBuffer buffer;

  private CopyOnWriteArrayList<VpnTrafficListener> listeners;
  private Object owner;

  /**
   * Chooses the destination, encodes or decodes forwarded data, reports whether it is enabled and
   * supplies the tag used for stats.
   */
  private VpnFilter connector;

  private Lazy<NetworkType> statsProvider;

  public TcpSession(final SocketChannel remoteSocketChannel,
                    final CacheEntry cacheEntry,
                    @Nullable final InstalledApp app,
                    final String appId,
                    boolean isVpnConnector,
                    final Object owner,
                    @Nullable final Lazy<NetworkType> statsProvider,
                    CopyOnWriteArrayList<VpnTrafficListener> listeners)
          throws VpnException {

    // Creates the shared pools if needed, so run on any thread can call get() on them.
    initBufferPools();

    this.localChannel = remoteSocketChannel;
    this.app = app;
    this.statsProvider = statsProvider;
    this.localAddress = remoteSocketChannel.socket().getInetAddress();
    this.socketPort = this.mappedPort = remoteSocketChannel.socket().getPort();
    // An unset entry means the original destination of this local socket is unknown, so
    // construction fails with VpnException.
    if (cacheEntry.isSet()) {
      try {
        // getByAddress throws UnknownHostException only for an illegal address length; that case
        // is rethrown unchecked.
        this.remoteAddress = InetAddress.getByAddress(IpAddress.toBytes(cacheEntry.getCacheKey()));
      } catch (final UnknownHostException e) {
        throw new RuntimeException(e);
      }
      this.remotePort = cacheEntry.getPort();
    } else {
      throw new VpnException("Started a TcpSession of an unknown local Socket (no CacheEntry found!)");
    }

    this.appId = appId;

    this.remoteTarget = String.format(Locale.US, "%s:%d", remoteAddress.getHostAddress(), remotePort);
    this.remoteLabel = this.remoteTarget;
    this.localLabel = String.format(Locale.US, "%s:%d", this.localAddress.getHostAddress(), mappedPort);

    this.logPrefix = String.format(Locale.US, "[TCP SESSION %d]: ", socketPort);

    this.scratchA = "";
    this.scratchB = "";

    // The flag's value is not used
    boolean statsEnabled = Flags.statsEnabled;
    if (isVpnConnector) {
      this.connector = VpnServiceRegistry.getSessionProvider().get();
    } else {
      this.connector = PassthroughVpnFilter.getInstance();
    }

    this.listeners = listeners;
    this.owner = owner;

    this.flowKey = new FlowKey(
            AddressUtil.fromInetAddress(localAddress),
            mappedPort,
            AddressUtil.fromInetAddress(remoteAddress),
            remotePort,
            Protocol.TCP);
  }

  /**
   * Synchronized so that concurrent constructors create each pool only once; existing pools are
   * left untouched.
   */
  @Initializer
  private static synchronized void initBufferPools() {
    if (readBuffers == null) {
      readBuffers = newBufferPool();
    }
    if (writeBuffers == null) {
      writeBuffers = newBufferPool();
    }
  }

  @Override
  public final void run() {
    InetSocketAddress connectionTarget = null;
    SocketChannel remoteSocketChannel = null;

    try {
      Stopwatch stopWatch = Stopwatch.createStarted();

      // The same buffer object serves every session on this thread, so it is cleared before the
      // filter may write into it.
      buffer = readBuffers.get();
      buffer.clear();

      connectionTarget =
          new InetSocketAddress(remoteAddress, remotePort);

      // When the filter returns null or a destination without an address, the original
      // connectionTarget is used.
      InetSocketAddress destination =
              connector.resolveDestination(app, connectionTarget, localChannel, buffer);

      if (destination != null && destination.getAddress() != null) {
        // Reference comparison: any other object, even one equal to the target, relabels the
        // remote.
        if (destination != connectionTarget) {
          this.remoteLabel = String.format(Locale.US, "%s:%d",
                  destination.getAddress().getHostAddress(),
                  destination.getPort());
        }
      } else {
        destination = connectionTarget;
      }

      // Flip makes whatever the filter wrote readable; if it wrote nothing, the buffer is empty
      // and the initial send to the remote is skipped.
      buffer.flip();
      remoteSocketChannel = connectRemote(destination);
      // A failed connect leaves nothing to pump, so only the client side is closed.
      if (remoteSocketChannel == null) {
        closeChannel(localChannel);
        return;
      }

      ByteBuffer writeBuffer = writeBuffers.get();
      writeBuffer.clear();
      connector.onSessionStart(remoteSocketChannel, remotePort, connectionTarget);
      writeBuffer.flip();

      boolean isFlowSuccessful = true;
      try {
        // The selector in pumpBetween needs both channels non-blocking. A channel already closed
        // here skips all forwarding, but the cleanup below still runs.
        localChannel.configureBlocking(false);
        remoteSocketChannel.configureBlocking(false);
      } catch (final ClosedChannelException e) {
        isFlowSuccessful = false;
      }

      if (isFlowSuccessful && writeBuffer.hasRemaining()) {
        isFlowSuccessful = writeTo(
          ConnectionFlags.MODE_TWO,
          localLabel,
          localChannel,
          writeBuffer);
        writeBuffer.clear();
        if (!localChannel.isOpen()) {
          isFlowSuccessful = false;
        }
        if (!remoteSocketChannel.isOpen()) {
          isFlowSuccessful = false;
        }
      }

      // Bytes the filter left in the read buffer reach the remote through writeTo's MODE_ONE
      // encode path before pumping starts. A closed channel on either side afterwards stops the
      // session.
      if (isFlowSuccessful && buffer.hasRemaining()) {
        isFlowSuccessful = writeTo(
          ConnectionFlags.MODE_ONE,
          remoteLabel,
          remoteSocketChannel,
          buffer);

        buffer.clear();
        if (!localChannel.isOpen()) {
          isFlowSuccessful = false;
        }
        if (!remoteSocketChannel.isOpen()) {
          isFlowSuccessful = false;
        }
      }

      if (isFlowSuccessful) {
        pumpBetween(localChannel, remoteSocketChannel);
      }

      // Both channels are closed whether or not pumping ran, and then the remote socket is passed
      // to the tunnel factory.
      closeChannel(localChannel);
      closeChannel(remoteSocketChannel);
      VpnServiceRegistry.getTunnelFactory().onTcpSocket(remoteSocketChannel.socket());

      stopWatch.stop();
      long msStopWatchElapsed = stopWatch.elapsed(TimeUnit.MILLISECONDS);

      // First let's update the Stats for this session
      String packageAppId = null;
      if (app != null) {
        packageAppId = app.getPackageName();
      }
      // Stats are reported only when the provider yields a value, the app has a package name and
      // the filter tag is non-empty; a remote port of 443 is passed as a boolean.
      if (statsProvider != null &&
          statsProvider.get() != null &&
          null != packageAppId &&
          !Strings.isNullOrEmpty(connector.getTag())) {
        statsProvider.get().reportSession(
            packageAppId,
            connector.getTag(),
            msStopWatchElapsed,
            remotePort == 443,
            uploadBytes,
            downloadBytes);
      }

      // Release what the finished session no longer needs
      buffer = null;
      connector = null;
    } catch (final Exception e) {
      // Any failure ends the session
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
      // closeChannel accepts null, so this also works when the failure came before the remote was
      // connected.
      closeChannel(localChannel);
      closeChannel(remoteSocketChannel);
    }
  }

  /**
   * Returns a connected channel, or null after counting a remote-connect error on each failure
   * path.
   */
  @TargetApi(14)
  private SocketChannel connectRemote(final InetSocketAddress connectionTarget) {
    SocketChannel remoteSocketChannel = null;
    String packageAppId = null;
    try {
      remoteSocketChannel = SocketChannel.open();

      // A target on the local host is connected without protecting the socket
      if (!connectionTarget.getAddress().equals(InetAddress.getLocalHost())) {

        if (app != null) {
          packageAppId = app.getPackageName();
        }

        // A non-local target is connected only after the tunnel factory accepts the socket for
        // this package; a refusal closes the channel and returns null.
        boolean protectionSuccessful = VpnServiceRegistry.getTunnelFactory().onTcpConnection(
            remoteSocketChannel.socket(), packageAppId);
        if (!protectionSuccessful) {
          remoteSocketChannel.close();
          ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_REMOTE_CONNECT_EXCEPTION);
          return null;
        }
      }

      remoteSocketChannel.socket().setKeepAlive(true);
      remoteSocketChannel.socket().setReuseAddress(true);

      try {
        // Looks up the target's host name before connecting
        connectionTarget.getHostName();
        try {
          // A throwable whose cause is an IOException is rewrapped as IOException so the handler
          // below counts it and closes the channel. Other failures reach the outer handler.
          remoteSocketChannel.connect(connectionTarget);
        } catch (final Throwable e) {
          if (e.getCause() instanceof IOException) {
            throw new IOException(e);
          }
          throw e;
        }
        // A false result is turned into ConnectException so it gets the same cleanup as other
        // connect errors.
        if (!remoteSocketChannel.finishConnect()) {
          throw new ConnectException(String.format(
              Locale.US, "Failed establishing connection to %s", remoteLabel));
        }
      } catch (final IOException e) {
        ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_REMOTE_CONNECT_EXCEPTION);
        String errorMessage = e.getMessage();
        // EMFILE in the message signals the process ran out of file descriptors.
        if (errorMessage != null && errorMessage.contains("EMFILE")) {
          logOpenFds();
        }
        remoteSocketChannel.close();
        remoteSocketChannel = null;
      }
    } catch (Exception e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_REMOTE_CONNECT_EXCEPTION);
      remoteSocketChannel = null;
    }

    return remoteSocketChannel;
  }

  /**
   * Ends quietly on a failed read or write, a closed channel, an unexpected exception, or too many
   * idle selects. Timeouts and exceptions are counted, and the selector is closed in every case.
   */
  private void pumpBetween(
      final SocketChannel localSocketChannel,
      final SocketChannel remoteSocketChannel) {
    Selector selector = null;
    try {
      selector = Selector.open();
      SelectionKey localSocketKey = localSocketChannel.register(selector, SelectionKey.OP_READ, null);
      SelectionKey remoteSocketKey = remoteSocketChannel.register(selector, SelectionKey.OP_READ, null);

      int socketReadTimeouts = 0;
      boolean isConnectionPumpingSuccessfully = true;
      while (isConnectionPumpingSuccessfully) {
        // Each empty select waits SO_TIMEOUT. Ninety empty selects in a row (90 × 10 s = 15
        // minutes of silence) end the session, and any ready key resets the count.
        if (selector.select(SO_TIMEOUT) == 0) {
          if (!localSocketChannel.isOpen() ||
              !remoteSocketChannel.isOpen()) {
            // A closed channel surfaces as ClosedChannelException, which the handler below treats
            // as a normal end.
            throw new ClosedChannelException();
          }
          ++socketReadTimeouts;
          if (socketReadTimeouts >= MAX_SELECT_TIMEOUTS) {
            throw new VpnTimeoutException(
                String.format(
                    Locale.US,
                    "Connection between %s and %s has timed-out!",
                    localLabel,
                    remoteLabel));
          }
          continue;
        }
        // Select returned! reset no-data counter
        socketReadTimeouts = 0;

        Set<SelectionKey> selectedKeys = selector.selectedKeys();
        Iterator<SelectionKey> iter = selectedKeys.iterator();

        while (isConnectionPumpingSuccessfully && iter.hasNext()) {
          SelectionKey selectionKey = iter.next();
          // Client data is forwarded in MODE_ONE (encode) and remote data in MODE_TWO (decode when
          // enabled); writeTo uses the mode to choose the transform.
          if (selectionKey == localSocketKey && selectionKey.isReadable()) {
            isConnectionPumpingSuccessfully = readAndForward(
                ConnectionFlags.MODE_ONE,
                localSocketChannel,
                localLabel,
                remoteSocketChannel,
                remoteLabel);
          } else
          if (selectionKey == remoteSocketKey && selectionKey.isReadable()) {
            isConnectionPumpingSuccessfully = readAndForward(
                ConnectionFlags.MODE_TWO,
                remoteSocketChannel,
                remoteLabel,
                localSocketChannel,
                localLabel);
          }

          // The selector does not clear its selected-key set, so each handled key is removed here.
          iter.remove();
        }
      }
    } catch (final VpnTimeoutException e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_IDLE_TIMEOUT);
    } catch (final ClosedChannelException e) {
      // noop - just means the Channel was closed, perfectly valid, nothing to do
    } catch (final Exception e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
    } finally {
      try {
        if (selector != null) {
          selector.close();
        }
      } catch (final IOException e) {
        ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_SOCKET_CLOSE_FAILED);
      }
    }
  }

  /**
   * Fills the shared buffer until a read returns 0 or -1 or the buffer is full, forwards that
   * batch with writeTo, and repeats while writes succeed. Returns false on end of stream, a closed
   * input, a failed write or any exception.
   */
  private boolean readAndForward(
      int writeMode,
      final SocketChannel inSocketChannel, final String inName,
      final SocketChannel outSocketChannel, final String outName) {
    buffer.clear();

    int readBytes;
    int packets;
    boolean isFlowSuccessful = true;
    try {
      do {
        readBytes = 0;
        packets = 0;

        do {
          readBytes = inSocketChannel.read(buffer);

          // Listeners hear about every read, including 0 and -1 results, but only positive reads
          // add to the byte totals.
          int appHashcode = (app == null) ? -1 : app.hashcode;

          if (writeMode == ConnectionFlags.MODE_TWO) {
            for (VpnTrafficListener listener : listeners) {
              listener.onTrafficSent(packets, readBytes, appHashcode);
            }
            if (readBytes > 0) {
              uploadBytes += readBytes;
            }
          } else if (writeMode == ConnectionFlags.MODE_ONE){
            for (VpnTrafficListener listener : listeners) {
              listener.onTrafficReceived(packets, readBytes, appHashcode);
              ++packets;
            }
            if (readBytes > 0) {
              downloadBytes += readBytes;
            }
          }
          ++packets;
        } while (readBytes > 0 && buffer.hasRemaining());

        buffer.flip();

        // An empty batch means the first read gave 0 or end of stream, so nothing is written and
        // the outer loop stops.
        if (!buffer.hasRemaining()) {
          break;
        }
        isFlowSuccessful = writeTo(writeMode, outName, outSocketChannel, buffer);
        buffer.clear();
      }
      while (isFlowSuccessful);
      // A -1 read means the peer closed its side; false makes pumpBetween stop.
      if (readBytes < 0 || !inSocketChannel.isOpen()) {
        isFlowSuccessful = false;
      }
    } catch (final SocketException e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
      isFlowSuccessful = false;
    } catch (final Exception e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
      isFlowSuccessful = false;
    }
    return isFlowSuccessful;
  }

  /**
   * Runs the buffer through the filter, then writes it fully to dstSocketChannel, retrying empty
   * writes. Returns false on a closed channel, interruption, more than 100 empty writes in a row,
   * or any exception.
   */
  private boolean writeTo(
          final int connectionFlags,
          final String dstName,
          final SocketChannel dstSocketChannel,
          ByteBuffer rawBuffer) {

    boolean isFlowSuccessful = true;
    boolean isVpnConnectorEnable = connector.isEnabled();
    ByteBuffer writeBuffer = rawBuffer;
    // MODE_ONE always passes through encodeIf with the enabled state; MODE_TWO is decoded only
    // when the filter is enabled and otherwise sent unchanged.
    if (connectionFlags == ConnectionFlags.MODE_ONE) {
      // Called even when the connector is disabled
      writeBuffer = connector.encodeIf(rawBuffer, isVpnConnectorEnable);
    } else if (connectionFlags == ConnectionFlags.MODE_TWO) {
      if (isVpnConnectorEnable) {
        writeBuffer = connector.decode(rawBuffer);
      }
    }

    try {
      readStatsFlag();
      int writeByteCount;
      int sleepCount = 0;
      while (writeBuffer.hasRemaining()) {
        writeByteCount = dstSocketChannel.write(writeBuffer);
        if (writeByteCount > 0) {
          sleepCount = 0;
          continue;
        }

        // An empty write, how terrific!
        sleepCount++;
        // Every third empty write sleeps 500 ms, and any progress resets the count. The 101st
        // empty write in a row aborts, after 33 sleeps, about 16.5 s.
        if (sleepCount > 100) {
          throw new VpnProtectException(
              String.format(Locale.US, "dstSocket [%s] is stuck on empty writes!", dstName));
        }

        if (sleepCount % 3 == 0) {
          try {
            Thread.sleep(500);
          } catch (final InterruptedException e) {
            isFlowSuccessful = false;
            break;
          }
        }
      }
    } catch (final ClosedChannelException e) {
      isFlowSuccessful = false;
    } catch (final VpnProtectException e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_TOO_MANY_EMPTY_WRITES);

      isFlowSuccessful = false;
    } catch (final SocketException e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);

      isFlowSuccessful = false;
    } catch (final Exception e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
      isFlowSuccessful = false;
    }

    return isFlowSuccessful;
  }

  private void logOpenFds() {
    String fdStatRequest = String.format(Locale.US, "ls /proc/%d/fd", android.os.Process.myPid());
    try {
      Process p = Runtime.getRuntime().exec(fdStatRequest);
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      int count = 0;
      while (in.readLine() != null) {
        ++count;
      }
    } catch (Exception e) {
      // Counting the open descriptors is best effort
    }
  }

  /**
   * Takes null and ignores close failures, so cleanup can call it on either channel in any state.
   */
  private void closeChannel(final SocketChannel socketChannel) {
    if (socketChannel == null || socketChannel.socket() == null) {
      return;
    }

    try {
      socketChannel.close();
    } catch (final IOException e) {
      // Nothing more to do when closing fails
    }
  }

  /**
   * Each pool is a ThreadLocalBuffer, so every thread gets its own ByteBuffer from get().
   */
  private static ThreadLocal<ByteBuffer> newBufferPool() {
    return new ThreadLocalBuffer();
  }

  // Reads the stats flag; the value is not used
  private static void readStatsFlag() {
    boolean statsEnabled = Flags.statsEnabled;
  }
}
