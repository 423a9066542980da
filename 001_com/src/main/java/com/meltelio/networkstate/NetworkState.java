package com.meltelio.networkstate;

import com.meltelio.utils.NetworkType;

final class NetworkState {
  final NetworkType type;
  final org.a.a.b_2 since;

  NetworkState(NetworkType type, org.a.a.b_2 since) {
    this.since = since;
    this.type = type;
  }
}
