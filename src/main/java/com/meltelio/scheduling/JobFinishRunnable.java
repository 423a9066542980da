/*
 * Work run for a scheduled job: it calls the scheduler's runPeriodicServicesThatShouldRunNow
 * through the job's dependencies, then reports the job as finished.
 */
package com.meltelio.scheduling;

import android.app.job.JobParameters;

final class JobFinishRunnable implements Runnable {

  final MeltelioJobScheduler.MeltelioServicesJob job;
  final JobParameters parameters;
  final int startId;

  JobFinishRunnable(MeltelioJobScheduler.MeltelioServicesJob job, JobParameters parameters, int startId) {
    
    this.job = job;;
    this.parameters = parameters;;
    this.startId = startId;;
  }


  @Override
  public final void run() {
    if (job.dependencies != null) {
      job.dependencies.scheduler.runPeriodicServicesThatShouldRunNow();
    }
    // This runs even when dependencies is null, and false asks for no reschedule.
    job.jobFinished(parameters, false);
  }
}
