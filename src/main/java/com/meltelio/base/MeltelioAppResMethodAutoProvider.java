/*
 * Injector provider for MeltelioAppRes whose get() returns null.
 */
package com.meltelio.base;

import com.facebook.inject.AbstractProvider;

public class MeltelioAppResMethodAutoProvider extends AbstractProvider<MeltelioAppRes> {
	@Override
	public MeltelioAppRes get() {
		return null;
	}
}
