package com.meltelio.spaceship.app;

 final class PageAdvanceRunnable implements Runnable {
  final PageRotationTask task;

  PageAdvanceRunnable(PageRotationTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    // Shows the next connecting state; once all were shown, the timer stops.
    if (this.task.pageIndex.get() < this.task.view.connectingStates.length) {
      this.task.view.runningTextView.setText(this.task.view.connectingStates[this.task.pageIndex.getAndIncrement()]);
      return;
    }
    this.task.timer.cancel();
  }
}
