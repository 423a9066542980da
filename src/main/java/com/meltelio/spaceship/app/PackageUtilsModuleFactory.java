/*
 * Supplies the React Native bridge with a native module on demand: each get call builds a new
 * PackageUtilsModule bound to the React application context captured at construction.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.service.PackageUtilsModule;

import javax.inject.Provider;

final class PackageUtilsModuleFactory
	implements Provider<NativeModule>
{

	final SpaceshipReactPackage component;
	final ReactApplicationContext reactContext;

	PackageUtilsModuleFactory(SpaceshipReactPackage component1, ReactApplicationContext reactcontext)
	{
		component = component1;
		reactContext = reactcontext;
	}

	/**
	 * Nothing is cached, so every call yields a separate module instance.
	 */
	public final NativeModule get()
	{
		return createModule();
	}

	private NativeModule createModule()
	{
		return new PackageUtilsModule(reactContext);
	}
}
