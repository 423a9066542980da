package com.meltelio.scheduling;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * SchedulingModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class SchedulingModuleBindings {
    private SchedulingModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.BATTERY_CHANGED_LISTENER, BatteryChangedListener.class, BatteryChangedListener::$ul_$xXXcom_meltelio_scheduling_BatteryChangedListener$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.JOB_SCHEDULER_EXPERIMENT_VALUES, JobSchedulerExperimentValuesInterface.class, SchedulingModule::$ul_$xXXcom_meltelio_scheduling_JobSchedulerExperimentValuesInterface$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_ALARM_SCHEDULER, MeltelioAlarmScheduler.class, MeltelioAlarmScheduler::$ul_$xXXcom_meltelio_scheduling_MeltelioAlarmScheduler$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_JOB_SCHEDULER, MeltelioJobScheduler.class, MeltelioJobScheduler::$ul_$xXXcom_meltelio_scheduling_MeltelioJobScheduler$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_SERVICES_MANAGER, MeltelioServicesManager.class, MeltelioServicesManager::$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_SERVICES_RUNNER, MeltelioServicesRunner.class, MeltelioServicesManager::$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SERVICES_MANAGER_EXPERIMENTS, MeltelioServicesManager.ServicesManagerExperiments.class, SchedulingModule::$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager_ServicesManagerExperiments$xXXFACTORY_METHOD);
    }
}
