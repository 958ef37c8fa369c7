// Stand-in for com.google.android.gms.analytics.HitBuilders (Google Play services, not served): builds hit parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Hit builders. */
public class HitBuilders {

	/** Builds a screen-view hit. */
	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> m_hit = new HashMap<String, String>();
			m_hit.put("&t", "appview");
			return m_hit;
		}
	}
}
