/*
 * Times one blocking DNS query over a given UDP socket and returns the elapsed nanoseconds, or a
 * fixed negative code when the query times out, hits an I/O error or gets a wrong answer. Each
 * call sends one query with the next sequence number.
 */
package com.meltelio.spaceship.app.service;

import android.os.SystemClock;

import com.meltelio.client.MeltelioSimpleDNSClient;
import com.meltelio.utils.AndroidVersionUtils;

import java.net.DatagramSocket;
import java.util.concurrent.Callable;

final class DnsLatencyProbe implements Callable<Long> {

  private static final String DNS_SERVER_ICMP_ECHO_HOSTNAME = "sheker.kulsheu";
  final ConnectionLatencyReporter reporter;
  private final DatagramSocket socket;
  private final boolean tunneled;
  private final boolean checkErrors;
  private short nextSequence;

  @Override
  public final Long call() {
    return measureLatencyNanos();
  }

  public DnsLatencyProbe(ConnectionLatencyReporter reporter, DatagramSocket socket,
      boolean isTunneled, boolean checkErrors) {
    this.reporter = reporter;
    // Tunneled probes start numbering at 1 and non-tunneled ones at 100, so the two sequences
    // differ for the first 99 queries; the short counter wraps on overflow.
    nextSequence = isTunneled ? (short) 1 : (short) 100;
    this.tunneled = isTunneled;
    this.checkErrors = checkErrors;
    this.socket = socket;
  }

  public final DatagramSocket getSocket() {
    return socket;
  }

  public final Long measureLatencyNanos() {
    // Before API 17 the millisecond clock is scaled to nanoseconds, so 12 ms becomes 12,000,000
    // ns: one unit, but only millisecond resolution.
    long startTime = AndroidVersionUtils.isAPILevelGreaterOrEqual(17) ? SystemClock.elapsedRealtimeNanos() : SystemClock.elapsedRealtime() * 1000000L;
    MeltelioSimpleDNSClient.DnsResponse response = MeltelioSimpleDNSClient.resolveBlocking(socket, DNS_SERVER_ICMP_ECHO_HOSTNAME, nextSequence++, reporter.urlSettings.get().dnsServer().get());
    long endTime = AndroidVersionUtils.isAPILevelGreaterOrEqual(17) ? SystemClock.elapsedRealtimeNanos() : SystemClock.elapsedRealtime() * 1000000L;
    // Errors are reported only when checkErrors is set, independently of the status switch below.
    if (checkErrors && response.getException().isPresent()) {
      String errorKey = tunneled ? "tunneled_dns_error" : "non_tunneled_dns_error";
      reporter.softErrorHelper.get().reportSoftError(errorKey, response.getException().get(), 100);
    }
    switch (response.getStatus()) {
      case TIMEOUT:
        return -1001L;
      case IO_ERROR:
        return -1002L;
      case WRONG_ANSWER:
        return -2001L;
      default:
        return endTime - startTime;
    }
  }
}
