package com.meltelio.base;

import com.facebook.inject.aj;

public class MeltelioAppTypeMethodAutoProvider extends aj<MeltelioAppType> {
	@Override
	public MeltelioAppType get() {
		return null;
	}
}
