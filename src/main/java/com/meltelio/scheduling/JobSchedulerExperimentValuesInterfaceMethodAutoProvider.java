/*
 * Supplies the experiment flags by delegating to a static method of the scheduling module instead
 * of constructing an object here.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractProvider;

public class JobSchedulerExperimentValuesInterfaceMethodAutoProvider extends AbstractProvider<JobSchedulerExperimentValuesInterface> {
    @Override
    public JobSchedulerExperimentValuesInterface get() {
        return SchedulingModule.provideJobSchedulerExperimentValues();
    }
}
