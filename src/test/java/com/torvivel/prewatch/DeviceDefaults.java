package com.torvivel.prewatch;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM the default uncaught-exception handler a device has, before any app starts:
 * ACRA hands each crash on to it, and with none it would report its own failure again and again.
 */
public class DeviceDefaults extends RunListener {

	@Override
	public void testRunStarted(Description p_description) {
		// Only prints, so a crash ACRA hands on ends here instead of being reported again.
		Thread.setDefaultUncaughtExceptionHandler((p_thread, p_error) -> p_error.printStackTrace());
	}
}
