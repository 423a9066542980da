package com.meltelio.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.facebook.inject.FbInjector;
import com.meltelio.utils.BatteryStatusChangedReceiver;
import com.meltelio.utils.UtilsModule;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {

    static class CountingTask extends SmartScheduledTask {
        final AtomicInteger runs = new AtomicInteger();

        CountingTask(Context context, String key, Duration interval) {
            super(context, key, interval, interval);
        }

        @Override
        public void run() {
            runs.incrementAndGet();
            recordRun();
        }
    }

    static class CountingTimedService implements MeltelioTimedService {
        final AtomicInteger runs = new AtomicInteger();

        public int id() {
            return 2;
        }

        public void run() {
            runs.incrementAndGet();
        }

        public Interval getNextIntervalForRunning() {
            DateTime start = DateTime.now().plusHours(1);
            return new Interval(start, start.plusHours(2));
        }
    }

    private Context context;

    @Before
    public void setUp() {
        SchedulingTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    private FbInjector injector(boolean useJobScheduler) {
        return FbInjector.create(context, Arrays.asList(new UtilsModule(), new SchedulingModule(),
                SchedulingTestSupport.appModule(SchedulingTestSupport.newLogger(context), useJobScheduler, true)));
    }

    private static void waitFor(AtomicInteger count, int value) throws InterruptedException {
        for (int i = 0; i < 500 && count.get() < value; i++) {
            Thread.sleep(10);
        }
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(int requestId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestId) {
                return alarm;
            }
        }
        return null;
    }

    private void setBattery(int percent, int plugged) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void anAlarmWakeupRunsTheDueServicesOnlyAndATimedServiceByItsId() throws Exception {
        MeltelioServicesManager manager = SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXACCESS_METHOD(injector(false));
        CountingTask due = new CountingTask(context, "due_task", Duration.standardHours(1));
        CountingTask notDue = new CountingTask(context, "recent_task", Duration.standardHours(12));
        notDue.recordRun();
        CountingTimedService timed = new CountingTimedService();
        manager.addPeriodicServices(due, notDue);
        manager.addTimedServices(timed);

        assertEquals(2, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm periodic = alarmFor(0);
        assertEquals(3600000L, periodic.getIntervalMs());
        ShadowAlarmManager.ScheduledAlarm window = alarmFor(2);
        assertEquals(AlarmManager.RTC, window.getType());

        new MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver().onReceive(context, shadowOf(periodic.operation).getSavedIntent());
        waitFor(due.runs, 1);
        Thread.sleep(100);
        assertEquals(1, due.runs.get());
        assertEquals(0, notDue.runs.get());
        assertEquals(0, timed.runs.get());

        Intent timedWakeup = shadowOf(window.operation).getSavedIntent();
        assertEquals(2, timedWakeup.getIntExtra(SchedulingConsts.REQUEST_ID_EXTRA, 0));
        new MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver().onReceive(context, timedWakeup);
        waitFor(timed.runs, 1);
        assertEquals(1, timed.runs.get());
        assertEquals(1, due.runs.get());
    }

    @Test
    public void theWakeupIntervalFollowsTheBattery() {
        FbInjector injector = injector(false);
        MeltelioServicesManager manager = SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXACCESS_METHOD(injector);
        CountingTask task = new CountingTask(context, "battery_task", Duration.standardHours(1));
        manager.addPeriodicServices(task);
        SchedulingModule.$ul_$xXXcom_meltelio_scheduling_BatteryChangedListener$xXXACCESS_METHOD(injector).register();

        setBattery(50, 0);
        manager.runPeriodicServicesThatShouldRunNow();
        assertEquals(30 * 60 * 1000L, alarmFor(0).getIntervalMs());
        assertEquals(1, task.runs.get());

        setBattery(50, BatteryManager.BATTERY_PLUGGED_AC);
        new BatteryStatusChangedReceiver().onReceive(context, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(15 * 60 * 1000L, alarmFor(0).getIntervalMs());

        setBattery(15, 0);
        new BatteryStatusChangedReceiver().onReceive(context, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(60 * 60 * 1000L, alarmFor(0).getIntervalMs());

        setBattery(3, 0);
        context.getSharedPreferences("last_time_uploaded", Context.MODE_PRIVATE).edit().clear().commit();
        manager.runPeriodicServicesThatShouldRunNow();
        assertEquals(1, task.runs.get());
        assertEquals(12 * 60 * 60 * 1000L, alarmFor(0).getIntervalMs());
    }

    @Test
    public void theJobSchedulerRunsOnePersistedPeriodicJob() {
        FbInjector injector = injector(true);
        MeltelioServicesManager manager = SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXACCESS_METHOD(injector);
        manager.addPeriodicServices(new CountingTask(context, "job_task", Duration.standardHours(1)));

        List<JobInfo> jobs = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(0, jobs.get(0).getId());
        assertTrue(jobs.get(0).isPeriodic());
        assertTrue(jobs.get(0).isPersisted());
        assertEquals(3600000L, jobs.get(0).getIntervalMillis());
        assertEquals(MeltelioJobScheduler.MeltelioServicesJob.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(null, alarmFor(0));

        MeltelioJobScheduler.MeltelioServicesJobDependencies dependencies = new MeltelioJobScheduler.MeltelioServicesJobDependencies(context);
        assertSame(manager, dependencies.scheduler);
        assertNotNull(dependencies.executor);
        assertNotNull(dependencies.softErrorHelper);
    }
}
