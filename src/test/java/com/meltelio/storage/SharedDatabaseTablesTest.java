package com.meltelio.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.AppInstallationsTable;
import com.meltelio.storage.table.VpnStateTrackingTable;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedDatabaseTablesTest {
    private FbInjector injector;

    @Before
    public void createInjector() {
        injector = FbInjector.create(RuntimeEnvironment.getApplication(), SpaceshipApplicationHelper.getModules());
    }

    @Test
    public void appInstallationsAreStoredSyncedAndCleared() throws Exception {
        AppInstallationsTable table = StorageModule.getAppInstallationsTable(injector);
        assertTrue(table == StorageModule.getAppInstallationsTable(injector));
        table.add(Optional.of("Maps"), "com.example.maps", Optional.of("2.1"), "installed", new Date());
        table.add(Optional.<String>absent(), "com.example.mail", Optional.<String>absent(), "removed", new Date());

        List<SyncableRow> unsynced = table.getAllUnsynchedRows();
        assertEquals(2, unsynced.size());
        AppInstallationsTable.Row first = (AppInstallationsTable.Row) unsynced.get(0);
        assertEquals("com.example.maps", first.packageName);
        assertEquals("2.1", first.versionName);
        assertEquals("Maps,com.example.maps,2.1,installed",
                new String(table.serializeToMarauderCsv(unsynced.subList(0, 1)), StandardCharsets.UTF_8)
                        .substring(0, "Maps,com.example.maps,2.1,installed".length()));
        assertEquals(LocalDate.now().toString(), table.getUnsyncedDatesSince(LocalDate.now().minusDays(1)).get(0));

        table.markEntriesSynced(unsynced.subList(0, 1));
        assertEquals(1, table.getOrderedRowsWithLimit(10).size());
        table.removeSyncedRows();
        assertEquals(1, table.getRowCount());
        assertEquals(1, StorageModule.getDBStatsGenerator(injector).getStats().getTableSizes().get("app_installations").longValue());
    }

    @Test
    public void vpnTransitionsOfTodayComeBackInOrder() {
        VpnStateTrackingTable table = StorageModule.getVpnStateTrackingTable(injector);
        DateTime now = DateTime.now().withTimeAtStartOfDay().plusHours(12);
        table.addRow(now.minusDays(2), true, false, false);
        table.addRow(now.minusMinutes(1), true, true, true);
        table.addRow(now, false, true, false);

        List<VpnStateTrackingTable.LocalAndRemoteVpnState> today = table.getAllVpnTransitionsForToday();
        assertEquals(2, today.size());
        assertTrue(today.get(0).RemoteChanged);
        assertEquals(now.getMillis(), today.get(1).Time.getMillis());
        assertEquals(2, table.getUnsyncedEntriesForDate(now.toLocalDate().toString(), 10, true).size());
        assertEquals(1, table.getAllUnsynchedRows().size());
    }
}
