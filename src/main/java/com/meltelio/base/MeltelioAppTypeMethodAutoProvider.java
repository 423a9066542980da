/*
 * Injector provider for MeltelioAppType whose get() returns null.
 */
package com.meltelio.base;

import com.facebook.inject.AbstractProvider;

public class MeltelioAppTypeMethodAutoProvider extends AbstractProvider<MeltelioAppType> {
	@Override
	public MeltelioAppType get() {
		return null;
	}
}
