package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.debug.log.LogLevelGate;
import com.facebook.iorg.appid.ForegroundAppChecker;
import com.facebook.iorg.appid.InitiatingAppDetector;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.appid.PackageCache;
import com.facebook.iorg.net.IpProtocol;
import com.facebook.iorg.netrules.NetworkRulesManager;
import com.facebook.iorg.netrules.Rule;
import com.facebook.iorg.netrules.RuleAction;
import com.facebook.iorg.netrules.matchers.AlwaysMatcher;
import com.facebook.iorg.netrules.matchers.AppMatcher;
import com.facebook.iorg.netrules.matchers.ForegroundAppMatcher;
import com.facebook.iorg.netrules.matchers.MatcherBuilder;
import com.facebook.iorg.netrules.matchers.MeteredInterfaceMatcher;
import com.facebook.iorg.netrules.matchers.ProtocolMatcher;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.meltelio.client.RegistrationManager;
import com.meltelio.client.webApi.RegisterResponse;
import com.meltelio.network.traffic.DataRefreshManager$DataChangedEvent;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.tia.TimeInAppMonitorInterface;
import com.meltelio.utils.MeltelioExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Singleton
public class SpaceshipNetworkRules implements ForegroundAppChecker, RegistrationManager.RegistrationComplete {

  private final SpaceshipNetworkSettings settings;
  private final String packageName;
  private final Map<String, Rule> blockedApps;
  private final Map<String, SpaceshipNetworkRules$MonitoredApp> monitoredApps;

  private final NetworkRulesManager rulesManager;
  private final TimeInAppMonitorInterface timeInAppMonitor;
  private Optional<Rule> backgroundBlock;
  private final InitiatingAppDetector appDetector;
  private final PackageCache packageCache;
  private final EventBus eventBus;
  private final MeteredInterfaceMatcher meteredInterfaceFilter;
  private final DataUsageManager dataUsageManager;

  @Inject
  @com.facebook.ultralight.Inject
  SpaceshipNetworkRules(NetworkRulesManager rulesManager,
                        TimeInAppMonitorInterface timeInAppMonitor,
                        InitiatingAppDetector appDetector,
                        PackageCache packageCache,
                        Context context,
                        DataUsageManager dataUsageManager,
                        EventBus eventBus,
                        SpaceshipNetworkSettings settings) {
    this.rulesManager = rulesManager;
    this.appDetector = appDetector;
    this.packageCache = packageCache;
    this.meteredInterfaceFilter = new MeteredInterfaceMatcher(context);
    this.timeInAppMonitor = timeInAppMonitor;
    this.dataUsageManager = dataUsageManager;
    this.settings = settings;
    this.eventBus = eventBus;

    this.blockedApps = new HashMap<>();
    this.monitoredApps = new HashMap<>();
    this.backgroundBlock = Optional.absent();
    this.packageName = context.getPackageName();
  }

  public void initializeNetworkRules() {
    packageCache.initialize();

    packageCache.startTracking();

    this.rulesManager.addRule(
        new MatcherBuilder()
          .and(new ProtocolMatcher(IpProtocol.TCP))
          .and(new BooleanSettingMatcher(settings.protectionEnabled()))
          .build(),
        RuleAction.PROXY);

    this.rulesManager.setDefaultRule(AlwaysMatcher.INSTANCE, RuleAction.ACCEPT);
    if (!this.eventBus.b(this)) {
      this.eventBus.a(this);
    }
  }

  public synchronized void monitorApp(SpaceshipNetworkRules$MonitoredApp app)
      throws SpaceshipNetworkRules$PackageAlreadyConfigured {
    if (blockedApps.containsKey(app.mPackageName)) {
      throw new SpaceshipNetworkRules$PackageAlreadyConfigured();
    }

    if (this.monitoredApps.containsKey(app.mPackageName)) {
      monitoredApps.remove(app.mPackageName);
    }

    this.monitoredApps.put(app.mPackageName, app);
  }

  public synchronized void stopMonitoringApp(String packageName) {
    this.monitoredApps.remove(packageName);
  }

  public synchronized void blockApp(String packageName, SpaceshipNetworkRules$UsageMatch usageMatch,
      SpaceshipNetworkRules$InterfaceMatch interfaceMatch) {
    blockAppAndPossiblyPostToBus(packageName, usageMatch, interfaceMatch, true);
  }

