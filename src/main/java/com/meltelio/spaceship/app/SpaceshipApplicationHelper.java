package com.meltelio.spaceship.app;

import com.facebook.inject.InjectionModule;
import com.facebook.iorg.appid.AppIdModule;
import com.facebook.iorg.rules.RulesModule;
import com.facebook.iorg.vpn.VpnModule;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.base.BaseModule;
import com.meltelio.cache.CacheModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.dataplan.DataPlanModule;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.notifications.NotificationsModule;
import com.meltelio.perf.PerfModule;
import com.meltelio.periodic.PeriodicModule;
import com.meltelio.receivers.ReceiversModule;
import com.meltelio.scheduling.SchedulingModule;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.services.ServicesModule;
import com.meltelio.spaceship.app.protection.ProtectionModule;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.spaceship.datacontrol.DataControlModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.spaceship.installtracking.InstallTrackingModule;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.tia.TIATablesModule;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.sync.SyncModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.counting.VpnCountingModule;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;
import com.meltelio.vpn.services.VpnServicesModule;
import com.meltelio.vpn.status.VpnStatusModule;

import java.util.Arrays;
import java.util.List;

/**
 * The modules that the app's injector is made of.
 */
public final class SpaceshipApplicationHelper {
    private SpaceshipApplicationHelper() {
    }

    public static List<InjectionModule> getModules() {
        return Arrays.<InjectionModule>asList(
                new BaseModule(),
                new UtilsModule(),
                new StorageModule(),
                new VpnModule(),
                new RulesModule(),
                new AppIdModule(),
                new SchedulingModule(),
                new PeriodicModule(),
                new ReceiversModule(),
                new NotificationsModule(),
                new AnalyticsModule(),
                new PerfModule(),
                new MeltelioClientModule(),
                new SyncModule(),
                new CacheModule(),
                new NetworkModule(),
                new TrafficModule(),
                new ExperimentsModule(),
                new CommonModule(),
                new DataPlanModule(),
                new SpaceshipExperimentsModule(),
                new TIAModule(),
                new MeltelioRemoteVpnModule(),
                new VpnLocalModule(),
                new VpnStatusModule(),
                new SelfUpdateModule(),
                new ScreensModule(),
                new VpnCountingModule(),
                new ReactHostModule(),
                new TIATablesModule(),
                new DataControlModule(),
                new ProtectionModule(),
                new EventModule(),
                new InstallTrackingModule(),
                new StatsModule(),
                new TrafficTablesModule(),
                new ServicesModule(),
                new VpnServicesModule(),
                new SpaceshipModule());
    }
}
