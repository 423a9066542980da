/*
 * Runs an alarm intent on the receiver's callbacks. A positive request_id extra runs that one
 * task; a missing extra reads as 0, and zero or below runs the pending tasks.
 */
package com.meltelio.scheduling;

import android.content.Intent;

final class AlarmIntentRunnable implements Runnable {
    final MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver receiver;
    final Intent intent;

    AlarmIntentRunnable(
            MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver receiver, Intent intent){
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        int requestId = intent.getIntExtra(SchedulingConsts.REQUEST_ID_EXTRA, 0);
        if (requestId > 0){
            receiver.callbacks.runTask(requestId);
        } else {
            receiver.callbacks.runPending();
        }
    }
}
