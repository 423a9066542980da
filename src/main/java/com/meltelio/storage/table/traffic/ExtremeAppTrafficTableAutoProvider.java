/*
 * Supplies ExtremeAppTrafficTable instances to the injection framework, passing the application
 * context plus StorageModule's database wrapper and retry helper into the injected constructor.
 */
package com.meltelio.storage.table.traffic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;

public class ExtremeAppTrafficTableAutoProvider extends AbstractProvider<ExtremeAppTrafficTable> {
	@Override
	public ExtremeAppTrafficTable get() {
		return new ExtremeAppTrafficTable(ApplicationContextProvider.getContext(this), StorageModule.getDatabaseWrapper(this),
				StorageModule.getDbRetryUtil(this));
	}
}
