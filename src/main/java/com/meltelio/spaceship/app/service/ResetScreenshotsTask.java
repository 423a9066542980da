/*
 * Runnable wrapper that calls prepareScreenshotDir on the given FlytrapModule when run.
 */
package com.meltelio.spaceship.app.service;

final class ResetScreenshotsTask implements Runnable {
  final FlytrapModule module;

  ResetScreenshotsTask(FlytrapModule flytrapModule) {
    module = flytrapModule;
  }

  public final void run() {
    module.prepareScreenshotDir();
  }
}
