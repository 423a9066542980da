/*
 * Provides ServiceControlModule instances built from the context stored when SpaceshipPackage
 * created this provider.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

final class ServiceControlModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	ServiceControlModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new com.meltelio.spaceship.app.service.ServiceControlModule(this.context);
	}
	/**
	 * Each call constructs a new module, and no instance is kept between calls.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
