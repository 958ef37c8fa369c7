// Stand-in for com.google.android.maps.GeoPoint (Google Maps v1 add-on, not served): a point in microdegrees.
package com.google.android.maps;

/** Latitude and longitude in microdegrees. */
public class GeoPoint {
	private final int m_nLatE6, m_nLonE6;

	public GeoPoint(int p_nLatitudeE6, int p_nLongitudeE6) {
		m_nLatE6 = p_nLatitudeE6;
		m_nLonE6 = p_nLongitudeE6;
	}

	public int getLatitudeE6() {
		return m_nLatE6;
	}

	public int getLongitudeE6() {
		return m_nLonE6;
	}
}
