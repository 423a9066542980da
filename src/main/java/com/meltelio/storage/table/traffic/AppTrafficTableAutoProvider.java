/*
 * Supplies AppTrafficTable instances to the injection framework, built from the application
 * context, StorageModule's retry helper and an injected TrafficTableHelper.
 */
package com.meltelio.storage.table.traffic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;

public class AppTrafficTableAutoProvider extends AbstractProvider<AppTrafficTable> {
	@Override
	public AppTrafficTable get() {
		return new AppTrafficTable(ApplicationContextProvider.getContext(this), StorageModule.getDbRetryUtil(this),
				getInstance(TrafficTableHelper.class));
	}
}
