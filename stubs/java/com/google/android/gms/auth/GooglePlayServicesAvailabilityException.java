// Stand-in for com.google.android.gms.auth.GooglePlayServicesAvailabilityException (Google Play services, not served).
package com.google.android.gms.auth;

import android.content.Intent;

/** Authentication failure because Play services are missing or out of date. */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
	public GooglePlayServicesAvailabilityException(String p_message, Intent p_intent) {
		super(p_message, p_intent);
	}
}
