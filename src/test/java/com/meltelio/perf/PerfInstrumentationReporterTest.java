package com.meltelio.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.PerfInstrumentationTable;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.background.BackgroundServiceStartedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.Instant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PerfInstrumentationReporterTest {
    private FbInjector injector;

    @Before
    public void createInjector() {
        injector = FbInjector.create(RuntimeEnvironment.getApplication(), SpaceshipApplicationHelper.getModules());
    }

    @Test
    public void aReportStoresWhatEachCollectorMeasuredSinceTheLastOne() throws Exception {
        // The app's module makes the table (a singleton: the one of an earlier test is forgotten).
        ReflectionHelpers.setStaticField(Class.forName("com.meltelio.spaceship.app.SpaceshipModuleBindings"), "perfInstrumentationTable", null);
        Context context = RuntimeEnvironment.getApplication();
        PerfInstrumentationTable table = StorageModule.getPerfInstrumentationTable(injector);
        PerfInstrumentationReporter reporter = new PerfInstrumentationReporter(table,
                UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector), null, context);
        ServiceStartedCollector serviceStartedCollector = PerfModule.$ul_$xXXcom_meltelio_perf_ServiceStartedCollector$xXXACCESS_METHOD(injector);
        reporter.addPerfInstrumentationCollectors(new CpuCollector(), serviceStartedCollector);
        EventBus eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        eventBus.post(BackgroundServiceStartedEvent.FROM_BOOT);
        eventBus.post(BackgroundServiceStartedEvent.FROM_BOOT);
        eventBus.post(BackgroundServiceStartedEvent.NOT_FROM_BOOT);

        Instant now = Instant.now();
        new PerfReportTask(reporter, now, 1000L, true, false).run();

        List<SyncableRow> rows = table.getAllUnsynchedRows();
        assertEquals(2, rows.size());
        PerfInstrumentationTable.Row cpu = (PerfInstrumentationTable.Row) rows.get(0);
        assertEquals(PerfInstrumentationTable.PerfMetric.CPU, cpu.metric);
        PerfInstrumentationTable.Row coldStarts = (PerfInstrumentationTable.Row) rows.get(1);
        assertEquals(PerfInstrumentationTable.PerfMetric.COLD_STARTS, coldStarts.metric);
        JsonObject starts = new JsonParser().parse(coldStarts.data).getAsJsonObject();
        assertEquals("2", starts.get("FROM_BOOT").getAsString());
        assertEquals("1", starts.get("NOT_FROM_BOOT").getAsString());
        assertEquals(1000L, coldStarts.startTime);
        assertEquals(now.getMillis(), coldStarts.endTime);
        assertTrue(coldStarts.localVpn);
        assertFalse(coldStarts.remoteVpn);
        assertTrue(coldStarts.processStartTime > 0);
        assertEquals(now.getMillis(), reporter.preferences.getLong("last_time_reported", 0));

        // The collectors start over after a report.
        assertEquals(0, serviceStartedCollector.getData().getAsJsonObject().size());
    }

    @Test
    public void theMemoryCollectorKeepsTheAverageOfItsSamples() {
        assertEquals(100L, MemoryCollector.getAverageFromPrevAverageAndCount(0, 0, 100));
        assertEquals(150L, MemoryCollector.getAverageFromPrevAverageAndCount(100, 1, 200));
        assertEquals(PerfInstrumentationTable.PerfMetric.MEMORY, PerfModule.$ul_$xXXcom_meltelio_perf_MemoryCollector$xXXACCESS_METHOD(injector).getMetric());
    }
}
