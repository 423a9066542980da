/*
 * Runs as its own thread, accepting TCP connections on a server channel bound to port 1337 and
 * deciding, for each one, whether to start a session or close it. For each accepted socket it
 * builds a CacheEntry from the client's port; if that entry is set, the shared connectionInfo and
 * sessionExtras are filled in and passed to RuleManager.match for a verdict. ACCEPT and PROXY
 * verdicts hand the channel to a TcpSession on a cached thread pool, and DROP closes it. Session
 * channels are tracked through weak references so they can be counted, pruned and closed. shutdown
 * clears the running flag and closes the server channel, which ends the accept loop; run then
 * closes every session.
 */
package com.facebook.iorg.vpn;

import android.content.Context;
import android.util.Log;

import com.facebook.debug.log.DebugLog;
import com.facebook.inject.Lazy;
import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.packet.IpAddress;
import com.facebook.iorg.net.Protocol;
import com.facebook.iorg.rules.Direction;
import com.facebook.iorg.rules.RuleManager;
import com.facebook.iorg.rules.Verdict;
import com.facebook.iorg.rules.annotation.AnnotationKeys;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.collect.Sets;
import com.meltelio.zsp.ErrorStorage;
import com.meltelio.zsp.ErrorStorage.ErrorType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

public final class TcpServer extends Thread {
  /**
   * Underlying server channel.
   */
  private ServerSocketChannel serverChannel;

  /**
   * Whether the accept loop keeps running.
   */
  private boolean running;

  /**
   * Routing engine used by TCP server
   */
  private final RuleManager routingEngine;

  /**
   * Instance of {@link AppResolver} used to resolve the app of a connection.
   */
  private final AppResolver appResolver;

  /**
   * Associated context.
   */
  private Context context;

  /**
   * Provider handed to each session.
   */
  private final Lazy<NetworkType> configProvider;

  /**
   * Cached pool that runs one TcpSession per accepted connection; closeAllSessions shuts it down
   * and allows it 9 seconds to finish.
   */
  private ExecutorService executor;

  /**
   * Start of the one-minute interval after which acceptLoop prunes openChannels; it is set only
   * here in the constructor.
   */
  private long lastCleanupTime;

  /**
   * Weak references to each channel handed to a session, so tracking a channel does not by itself
   * keep it reachable.
   */
  private Set<WeakReference<SocketChannel>> openChannels;

  /**
   * Counts failed session starts; once it passes 50, startSession throws an IOException, which the
   * catch in acceptLoop turns into closing that client socket.
   */
  private int droppedSessionCount;

  /**
   * Filled by addListener; this same list object is passed to every new TcpSession.
   */
  private final CopyOnWriteArrayList<VpnTrafficListener> listeners;

  /**
   * Annotations written by RuleManager.match for the connection being handled; acceptLoop and
   * startSession read the installed app and the metadata from it.
   */
  private final HashMap sessionExtras;

  /* Variables used for rule routing */
  private final PacketAddress connectionInfo;

