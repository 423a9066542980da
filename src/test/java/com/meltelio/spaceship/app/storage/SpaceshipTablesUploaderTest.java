package com.meltelio.spaceship.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.google.common.base.Optional;
import com.meltelio.cache.CacheModule;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.scheduling.SchedulingTestSupport;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.AppInstallationsTable;
import com.meltelio.storage.table.VpnStateTrackingTable;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.ThreadingConfig;
import com.meltelio.utils.UtilsModule;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpaceshipTablesUploaderTest {

    @Test
    public void unsyncedRowsAreLoggedAsUploadEventsOnceRegisteredWithTheTermsAccepted() throws Exception {
        SpaceshipTestSupport.resetSingletons(SpaceshipTablesUploader.class.getName(), SpaceshipDatabaseWrapper.class.getName(),
                ClientRegistrationSettings.class.getName(), AppInstallationsTable.class.getName(), VpnStateTrackingTable.class.getName());
        ReflectionHelpers.setStaticField(Class.forName("com.meltelio.storage.table.traffic.TrafficTablesBindings"), "appTrafficTable", null);
        Context context = RuntimeEnvironment.getApplication();
        Analytics2Logger logger = SchedulingTestSupport.newLogger(context);
        InjectionModule dbThreading = binder -> binder.bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> () -> false);
        FbInjector injector = FbInjector.create(context, Arrays.<InjectionModule>asList(new UtilsModule(), new StorageModule(),
                new CacheModule(), new TrafficTablesModule(), new NetworkModule(), new TrafficModule(), new MeltelioClientModule(),
                SchedulingTestSupport.appModule(logger, false, false), dbThreading));
        SpaceshipTablesUploader uploader = SpaceshipTablesUploader.$ul_$xXXcom_meltelio_spaceship_app_storage_SpaceshipTablesUploader$xXXFACTORY_METHOD(injector);
        AppInstallationsTable table = StorageModule.getAppInstallationsTable(injector);
        table.add(Optional.of("Maps"), "com.example.maps", Optional.of("2.1"), "installed", new Date());
        table.add(Optional.<String>absent(), "com.example.mail", Optional.<String>absent(), "removed", new Date());

        ClientRegistrationSettings settings = MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector);
        settings.getIsRegisteredOption().set(true);
        assertFalse(uploader.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
        settings.acceptTosId().set("tos");
        uploader.onConnectedToWifi();

        List<EventBuilder> events = SpaceshipTestSupport.events(logger, "onv_app_installations");
        assertEquals(1, events.size());
        String data = SpaceshipTestSupport.param(events.get(0), "data");
        assertTrue(data.contains("com.example.maps") && data.contains("com.example.mail"));
        assertEquals(LocalDate.now().toString(), SpaceshipTestSupport.param(events.get(0), "date"));
        assertTrue(table.getAllUnsynchedRows().isEmpty());
        assertFalse(uploader.shouldRunNow(NetworkType.MOBILE_OTHER, BatteryStatus.MEDIUM));
    }
}
