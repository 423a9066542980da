/*
 * Provides the a_2 native module from the catalyst b package, constructed from the context this
 * provider was given.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

final class CatalystModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	CatalystModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		return new com.facebook.catalyst.modules.b.a_2(this.context);
	}
	/**
	 * A new instance is made on each call. Construction depends only on the context, not on the
	 * SpaceshipPackage reference.
	 */
	public final NativeModule get() {
		return this.createModule();
	}
}
