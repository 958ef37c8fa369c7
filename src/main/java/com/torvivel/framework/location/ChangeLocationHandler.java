package com.torvivel.framework.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

/**
 * This class used for get current location with latitude and longitude of GeoPoint
 * 
 */
public class ChangeLocationHandler {
	/**
	 * Used as the log tag for provider events and as the prefix of exception messages.
	 */
	private static final String TAG = ChangeLocationHandler.class
			.getSimpleName();
	/**
	 * Null until startLocationService() runs and again after stopLocationService(); isGPSEnable()
	 * and isNetworkEnable() dereference it, so they need a started service.
	 */
	private LocationManager m_locationManager = null;

	// The minimum distance to change Update in meters
	private static final float MIN_DISTANCE = 0;

	// The minimum time between updates in milliseconds
	private static final long MIN_TIME = 2000;

	private Context m_context;

	/**
	 * Both start at 0.0, so a caller reading them before any fix gets 0.0, 0.0 rather than null.
	 */
	private Double m_currentLat = 0.0;
	private Double m_currentLon = 0.0;

	/**
	 * One listener is registered with both providers, so whichever reports last overwrites the
	 * stored coordinates.
	 */
	private LocationListener m_locationListener = null;

	/**
	 * Constructor
	 * @param p_context
	 */
	public ChangeLocationHandler(Context p_context) {
		// showDialog() casts this context to Activity when the Settings button is pressed, so it
		// must be an Activity if that dialog can appear.
		m_context = p_context;
	}

	/**
	 * This function used to start location service on the Device
	 */
	public void startLocationService() {
		// Every call replaces the manager and listener; a listener registered by an earlier call
		// without a stop is no longer reachable for removeUpdates().
		m_locationManager = (LocationManager) m_context
				.getSystemService(Context.LOCATION_SERVICE);

		m_locationListener = new MyLocationListener();

		// Updates arrive at most every MIN_TIME (2000 ms), with MIN_DISTANCE 0 so any movement
		// qualifies.
		m_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				MIN_TIME, MIN_DISTANCE, m_locationListener);
		m_locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE,
				m_locationListener);
		// Only the network provider's cached fix seeds the values here; the GPS cache is not read.
		Location m_location = m_locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// No last known location yet: keep the current values
		if (m_location != null) {
			m_currentLat = m_location.getLatitude();
			m_currentLon = m_location.getLongitude();
		}

		// The dialog appears only when both providers are off; with either one on, nothing is
		// shown.
		if (!m_locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !m_locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			showDialog();
		}

	}

	/**
	 * This function used to stop location service on the Device
	 */
	public void stopLocationService() throws CustomException {
		try {
			// Stopping twice, or before starting, does nothing because the manager is nulled after
			// removal.
			if (m_locationManager != null) {
				m_locationManager.removeUpdates(m_locationListener);
				m_locationManager = null;
			}
		} catch (Throwable t) {
			throw new CustomException(TAG
					+ " Error in stopLocationService() funcation ", t);
		}

	}

	/**
	 * This function used to get current latitude location of GeoPoint
	 * @return returns current latitude location of GeoPoint
	 */
	public Double getCurrentLat() {
		return m_currentLat;
	}

	/**
	 * This function used to set current latitude location of GeoPoint
	 * @param p_currentLat
	 */
	public void setCurrentLat(Double p_currentLat) {
		m_currentLat = p_currentLat;
	}

	/**
	 * This function used to get current longitude location of GeoPoint
	 * @return returns current longitude location of GeoPoint
	 */
	public Double getCurrentLon() {
		return m_currentLon;
	}

	/**
	 * This function used to set current longitude location of GeoPoint
	 * @param p_currentLon
	 */
	public void setCurrentLon(Double p_currentLon) {
		m_currentLon = p_currentLon;
	}

	/**
	 * This function used to check GPS service in Device
	 * @return returns true for GPS available in device 
	 * 		   otherwise false
	 */
	public boolean isGPSAvailable() {
		return m_context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_LOCATION_GPS);
	}

	/**
	 * This function used to check Network service in Device
	 * @return returns true for Network available in device 
	 * 		   otherwise false
	 */
	public boolean isNetworkAvailable() {
		return m_context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_LOCATION_NETWORK);
	}

	/**
	 * This function used to check GPS service enabled or disabled in Device
	 * @return returns true for GPS enabled otherwise false
	 */
	public boolean isGPSEnable() {
		// Throws NullPointerException if called before startLocationService() or after
		// stopLocationService().
		return m_locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * This function used to check Network service enabled or disabled in Device
	 * @return returns true for Network enabled otherwise false
	 */
	public boolean isNetworkEnable() {
		// Same precondition as isGPSEnable(): the service must be started.
		return m_locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * This class implements the LocationListener interface. This is being used to get
	 * messages when the Users location changes
	 */
	private class MyLocationListener implements LocationListener {

		/**
		 * This event gets fired when the location changes
		 */
		@Override
		public void onLocationChanged(Location p_location) {
			// Null fixes are ignored so the last good coordinates stay in place.
			if (p_location != null) {
				m_currentLat = p_location.getLatitude();
				m_currentLon = p_location.getLongitude();
			}
		}

		/**
		 * current provider was disabled
		 */
		@Override
		public void onProviderDisabled(String p_provider) {
			CustomLogHandler.printDebuglog(TAG,
					" onProviderDisabled(String provider) " + p_provider);
		}

		/**
		 * current provider was enabled 
		 */
		@Override
		public void onProviderEnabled(String p_provider) {
			CustomLogHandler.printDebuglog(TAG,
					" onProviderEnabled(String p_provider) " + p_provider);
		}

		/**
		 * Logs the change of the provider status
		 */
		@Override
		public void onStatusChanged(String p_provider, int p_status,
				Bundle p_extras) {
			// Status codes other than the three listed are not logged.
			switch (p_status) {
			case LocationProvider.OUT_OF_SERVICE:
				CustomLogHandler.printDebuglog(TAG, p_provider
						+ " out of service");
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				CustomLogHandler.printDebuglog(TAG, p_provider
						+ " temporarily unavailable");
				break;
			case LocationProvider.AVAILABLE:
				CustomLogHandler.printDebuglog(TAG, p_provider
						+ " available again");
				break;
			}
		}
	}

	/**
	 * This function shows a dialog offering to open the location settings
	 */
	public void showDialog() {

		AlertDialog.Builder m_alertDialog = new AlertDialog.Builder(m_context);

		// Setting Dialog Title
		m_alertDialog.setTitle(AppConstant.APP_NAME);

		// Setting Dialog Message
		m_alertDialog.setMessage(AppConstant.GPS_DISABLE_MSG);

		// On pressing Settings button
		m_alertDialog.setPositiveButton(AppConstant.DIALOG_YES_BUTTON,
				new DialogInterface.OnClickListener() {
					// Opens the system location settings screen so the user can turn a provider
					// on.
					public void onClick(DialogInterface dialog, int which) {
						Intent m_intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						((Activity) m_context).startActivity(m_intent);
					}
				});

		// on pressing cancel button
		m_alertDialog.setNegativeButton(AppConstant.DIALOG_NO_BUTTON,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// nothing to do, the dialog just closes
					}
				});

		// getting alert dialog
		m_alertDialog.show();
	}

}
