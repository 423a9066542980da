package com.meltelio.onavovpn;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.InjectorModule;
import com.facebook.inject.Lazy;
import com.facebook.inject.ProviderMethod;
import com.facebook.iorg.vpn.DomainLogger;
import com.google.gson.Gson;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.utils.errors.SoftErrorHelper;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

@InjectorModule
public class MeltelioVpnModule extends AbstractModule {
  @Override
  protected final void configure() {
    ConnectionState.bind(getBinder());
  }

  public static Context getContext(InjectorLike injector) {
    return injector.getInstance(Context.class);
  }

  public static Analytics2Logger getAnalytics2Logger(InjectorLike injector) {
    return injector.getInstance(Analytics2Logger.class);
  }

  public static Lazy getDomainTrackingTableLazy(InjectorLike injector) {
    return injector.getLazy(DomainTrackingTable.class);
  }

  public static Gson getGson(InjectorLike injector) {
    return injector.getInstance(Gson.class);
  }

  public static ShouldUseDomainLoggingInterface getShouldUseDomainLoggingInterface(InjectorLike injector) {
    return injector.getInstance(ShouldUseDomainLoggingInterface.class);
  }

  public static DatabaseWrapper getDatabaseWrapper(InjectorLike injector) {
    return injector.getInstance(DatabaseWrapper.class);
  }

  public static DbRetryUtil getDbRetryUtil(InjectorLike injector) {
    return injector.getInstance(DbRetryUtil.class);
  }

  public static SoftErrorHelper getSoftErrorHelper(InjectorLike injector) {
    return injector.getInstance(SoftErrorHelper.class);
  }

  public static EventBus getEventBus(InjectorLike injector) {
    return injector.getInstance(EventBus.class);
  }

  @Nullable
  @ProviderMethod
  static DomainLogger provideDomainTracking(Lazy<DomainTrackingTable> domainTrackingTable,
                                            ShouldUseDomainLoggingInterface shouldUseDomainLogging) {
    if (shouldUseDomainLogging.shouldUseDomainLogging()) {
      return domainTrackingTable.get();
    }
    return null;
  }
}
