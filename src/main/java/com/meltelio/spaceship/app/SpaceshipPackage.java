/*
 * Assembles the native modules and view managers this app exposes, holding the host activity, an
 * EventModuleFactory, an optional launch intent and an analytics logger. Method c pairs each
 * module class with a provider object that receives both this package and the context. The shown
 * providers therefore read shared state such as activity and eventBus from here when their get
 * runs. Two extra entries are appended only when the flag a_2.b is set. Method b supplies two view
 * managers, and getLifecycleModule exposes the stored viewerContext field through
 * LifecycleModuleHolder.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Intent;

import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.fbreact.i18n.b;
import com.facebook.react.bridge.bn;
import com.facebook.react.bridge.bw;
import com.facebook.react.uimanager.cf;
import com.facebook.react.views.image.ReactImageManager;
import com.google.common.collect.gm;
import com.meltelio.buddy.BuddyUtilsModule;
import com.meltelio.spaceship.app.components.AppIconViewManager;
import com.meltelio.spaceship.app.devtools.DevToolsModule;
import com.meltelio.spaceship.app.nux.NuxModule;
import com.meltelio.spaceship.app.prefs.PreferencesModule;
import com.meltelio.spaceship.app.service.ActivityLifecycleModule;
import com.meltelio.spaceship.app.service.ServiceControlModule;
import com.meltelio.spaceship.app.service.ServiceInfoModule;
import com.meltelio.spaceship.app.service.ServiceModule;
import com.meltelio.spaceship.app.service.ServiceSettingsModule;
import com.meltelio.spaceship.app.service.ServiceStatusModule;
import com.meltelio.spaceship.app.storage.StorageModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.EventModuleFactory;
import com.meltelio.spaceship.event.EventTypeModule;
import com.meltelio.spaceship.experiments.ExperimentAccessModule;
import com.meltelio.spaceship.experiments.ExperimentSettingsModule;
import com.meltelio.spaceship.usage.UsageModule;
import com.meltelio.spaceship.vpn.VpnConnectionModule;
import com.meltelio.spaceship.vpn.VpnStatusModule;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

final class SpaceshipPackage extends com.facebook.react.p implements LifecycleModuleHolder {
	final com.facebook.analytics2.logger.f analyticsLogger;
	/**
	 * Read by LifecycleModuleProvider both to reach the Application for callback registration and
	 * as the activity reported as resumed.
	 */
	final Activity activity;
	/**
	 * Not final, and EventTypeModuleProvider reads it each time it builds a module, so
	 * reassignment affects later builds.
	 */
	EventModuleFactory eventBus;
	@Nullable
	Intent launchIntent;
	/**
	 * Not set by the constructor; getLifecycleModule returns whatever is stored here.
	 */
	LifecycleModule viewerContext;

	SpaceshipPackage(final com.facebook.analytics2.logger.f analyticsLogger, @Nullable final Intent launchIntent, final Activity activity, final EventModuleFactory eventBus) {
		this.analyticsLogger = analyticsLogger;
		this.activity = activity;
		this.eventBus = eventBus;
		this.launchIntent = launchIntent;
	}

	/**
	 * Returns 24 entries, or 26 when the flag a_2.b is set. Every entry binds one module class to
	 * a provider that shares this package and the given context.
	 */
	public final List<bn> c(final bw context) {
		final List<bn> list = gm.a(bn.a(LifecycleModule.class, new CoreModuleProvider(this, context)), bn.a(ActivityLifecycleModule.class, new LifecycleModuleProvider(this, context)), bn.a(FbReactI18nAssetsModule.class, new I18nAssetsModuleProvider(this, context)), bn.a(b.class, new I18nModuleProvider(this, context)), bn.a(EventModule.class, new EventModuleProvider(this, context)), bn.a(VpnConnectionModule.class, new VpnConnectionModuleProvider(this, context)), bn.a(NuxModule.class, new NuxModuleProvider(this, context)), bn.a(EventTypeModule.class, new EventTypeModuleProvider(this, context)), bn.a(ServiceInfoModule.class, new ServiceInfoModuleProvider(this, context)), bn.a(ServiceModule.class, new ServiceModuleProvider(this, context)), bn.a(com.facebook.catalyst.modules.analytics.l.class, new AnalyticsModuleProvider(this, context)), bn.a(ServiceStatusModule.class, new ServiceStatusModuleProvider(this, context)), bn.a(VpnStatusModule.class, new VpnStatusModuleProvider(this, context)), bn.a(RegistrationSettingsModule.class, new RegistrationSettingsModuleProvider(this, context)), bn.a(com.facebook.catalyst.modules.b.a_2.class, new CatalystModuleProvider(this, context)), bn.a(SpaceshipModule.class, new SpaceshipModuleProvider(this, context)), bn.a(ExperimentAccessModule.class, new ExperimentAccessModuleProvider(this, context)), bn.a(BuddyUtilsModule.class, new BuddyUtilsModuleProvider(this, context)), bn.a(TosAndPrivacyModule.class, new TosAndPrivacyModuleProvider(this, context)), bn.a(PreferencesModule.class, new PreferencesModuleProvider(this, context)), bn.a(ServiceControlModule.class, new ServiceControlModuleProvider(this, context)), bn.a(StorageModule.class, new StorageModuleProvider(this, context)), bn.a(UsageModule.class, new UsageModuleProvider(this, context)), bn.a(ServiceSettingsModule.class, new ServiceSettingsModuleProvider(this, context)));
		// The two entries below go at the end, after the 24 fixed ones, and are added only while
		// a_2.b is true.
		if (com.facebook.react.common.a.a_2.b) {
			list.add(bn.a(ExperimentSettingsModule.class, new ExperimentSettingsModuleProvider(this, context)));
			list.add(bn.a(DevToolsModule.class, new DevToolsModuleProvider(this, context)));
		}
		return list;
	}

	/**
	 * Hands this package to the static helper a of the superclass p and returns its result.
	 */
	public final com.facebook.react.module.a.b a() {
		return com.facebook.react.p.a(this);
	}

	/**
	 * Builds two new view managers on every call. Arrays.asList gives a fixed-size list, so
	 * callers cannot add entries to it.
	 */
	public final List<cf> b(final bw context) {
		return Arrays.<cf>asList(new ReactImageManager(), new AppIconViewManager());
	}

	@Override
	public final LifecycleModule getLifecycleModule() {
		return this.viewerContext;
	}
}
