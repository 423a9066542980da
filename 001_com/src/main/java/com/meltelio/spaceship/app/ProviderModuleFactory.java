package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

import javax.inject.Provider;

final class ProviderModuleFactory
	implements Provider<NativeModule>
{

	final SpaceshipReactPackage component;
	final bw reactContext;

	ProviderModuleFactory(SpaceshipReactPackage component1, bw reactcontext)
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
		return component.uiUpdater.create(reactContext);
	}
}
