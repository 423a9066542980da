/*
 * Runs on the job service's executor. It first runs pending scheduler work if dependencies exist,
 * then tells the system the job is finished, with false so no reschedule is requested.
 */
package com.meltelio.scheduling;

import android.app.job.JobParameters;

final class JobFinishRunnable implements Runnable {
    final MeltelioJobScheduler.MeltelioServicesJob job;
    final JobParameters parameters;
    final int jobId;

    JobFinishRunnable(MeltelioJobScheduler.MeltelioServicesJob job, JobParameters parameters, int jobId){
        this.job = job;
        this.parameters = parameters;
        this.jobId = jobId;
    }

    @Override
    public void run() {
        if (job.dependencies != null){
            job.dependencies.scheduler.runPending();
        }
        job.jobFinished(parameters, false);
    }
}
