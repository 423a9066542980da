/*
 * Runnable that calls checkNow on the given SchedulingManager every time it runs.
 */
package com.meltelio.scheduling;

final class ScheduleCheckRunnable implements Runnable {

  final SchedulingManager scheduler;

  ScheduleCheckRunnable(SchedulingManager scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void run() {
    scheduler.checkNow();
  }
}
