// Stand-in for com.google.android.gms.analytics.Logger (Google Play services, not served): holds the analytics log level.
package com.google.android.gms.analytics;

/** Analytics log level holder. */
public class Logger {

	/** Log levels. */
	public static class LogLevel {
		public static final int VERBOSE = 0;
	}

	private int m_nLogLevel = 1;

	public void setLogLevel(int p_nLevel) {
		// The level is only stored; nothing here logs.
		m_nLogLevel = p_nLevel;
	}
}
