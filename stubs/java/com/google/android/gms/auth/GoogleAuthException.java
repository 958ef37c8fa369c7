// Stand-in for com.google.android.gms.auth.GoogleAuthException (Google Play services, not served).
package com.google.android.gms.auth;

/** Authentication failure. */
public class GoogleAuthException extends Exception {
	public GoogleAuthException(String p_message) {
		super(p_message);
	}
}
