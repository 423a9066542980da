/*
 * Hands each Timer tick to the view's handler as a PageAdvanceRunnable, which shares this task's
 * AtomicInteger index and cancels this Timer after the last connecting state.
 */
package com.meltelio.spaceship.app;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

 final class PageRotationTask extends TimerTask {
  final ProtectPageView view;
  final AtomicInteger pageIndex;
  final Timer timer;

  PageRotationTask(
      ProtectPageView view,
      AtomicInteger pageIndex,
      Timer timer) {
    this.view = view;
    this.pageIndex = pageIndex;
    this.timer = timer;
  }

  @Override
  public final void run() {
    view.handler.post(new PageAdvanceRunnable(this));
  }
}
