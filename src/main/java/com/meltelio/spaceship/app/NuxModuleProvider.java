/*
 * Creates NuxModule instances for the package's module list from the context captured at
 * construction.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;
import com.meltelio.spaceship.app.nux.NuxModule;

final class NuxModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	NuxModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new NuxModule(this.context);
	}
	/**
	 * No caching is done: every call returns a new module.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
