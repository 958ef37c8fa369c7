// Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (Google Play services, not served): an auth failure the user can fix through an Intent.
package com.google.android.gms.auth;

import android.content.Intent;

/** Authentication failure with the Intent that lets the user recover. */
public class UserRecoverableAuthException extends GoogleAuthException {
	private final Intent m_intent;

	public UserRecoverableAuthException(String p_message, Intent p_intent) {
		super(p_message);
		m_intent = p_intent;
	}

	public Intent getIntent() {
		return m_intent == null ? null : new Intent(m_intent);
	}
}
