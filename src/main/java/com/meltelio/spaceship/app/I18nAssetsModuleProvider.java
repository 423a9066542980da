/*
 * Builds FbReactI18nAssetsModule from the context plus the localizable value read from bj.
 */
package com.meltelio.spaceship.app;

import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

final class I18nAssetsModuleProvider implements javax.inject.Provider<NativeModule> {
	final SpaceshipPackage provider;
	final bw context;
	I18nAssetsModuleProvider(final SpaceshipPackage provider, final bw context) {
		this.provider = provider;
		this.context = context;
	}
	private NativeModule createModule() {
		// bj.localizable is read on each call, and each call yields its own module instance.
		return new FbReactI18nAssetsModule(this.context, com.facebook.bj.localizable);
	}
	public final NativeModule get() {
		return this.createModule();
	}
}
