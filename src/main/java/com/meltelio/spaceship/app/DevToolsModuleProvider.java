/*
 * Supplies DevToolsModule instances. SpaceshipPackage registers this provider only when the flag
 * a_2.b is set.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;
import com.meltelio.spaceship.app.devtools.DevToolsModule;

final class DevToolsModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	DevToolsModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new DevToolsModule(this.context);
	}
	/**
	 * Each call builds a separate module from the stored context, without caching.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
