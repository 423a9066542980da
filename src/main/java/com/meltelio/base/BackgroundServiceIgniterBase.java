/*
 * Base for builders that start a background service. Callers may chain afterRestart() and
 * afterUpgrade() to raise flags, then call ignite(). ignite() takes the intent from the subclass's
 * createIntent(), adds both flags as boolean extras and starts the service with the stored
 * context. The flags are never cleared, so a second ignite() sends the same values again.
 */
package com.meltelio.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BackgroundServiceIgniterBase {

	/**
	 * The started service reads the flags under these extra keys; ignite() always writes both, as
	 * false unless they were raised.
	 */
	public static final String AFTER_RESTART = "afterRestart";
	public static final String AFTER_UPGRADE = "afterUpgrade";

	protected final Context context;
	protected boolean afterRestartFlag = false;
	protected boolean afterUpgradeFlag = false;

	public BackgroundServiceIgniterBase(Context context) {
		this.context = context;
	}

	public BackgroundServiceIgniterBase afterRestart() {
		afterRestartFlag = true;
		return this;
	}

	public BackgroundServiceIgniterBase afterUpgrade() {
		afterUpgradeFlag = true;
		return this;
	}

	/**
	 * @return created intent for starting the service
	 */
	public Intent ignite() {
		Intent intent = createIntent();
		Bundle bundle = new Bundle();
		bundle.putBoolean(AFTER_RESTART, afterRestartFlag);
		bundle.putBoolean(AFTER_UPGRADE, afterUpgradeFlag);
		intent.putExtras(bundle);
		context.startService(intent);
		return intent;
	}

	protected abstract Intent createIntent();

}
