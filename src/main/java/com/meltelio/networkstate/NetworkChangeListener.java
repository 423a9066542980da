/*
 * Single-method callback that receives a network type when notified of a change.
 */
package com.meltelio.networkstate;

import com.meltelio.utils.NetworkType;

public interface NetworkChangeListener {
  void onNetworkChanged(NetworkType networkType);
}
