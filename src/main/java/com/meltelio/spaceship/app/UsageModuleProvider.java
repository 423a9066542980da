/*
 * Creates UsageModule instances for the package from the context captured at construction.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;
import com.meltelio.spaceship.usage.UsageModule;

final class UsageModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	UsageModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new UsageModule(this.context);
	}
	/**
	 * Returns a freshly built module on every call.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