  public synchronized void blockAppAndPossiblyPostToBus(String packageName, SpaceshipNetworkRules$UsageMatch usageMatch,
      SpaceshipNetworkRules$InterfaceMatch interfaceMatch, boolean postToEventBus) {
    if (blockedApps.containsKey(packageName)) {
      unBlockAppAndPossiblyPostToBus(packageName, false);
    }

    MatcherBuilder builder = new MatcherBuilder();
    InstalledApp app = packageCache.getInstalledApp(packageName);
    if (app == null) {
      LogLevelGate.warn(SpaceshipNetworkRules.class, "Invalid packageName input: %s", packageName);
      return;
    }
    if (interfaceMatch == SpaceshipNetworkRules$InterfaceMatch.METERED) {
      builder.and(meteredInterfaceFilter);
    }

    builder.and(new AppMatcher(appDetector, app));

    if (usageMatch == SpaceshipNetworkRules$UsageMatch.BACKGROUND) {
      builder.andNot(new ForegroundAppMatcher(appDetector, this));
    }

    Rule rule = this.rulesManager.addRule(builder.build(), RuleAction.DROP);
    blockedApps.put(packageName, rule);
    if (postToEventBus) {
      eventBus.c(new SpaceshipNetworkRules$AppBlockEvent(packageName, true));
    }
  }


  public synchronized void unBlockApp(String packageName) {
    unBlockAppAndPossiblyPostToBus(packageName, true);
  }

  public synchronized void unBlockAppAndPossiblyPostToBus(String packageName, boolean postToEventBus) {
    if (blockedApps.containsKey(packageName)) {
      Rule rule = blockedApps.get(packageName);
      rule.remove();
      blockedApps.remove(packageName);
      if (postToEventBus) {
        eventBus.c(new SpaceshipNetworkRules$AppBlockEvent(packageName, false));
      }
    }
  }

  public synchronized String getAnyBlockedApp() {
    return Iterables.a(this.blockedApps.keySet(), null);
  }

  public synchronized Set<String> getBlockedApps() {
    //NB: This changes live with the underlying Map, and should be used with a lock on this.
    return this.blockedApps.keySet(); 
  }

  public synchronized Set<String> getMonitoredApps() {
    //NB: This changes live with the underlying Map, and should be used with a lock on this.
    return this.monitoredApps.keySet(); 
  }

  public synchronized void blockBackgroundForAllApps() {
    if (!backgroundBlock.isPresent()) {
      this.backgroundBlock = Optional.of(rulesManager.addRule(
          new MatcherBuilder()
            .and(meteredInterfaceFilter)
            .andNot(new ForegroundAppMatcher(appDetector, this))
            .andNot(new AppMatcher(appDetector, packageCache.getInstalledApp(packageName)))
            .build(),
          RuleAction.DROP));
    }
  }

  public synchronized void unblockBackgroundForAllApps() {
    if (this.backgroundBlock.isPresent()) {
      this.backgroundBlock.get().remove();
      this.backgroundBlock = Optional.absent();
    }
  }
  
  @Override
  public boolean isAppInForeground(InstalledApp app) {
    Set<String> fgApps = this.timeInAppMonitor.getForegroundPackages();
    if (fgApps == null) {
      return false;
    }
    return fgApps.contains(app.getPackageName());
  }

  final synchronized void enforceDataLimitsWithTrigger() {
    // Iterates over a copy, since stopMonitoringApp removes entries from the map.
    Iterator<SpaceshipNetworkRules$MonitoredApp> iterator =
        new ArrayList<>(this.monitoredApps.values()).iterator();

    while (iterator.hasNext()) {
      SpaceshipNetworkRules$MonitoredApp app = iterator.next();

      Long current =
          this.dataUsageManager.getBytesUsedByPackageSinceDate(app.mPackageName, app.mFromDate)
          .or(0L);

      if (current >= app.mLimitBytes) {
        app.mCallback.onAppReachedLimit(app);
        this.stopMonitoringApp(app.mPackageName);
      }
    }
  }

  @Subscribe
  synchronized public void onTrafficLoggerDataChanged(final DataRefreshManager$DataChangedEvent event) {
    MeltelioExecutors.CACHED_EXECUTOR
      .submit(new ListenerReceiver(this));
  }

  @Override
  public void onRegisterSuccess(RegisterResponse result) {
    if (result.proxy_host != null)
      settings.remoteProxyHost().set(result.proxy_host);
    if (result.proxy_port != null)
      settings.remoteProxyPort().set(Integer.parseInt(result.proxy_port));
  }

  @Override
  public void onRegisterFailure(Exception e) {
    // do nothing
  }
}
