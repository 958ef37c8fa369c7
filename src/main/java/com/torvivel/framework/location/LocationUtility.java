package com.torvivel.framework.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.maps.GeoPoint;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.util.List;
import java.util.Locale;

/**
 * This class contains set of functions that can be used to get device location
 * details that can be getted from GPS or Network.
 * 
 */
public class LocationUtility {
	private static final String TAG = LocationUtility.class.getSimpleName();

	/**
	 * This function used to get current location details from Device
	 * @param p_context
	 * @return returns current location of GeoPoint
	 */
	public static GeoPoint getCurrentLocation(Context p_context)
			throws CustomException {

		try {
			ChangeLocationHandler m_currentLocation = new ChangeLocationHandler(
					p_context);
			// Only the cached network fix can be read here, since updates are stopped before any
			// callback can arrive; without one the result is 0,0.
			m_currentLocation.startLocationService();

			// Degrees scaled to microdegrees and truncated toward zero, e.g. 12.3456789 becomes
			// 12345678.
			GeoPoint m_geoPoint = new GeoPoint(
					(int) (m_currentLocation.getCurrentLat() * 1E6),
					(int) (m_currentLocation.getCurrentLon() * 1E6));

			m_currentLocation.stopLocationService();
			return m_geoPoint;
		} catch (CustomException ce) {
			// Rethrown unchanged so the message from stopLocationService() is not wrapped twice.
			throw ce;
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in  getCurrentLocation(Context p_context) function", t);
		}

	}

	/**
	 * This function used to get current address details from Device
	 * @param p_context
	 * @return returns current address of Device
	 */
	public static String getCurrentAddress(Context p_context)
			throws CustomException {
		try {
			GeoPoint m_geoPoint = getCurrentLocation(p_context);
			// Converts microdegrees back to degrees; precision past six decimals was already lost
			// in getCurrentLocation().
			return getAddressFromGeoPoint(p_context,
					m_geoPoint.getLatitudeE6() / 1E6,
					m_geoPoint.getLongitudeE6() / 1E6);
		} catch (CustomException ce) {
			throw ce;
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in  getCurrentAddress(Context p_context) function", t);
		}

	}

	/**
	 * This function used to convert same GeoPoint to accurate address form
	 * @param p_context
	 * @param p_latitude
	 * @param p_longitude
	 * @return returns the current address for particular latitude and longitude
	 */
	public static String getAddressFromGeoPoint(Context p_context,
			double p_latitude, double p_longitude) throws CustomException {
		Geocoder m_geoCoder = new Geocoder(p_context, Locale.getDefault());
		List<Address> m_addresses;
		// Returned as "" when the geocoder finds no address.
		String m_address = "";
		try {
			m_addresses = m_geoCoder.getFromLocation(p_latitude, p_longitude, 1);

			if (m_addresses.size() > 0 && m_addresses.get(0) != null) {
				// getMaxAddressLineIndex() is the last used index, so include it
				for (int m_i = 0; m_i <= m_addresses.get(0)
						.getMaxAddressLineIndex(); m_i++) {
					// Each line is followed by a space, so a non-empty result always ends with a
					// trailing space.
					m_address += m_addresses.get(0).getAddressLine(m_i) + " ";
				}
			}
			return m_address;
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in  getAddressFromGeoPoint(Context p_context, double p_latitude, double p_longitude) function",
					t);
		}
	}

	/**
	 * This function used to get geo points from place address
	 * @param p_context
	 * @param p_address
	 * @return returns the geopoint for provided address
	 */
	public static GeoPoint getGeoPointFromAddress(Context p_context,
			String p_address) throws CustomException {

		// Stays null when the address matches nothing, so callers must check for null.
		GeoPoint m_geoPoint = null;

		try {
			Geocoder m_gCoder = new Geocoder(p_context);
			// Up to 5 matches are requested but only the first is used.
			List<Address> m_addresses = m_gCoder.getFromLocationName(p_address,
					5);

			if (m_addresses.size() > 0) {
				Address location = m_addresses.get(0);
				m_geoPoint = new GeoPoint(
						(int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
			}

			return m_geoPoint;

		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in  getGeoPointFromAddress(Context p_context, String p_address) function",
					t);
		}
	}
}
