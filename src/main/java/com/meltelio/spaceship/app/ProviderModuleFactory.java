/*
 * Native module provider that, unlike the other factories here, builds no module itself: each get
 * call asks the package's uiUpdater for one, passing the captured React context.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class ProviderModuleFactory
	implements Provider<NativeModule>
{

	final SpaceshipReactPackage component;
	final ReactApplicationContext reactContext;

	ProviderModuleFactory(SpaceshipReactPackage component1, ReactApplicationContext reactcontext)
	{
		component = component1;
		reactContext = reactcontext;
	}

	public final NativeModule get()
	{
		return createModule();
	}

	private NativeModule createModule()
	{
		return component.uiUpdater.getNativeModule(reactContext);
	}
}
