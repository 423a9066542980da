package com.meltelio.scheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import javax.annotation.Nullable;

/**
 * The JobService of MeltelioJobScheduler's periodic job: runs the periodic services that are due on the
 * injected executor, then finishes the job.
 */
public class MeltelioJobScheduler$MeltelioServicesJob extends JobService {

    @Nullable
    MeltelioJobScheduler$MeltelioServicesJobDependencies dependencies;

    @Override
    public void onCreate() {
        super.onCreate();
        dependencies = new MeltelioJobScheduler$MeltelioServicesJobDependencies(getApplicationContext());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (dependencies == null) {
            return false;
        }
        int jobId = params.getJobId();
        if (jobId != MeltelioJobScheduler.PERIODIC_SERVICES_JOB_ID) {
            dependencies.softErrorHelper.reportSoftError("MeltelioServicesJob_unknown_job_id", null);
        }
        dependencies.executor.execute(new JobFinishRunnable(this, params, jobId));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
