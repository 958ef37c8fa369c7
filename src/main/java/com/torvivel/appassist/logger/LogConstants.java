package com.torvivel.appassist.logger;

/**
 * Holds compile-time logging switches read by CustomLogHandler.
 */
public final class LogConstants {

	/**
	 * Enable DEBUG messages. Assign to false if the build is in realese state.
	 */
	public static final boolean DEBUG = true;
	
	public LogConstants() {
		
	}
	
}
