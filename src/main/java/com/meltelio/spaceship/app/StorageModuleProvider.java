/*
 * Supplies StorageModule instances built from the context this provider keeps.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;
import com.meltelio.spaceship.app.storage.StorageModule;

final class StorageModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	StorageModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new StorageModule(this.context);
	}
	/**
	 * Each call constructs a new module from the same stored context, and none is cached.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
