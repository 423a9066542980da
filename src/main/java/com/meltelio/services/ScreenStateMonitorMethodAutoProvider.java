/*
 * Declares the injection provider the framework calls through get for ScreenStateMonitor
 * instances.
 */
package com.meltelio.services;

import com.facebook.inject.AbstractProvider;
import com.meltelio.receivers.ScreenStateMonitor;

public class ScreenStateMonitorMethodAutoProvider extends AbstractProvider<ScreenStateMonitor> {
	@Override
	public ScreenStateMonitor get() {
		return null;
	}
}
