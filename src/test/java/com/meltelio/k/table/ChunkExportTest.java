package com.meltelio.k.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.google.common.base.Optional;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.utils.ThreadingConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChunkExportTest {

    @Test
    public void appInstallationsAreExportedOnceAsADayChunk() throws Exception {
        List<InjectionModule> modules = new ArrayList<>(SpaceshipApplicationHelper.getModules());
        modules.add(new AbstractModule() {
            @Override
            protected void configure() {
                getBinder().bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> () -> false);
            }
        });
        FbInjector injector = FbInjector.create(RuntimeEnvironment.getApplication(), modules);
        AppInstallationTable table = (AppInstallationTable) injector.getInstance(AppInstallationTable.class);

        table.insertRecord(Optional.of("Maps"), "com.example.maps", Optional.of(21), "installed", new Date(),
                Optional.of("2.1"));
        table.insertRecord(Optional.<String>absent(), "com.example.mail", Optional.of(3), "removed", new Date(),
                Optional.<String>absent());

        List<Chunk> chunks = new ArrayList<>();
        ChunkExporter.export(table, Duration.standardDays(2), chunks::add);
        assertEquals(1, chunks.size());
        assertEquals(2, chunks.get(0).size);
        assertTrue(chunks.get(0).data.contains("com.example.maps"));
        assertTrue(chunks.get(0).data.contains("com.example.mail"));

        chunks.clear();
        ChunkExporter.export(table, Duration.standardDays(2), chunks::add);
        assertEquals(0, chunks.size());
    }
}
