// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services, not served): there are no Google accounts here, so no token is ever granted.
package com.google.android.gms.auth;

import java.io.IOException;

import android.content.Context;

/** OAuth token access. */
public class GoogleAuthUtil {
	/** @throws GoogleAuthException always, as no account is known */
	public static String getToken(Context p_context, String p_accountName, String p_scope)
			throws IOException, UserRecoverableAuthException, GoogleAuthException {
		throw new GoogleAuthException("Unknown account: " + p_accountName);
	}
}
