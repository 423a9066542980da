/*
 * Handles a received alarm intent: its request_id extra decides between running one timed service
 * and running the periodic services that are due now.
 */
package com.meltelio.scheduling;

import android.content.Intent;

final class MeltelioAlarmReceiverRunnable implements Runnable {

  final MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver receiver;
  final Intent intent;

  MeltelioAlarmReceiverRunnable(MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver receiver, Intent intent) {
    
    this.receiver = receiver;;
    this.intent = intent;;
  }


  @Override
  public final void run() {
    // A missing extra reads as 0, so only a positive id selects a single timed service.
    int id = intent.getIntExtra("request_id", 0);
    if (id > 0) {
      receiver.scheduler.runTimedService(id);
    } else {
      receiver.scheduler.runPeriodicServicesThatShouldRunNow();
    }
  }
}
