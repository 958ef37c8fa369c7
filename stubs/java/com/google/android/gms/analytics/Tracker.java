// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services, not served): records the screen views it is sent instead of sending them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tracker for one tracking id; each send records the current screen name. */
public class Tracker {

	private static final List<String> s_sentScreens = new ArrayList<String>();
	private String m_strScreenName;

	Tracker(String p_trackingId) {
	}

	/** @return the screen names of all hits sent so far, oldest first */
	public static synchronized List<String> sentScreens() {
		return new ArrayList<String>(s_sentScreens);
	}

	/** Nothing is collected here. */
	public void enableAdvertisingIdCollection(boolean p_bEnabled) {
	}

	public void setScreenName(String p_screenName) {
		m_strScreenName = p_screenName;
	}

	/**
	 * Records only the screen name, null if unset; the hit is ignored.
	 */
	public void send(Map<String, String> p_hit) {
		synchronized (Tracker.class) {
			s_sentScreens.add(m_strScreenName);
		}
	}
}
