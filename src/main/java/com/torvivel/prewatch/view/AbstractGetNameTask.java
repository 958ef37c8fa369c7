package com.torvivel.prewatch.view;

import android.app.Activity;
import android.os.AsyncTask;

import com.torvivel.framework.log.CustomLogHandler;

import java.io.IOException;

/**
 * Fetches an account's token in the background; subclasses say how.
 */
public abstract class AbstractGetNameTask extends AsyncTask<Void, Void, Void> {

	protected Activity m_activity;
	protected String m_email;
	protected String m_scope;
	protected int m_requestCode;

	public AbstractGetNameTask(Activity p_activity, String p_email, String p_scope) {
		m_activity = p_activity;
		m_email = p_email;
		m_scope = p_scope;
	}

	@Override
	protected Void doInBackground(Void... p_params) {
		try {
			// The returned token is not kept here; a subclass has to act on it inside fetchToken.
			fetchToken();
		} catch (IOException p_exception) {
			// Only IOException is caught. onError runs on the background thread, so overrides must
			// not touch views.
			onError(p_exception.getMessage(), p_exception);
		}
		return null;
	}

	protected void onError(String p_message, Exception p_exception) {
		CustomLogHandler.printErrorlog(p_exception);
	}

	protected abstract String fetchToken() throws IOException;
}