  public TcpServer(
          Context context,
          RuleManager routingEngine,
          AppResolver appResolver,
          Lazy<NetworkType> configProvider) throws IOException {
    this.listeners = new CopyOnWriteArrayList<VpnTrafficListener>();
    this.sessionExtras = new HashMap();
    this.connectionInfo = new PacketAddress();
    this.context = context;
    this.routingEngine = routingEngine;
    this.configProvider = configProvider;
    executor = Executors.newCachedThreadPool();
    openChannels = Sets.newHashSet();
    lastCleanupTime = new Date().getTime();

    // A 4-byte address object that acceptLoop reuses, overwriting its bytes for each connection
    // instead of allocating a new one.
    connectionInfo.sourceAddress = new IpAddress(new byte[4]);
    connectionInfo.protocol = Protocol.TCP;

    // Bind to the fixed local port on all interfaces.
    try {
      serverChannel = ServerSocketChannel.open();
      serverChannel.socket().bind(new InetSocketAddress(1337));
    } catch (IOException e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_BIND_FAILED);
      throw e;
    }
    // Set only after the bind succeeds; a failed bind throws before this line, after counting the
    // error.
    running = true;
    this.appResolver = appResolver;
  }

  /**
   * Cleans up by closing the server channel and all session channels.
   */
  @Override
  public final void finalize() {
    closeServerSocket();
    try {
      closeAllSessions();
    } catch (Throwable e) {
      Throwable cause = e;
      // A TimeoutException from closing sessions is swallowed; any other throwable is rethrown
      // through Throwables.propagate.
      if (!(cause instanceof TimeoutException)) {
        throw Throwables.propagate(e);
      }
    }
  }

  /**
   *  Main operating loop of the TCP server. Accept()s connections
   *  and sends them off to sessions.
   */
  @Override
  public final void run() {
    // When acceptLoop fails, the loop waits 3 seconds and rebinds if the channel was closed while
    // still running; a failure during that recovery returns without reaching the cleanup below.
    while (running) {
      try {
        acceptLoop();
      } catch (Exception e) {
        try {
          Thread.sleep(3000);
          if (running && !serverChannel.isOpen()) {
            ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_REOPEN);
            serverChannel = ServerSocketChannel.open();
            serverChannel.socket().bind(new InetSocketAddress(1337));
          }
        } catch (Exception e2) {
          ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_CRITICAL_EXCEPTION);
          return;
        }
      }
    }

    try {
      closeServerSocket();
      closeAllSessions();
    } catch (Exception e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_CRITICAL_EXCEPTION);
    }
  }

  /**
   * Terminate the operating loop, no longer accepting connections.
   */
  public final void shutdown() {
    // The flag is cleared before the channel is closed, so the ClosedChannelException this raises
    // in accept() is treated as a normal exit.
    running = false;
    closeServerSocket();
  }

  private void acceptLoop() throws IOException {
    while (running) {
      SocketChannel incomingClientChannel;
      try {
        incomingClientChannel = serverChannel.accept();
      } catch (ClosedChannelException e) {
        // A closed channel is unexpected if the server should still be running, or if the channel
        // still reports open; only when both are false does the loop end quietly.
        if (running || serverChannel.isOpen()) {
          ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_ACCEPT_UNEXPECTED_CLOSE);
          throw e;
        } else {
          // Normal interruption
          return;
        }
      } catch (IOException e) {
        ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_ACCEPT_FAILED);
        throw e;
      }

      try {
        Socket clientSocket = incomingClientChannel.socket();

        clientSocket.setKeepAlive(true);
        clientSocket.setReuseAddress(true);
        clientSocket.setReceiveBufferSize(8192);
        // The entry is keyed by the client's remote port; whether it is set decides if rules are
        // consulted at all.
        CacheEntry cacheEntry = new CacheEntry(clientSocket.getPort());

        Verdict verdict;
        InstalledApp sourceApp = null;
        // With no entry set, the connection is dropped without calling the rule engine or the
        // resolver.
        if (!cacheEntry.isSet()) {
          verdict = Verdict.DROP;
        } else {
          // Rewrites the bytes inside the existing IpAddress rather than replacing the object;
          // checkNotNull throws if sourceAddress was cleared.
          Preconditions.checkNotNull((IpAddress) connectionInfo.sourceAddress).bytes =
              clientSocket.getLocalAddress().getAddress();
          connectionInfo.sourcePort = clientSocket.getPort();
          connectionInfo.destAddress = cacheEntry.getCacheKey();
          connectionInfo.destPort = cacheEntry.getPort();

          // Clearing is needed because the map is reused, and annotations from the previous
          // connection would otherwise leak into this match.
          sessionExtras.clear();
          verdict = routingEngine.match(connectionInfo, Direction.OUTBOUND, null, sessionExtras);
          sourceApp = (InstalledApp) sessionExtras.get(AnnotationKeys.INSTALLED_APP);
          if (sourceApp == null) {
            // If the rules did not annotate an app, the resolver is asked to find it from the same
            // connection info.
            sourceApp = appResolver.findApp(connectionInfo);
          }
        }

        // PROXY and ACCEPT both start a session and differ only in the shouldProxy flag derived in
        // startSession.
        switch (verdict) {
          case PROXY:
            // fall through
          case ACCEPT:
            startSession(incomingClientChannel, cacheEntry, sourceApp, verdict);
            break;
          case DROP:
            closeQuietly(clientSocket);
            break;
          default:
            throw new IllegalStateException(
                "Illegal target given: " + verdict.toString());
        }
      } catch (Exception e) {
        // Any failure while configuring or routing the socket, including the unknown-verdict
        // IllegalStateException and the too-many-drops IOException, closes the client socket and
        // the loop keeps accepting.
        closeQuietly(incomingClientChannel.socket());
      }

      // lastCleanupTime is never reset, so after the first minute this prunes on every accepted
      // connection.
      if ((new Date().getTime() - lastCleanupTime) > 60 * 1000) {
        pruneClosedChannels();
      }
    }
  }

  private void startSession(
      SocketChannel channel,
      CacheEntry entry,
      @Nullable InstalledApp sourceApp,
      Verdict verdict) throws IOException {

    try {
      // The channel is tracked before the session is submitted, so closeAllSessions can close it
      // even if execute() throws.
      openChannels.add(new WeakReference<SocketChannel>(channel));

      boolean shouldProxy = verdict == Verdict.PROXY;

      Object metadata = sessionExtras.get(RuleManager.METADATA_ANNOTATION_KEY);

      executor.execute(new TcpSession(
              channel,
              entry,
              sourceApp,
              "example.com",
              shouldProxy,
              metadata,
              configProvider,
              listeners));
      // The count is computed only when debug logging is enabled, and the result is not used here.
      if (DebugLog.isLoggable(Log.DEBUG)) {
        countOpenChannels();
      }
    } catch (Exception e) {
      // The counter never decreases, so the limit of 50 counts failures over the server's whole
      // lifetime.
      droppedSessionCount++;
      ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_SESSION_START_FAILED);

      if (droppedSessionCount > 50) {
        throw new IOException("Too many dropped connections!");
      }
    }
  }
  private static void closeQuietly(Socket clientSocket) {
    try {
      clientSocket.close();
    } catch (Exception e) {
      // ignore
    }
  }

  private void closeServerSocket() {
    try {
      if (serverChannel != null) {
        serverChannel.close();
      }
    } catch (IOException e) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SERVER_SOCKET_CLOSE_FAILED);
    }
  }

  /**
   * Counts tracked channels that are still reachable and open; it returns -1 if iteration throws.
   */
  private int countOpenChannels() {
    try {
      int channelCount = 0;

      if (openChannels != null) {
        Iterator<WeakReference<SocketChannel>> it = openChannels.iterator();
        SocketChannel curChannel;
        WeakReference<SocketChannel> ref;
        while (it.hasNext()) {
          ref = it.next();
          curChannel = ref.get();
          if ((curChannel != null) && (curChannel.isOpen())) {
            channelCount++;
          }
        }
      }

      return channelCount;
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Closes every reachable channel first, then stops the pool; it returns false when the pool does
   * not finish within 9 seconds (it then forces shutdownNow) or when the wait is interrupted.
   */
  private boolean closeAllSessions() {
    try {
      // Attempt to reap client sessions.
      if (openChannels != null) {
        Iterator<WeakReference<SocketChannel>> it = openChannels.iterator();
        SocketChannel curChannel;
        WeakReference<SocketChannel> ref;
        while (it.hasNext()) {
          ref = it.next();
          curChannel = ref.get();
          if (curChannel != null) {
            try {
              curChannel.close();
            } catch (IOException e) {
              ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_SOCKET_CLOSE_FAILED);
            }
          }
        }
      }
      if (executor != null) {
        executor.shutdown();

        // 9 seconds, 9000ms, to terminate all sessions.
        if (!executor.awaitTermination(9000, TimeUnit.MILLISECONDS)) {
          // Enforce termination
          executor.shutdownNow();
          return false;
        }
      }
      return true;
    } catch (InterruptedException e1) {
      ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_TERMINATE_FAILED);
      return false;
    }
  }

  /**
   * Drops references whose channel has been collected or closed, so openChannels does not grow
   * with finished sessions.
   */
  private void pruneClosedChannels() {
    Iterator<WeakReference<SocketChannel>> it = openChannels.iterator();
    SocketChannel curChannel;
    WeakReference<SocketChannel> ref;

    while (it.hasNext()) {
      ref = it.next();
      curChannel = ref.get();
      if ((curChannel == null) || !curChannel.isOpen()) {
        it.remove();
      }
    }
  }

  /**
   * Listeners added here also reach sessions that are already running, since each session holds
   * the same list object.
   */
  public void addListener(VpnTrafficListener l) {
    listeners.add(l);
  }

}
