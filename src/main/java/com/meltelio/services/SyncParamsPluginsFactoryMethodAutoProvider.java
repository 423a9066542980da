/*
 * Declares the injection provider the framework consults through get whenever a
 * SyncParamsPluginsFactory is requested.
 */
package com.meltelio.services;

import com.facebook.inject.AbstractProvider;
import com.meltelio.sync.SyncParamsPluginsFactory;

public class SyncParamsPluginsFactoryMethodAutoProvider extends AbstractProvider<SyncParamsPluginsFactory> {
	@Override
	public SyncParamsPluginsFactory get() {
		return null;
	}
}
