/*
 * Provides ExperimentSettingsModule, which SpaceshipPackage adds to its list only when the flag
 * a_2.b is set.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

final class ExperimentSettingsModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	ExperimentSettingsModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new com.meltelio.spaceship.experiments.ExperimentSettingsModule(this.context);
	}
	/**
	 * Constructs a new module from the stored context on every call.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
