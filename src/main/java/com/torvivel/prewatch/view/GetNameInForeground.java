package com.torvivel.prewatch.view;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public class GetNameInForeground extends AbstractGetNameTask {

	/**
	 * constructor to initialize GetNameInForeground object.
	 * 
	 * @param p_activity
	 * @param p_email
	 * @param p_scope
	 */
	public GetNameInForeground(PrewatchDrawerActivity p_activity,
			String p_email, String p_scope) {
		super(p_activity, p_email, p_scope);
	}

	/**
	 * fetch the token from google
	 * 
	 * @throws IOException
	 */
	@Override
	public String fetchToken() throws IOException {
		// Stays null on every error path, so callers must treat null as no token yet.
		String m_token = null;
		try {

			m_token = GoogleAuthUtil.getToken(m_activity, m_email, m_scope);
		} catch (GooglePlayServicesAvailabilityException p_playEx) {
		} catch (UserRecoverableAuthException p_userAuthEx) {
			// Start the user recoverable action using the intent returned by
			// getIntent()
			m_activity.startActivityForResult(p_userAuthEx.getIntent(),
					m_requestCode);

		} catch (GoogleAuthException p_fatalException) {
			// Fatal auth errors are reported through onError and still return null.
			onError("Unrecoverable error " + p_fatalException.getMessage(),
					p_fatalException);
		}

		return m_token;
	}

}
