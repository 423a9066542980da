/*
 * Records the logger's current network type again as a transition, reading currentState at run
 * time.
 */
package com.meltelio.networkstate;

final class RefreshRunnable implements Runnable {
  final NetworkStateLogger logger;

  RefreshRunnable(NetworkStateLogger logger) {
    this.logger = logger;
  }

  @Override
  public final void run() {
    this.logger.recordTransition(this.logger.currentState.type);
  }
}
