/*
 * A string map describing a scheduled job, pre-filled with its id under "jobId", that also keeps
 * the scheduler and JobInfo it was built from.
 */
package com.meltelio.scheduling;

import android.app.job.JobInfo;

import java.util.HashMap;

@SuppressWarnings("serial")
final class JobInfoParams extends HashMap<String,String> {
    final MeltelioJobScheduler scheduler;
    final JobInfo jobInfo;

    @SuppressWarnings("WeakerAccess")
    JobInfoParams(MeltelioJobScheduler scheduler, JobInfo jobInfo){
        this.scheduler = scheduler;
        this.jobInfo = jobInfo;
        this.put("jobId", String.valueOf(this.jobInfo.getId()));
    }
}
