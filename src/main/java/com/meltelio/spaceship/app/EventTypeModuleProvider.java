/*
 * Delegates creation of the event type module to the package's EventModuleFactory rather than
 * calling a constructor directly.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

final class EventTypeModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	EventTypeModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		// eventBus is read at call time, not captured in the constructor, so replacing the
		// package's field changes which factory serves later calls.
		return this.provider.eventBus.createModule(this.context);
	}
	public final NativeModule get() {
		return this.createModule();
	}
}
