package com.meltelio.base;

import com.facebook.inject.aj;

public class MeltelioAppResMethodAutoProvider extends aj<MeltelioAppRes> {
	@Override
	public MeltelioAppRes get() {
		return null;
	}
}
