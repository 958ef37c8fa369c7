// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Play services, not served): hands out Trackers that record locally.
package com.google.android.gms.analytics;

import android.content.Context;

/** One instance per process. */
public class GoogleAnalytics {

	private static GoogleAnalytics s_instance;
	private final Logger m_logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context p_context) {
		if (s_instance == null)
			s_instance = new GoogleAnalytics();
		return s_instance;
	}

	public Logger getLogger() {
		return m_logger;
	}

	public Tracker newTracker(String p_trackingId) {
		return new Tracker(p_trackingId);
	}
}
