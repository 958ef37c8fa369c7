// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services, not served): reports the local stand-ins as available.
package com.google.android.gms.common;

import android.content.Context;

/** Play services availability. */
public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context p_context) {
		// Always SUCCESS; the real check reports missing or outdated Play services.
		return ConnectionResult.SUCCESS;
	}
}
