/*
 * Creates the activity lifecycle module and hooks it to the host activity's application, so
 * activity transitions reach it through an ActivityLifecycleForwarder.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;
import com.meltelio.lifecycle.ActivityLifecycleForwarder;

final class LifecycleModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	LifecycleModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		final com.meltelio.spaceship.app.service.ActivityLifecycleModule lifecycleModule = new com.meltelio.spaceship.app.service.ActivityLifecycleModule(this.context);
		final ActivityLifecycleForwarder callback = new ActivityLifecycleForwarder(lifecycleModule);
		// Registered callbacks only hear transitions that happen later, which is why the current
		// activity is reported by hand next. Each get call also adds one more forwarder to the
		// application.
		this.provider.activity.getApplication().registerActivityLifecycleCallbacks(callback);
		// Report the current activity as resumed right away.
		callback.onActivityResumed(this.provider.activity);
		return lifecycleModule;
	}
	public final NativeModule get() {
		return this.createModule();
	}
}
