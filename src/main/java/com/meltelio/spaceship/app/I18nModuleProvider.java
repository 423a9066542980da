/*
 * Supplies the native module of class b, constructed from the context and the result of d.a().
 */
package com.meltelio.spaceship.app;

import com.facebook.fbreact.i18n.b;
import com.facebook.fbreact.i18n.d;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

final class I18nModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	I18nModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		// d.a() is invoked anew for every module built, so nothing from an earlier call is reused
		// here.
		return new b(this.context, d.a());
	}
	public final NativeModule get() {
		return this.createModule();
	}
}
