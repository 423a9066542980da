/*
 * Continues a chain of DNS latency rounds: when one round's future succeeds, its two latencies are
 * written into arrays shared across rounds and ConnectionLatencyReporter.runProbeRound is called
 * for the next round index. On failure the chain stops, a soft error is reported and both probes'
 * sockets are closed.
 */
package com.meltelio.spaceship.app.service;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.List;

final class DnsFutureCallback implements FutureCallback<List<Long>> {

  final ConnectionLatencyReporter reporter;
  final long[] nonTunneledTimes;
  final int roundIndex;
  final long[] tunneledTimes;
  final ListeningExecutorService executor;
  final DnsLatencyProbe nonTunneledProbe;
  final DnsLatencyProbe tunneledProbe;

  DnsFutureCallback(ConnectionLatencyReporter latencyReporter, long[] nonTunneledLatencies,
      int roundId, long[] tunneledLatencies, ListeningExecutorService executorService, DnsLatencyProbe nonTunneledLatencyProbe, DnsLatencyProbe tunneledLatencyProbe) {
    reporter = latencyReporter;
    nonTunneledTimes = nonTunneledLatencies;
    roundIndex = roundId;
    tunneledTimes = tunneledLatencies;
    executor = executorService;
    nonTunneledProbe = nonTunneledLatencyProbe;
    tunneledProbe = tunneledLatencyProbe;
  }

  @Override
  public final void onSuccess(List<Long> result) {
    recordRound(result);
  }

  private void recordRound(List<Long> result) {
    // The result must hold the non-tunneled time at index 0 and the tunneled time at index 1, and
    // roundIndex must fit both arrays; for example, round 2 fills slot 2 of each array and then
    // starts round 3.
    nonTunneledTimes[roundIndex] = result.get(0);
    tunneledTimes[roundIndex] = result.get(1);
    reporter.runProbeRound(executor, nonTunneledProbe, tunneledProbe, nonTunneledTimes,
        tunneledTimes,
        roundIndex + 1);
  }

  public final void onFailure(Throwable t) {
    reporter.softErrorHelper.get().reportSoftError("dns_future_callback", t);
    ConnectionLatencyReporter.closeSockets(nonTunneledProbe.getSocket(), tunneledProbe.getSocket());
  }
}
