/*
 * Immutable pair of a network type and the Joda DateTime since which it has held.
 */
package com.meltelio.networkstate;

import com.meltelio.utils.NetworkType;

final class NetworkState {
  final NetworkType type;
  final org.joda.time.DateTime since;

  NetworkState(NetworkType type, org.joda.time.DateTime since) {
    this.since = since;
    this.type = type;
  }
}
