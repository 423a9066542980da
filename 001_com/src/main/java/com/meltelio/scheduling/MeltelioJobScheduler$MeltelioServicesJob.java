/*
 * A JobService that builds its dependencies in onCreate from the application context and uses them
 * when a job starts. onStartJob reports any job id other than 0 but still passes the job to the
 * dependencies' executor, where JobFinishRunnable finishes it. Returning true tells the system the
 * work continues after the method returns.
 */
package com.meltelio.scheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.support.annotation.Nullable;

public class MeltelioJobScheduler.MeltelioServicesJob extends JobService {
    private static final String className = MeltelioJobScheduler.MeltelioServicesJob.class.getSimpleName();

    @Nullable ServicesDependencies dependencies = null;

    @Override
    public boolean onStartJob(JobParameters params) {
        int jobId = params.getJobId();
        boolean jobHandled = false;
        if (dependencies == null){
            dependencies.logger.report("MeltelioServicesJobDependencies_uninitialized", null);
            jobHandled = false;
        } else {
            if (jobId != 0){
                dependencies.logger.report("MeltelioServicesJob_unknown_job_id", null);
            }
            dependencies.executor.execute(new JobFinishRunnable(this, params, jobId));
            jobHandled = true;
        }
        return jobHandled;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a job that is stopped before it finishes.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dependencies = new ServicesDependencies(this.getApplicationContext());
    }
}
