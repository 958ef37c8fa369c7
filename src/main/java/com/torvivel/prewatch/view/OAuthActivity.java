package com.torvivel.prewatch.view;

import java.net.URLEncoder;

import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.vo.Tokens;

/**
 * Signs the user in with the OAuth 2 authorization-code flow: the WebView shows the sign-in page,
 * the redirect to REDIRECT_URI carries the code (or an error), and the code is exchanged at the
 * token endpoint for the Tokens returned with RESULT_OK under EXTRA_TOKENS. An error reply, a
 * failed exchange or back returns RESULT_CANCELED and no tokens.
 */
public class OAuthActivity extends Activity {

	/** Extra key of the returned Tokens. */
	public static final String EXTRA_TOKENS = OAuthActivity.class.getName() + ".EXTRA_TOKENS";

	private static final String AUTH_URL = "https://accounts.google.com/o/oauth2/auth";
	private static final String TOKEN_URL = "https://accounts.google.com/o/oauth2/token";
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	/** Never loaded: the WebView client catches it to read the reply. */
	private static final String REDIRECT_URI = "http://localhost/YOUR_REDIRECT_URI";
	/** Read and write access, needed by playlist inserts, subscriptions and ratings. */
	private static final String SCOPE = "https://www.googleapis.com/auth/youtube";

	private WebView m_wvWebview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the shared app context when this screen runs before anything else has set it.
		if (AppConstant.m_appContext == null) {
			AppConstant.m_appContext = getApplicationContext();
		}
		setContentView(R.layout.oauth_layout);
		m_wvWebview = (WebView) findViewById(R.id.oal_wvWebview);
		m_wvWebview.getSettings().setJavaScriptEnabled(true);
		m_wvWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView p_view, String p_url) {
				// Any other URL (the sign-in pages) loads in the WebView as usual.
				if (!p_url.startsWith(REDIRECT_URI)) {
					return false;
				}
				// The reply carries code= on success, error= when the user refused.
				String m_code = Uri.parse(p_url).getQueryParameter("code");
				// A reply without a code, such as error=access_denied, returns RESULT_CANCELED.
				if (m_code == null) {
					finishWith(null);
				} else {
					exchangeCode(m_code);
				}
				// Returning true stops the WebView from loading the redirect URI.
				return true;
			}
		});
		// Each value is URL-encoded, so "://" becomes "%3A%2F%2F". The exchange below must send
		// the same redirect_uri, as OAuth 2 requires.
		m_wvWebview.loadUrl(AUTH_URL + "?client_id=" + encode(CLIENT_ID) + "&redirect_uri="
				+ encode(REDIRECT_URI) + "&response_type=code&scope=" + encode(SCOPE));
	}

	/**
	 * Exchanges the authorization code for tokens on a background thread, then finishes.
	 * 
	 * @param p_code
	 *            Code from the redirect
	 */
	private void exchangeCode(final String p_code) {
		// Android does not allow network calls on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Tokens m_tokens = null;
				try {
					JSONObject m_json = new JSONObject(HttpConnection.getData(TOKEN_URL,
							"code=" + encode(p_code) + "&client_id=" + encode(CLIENT_ID)
									+ "&client_secret=" + encode(CLIENT_SECRET) + "&redirect_uri="
									+ encode(REDIRECT_URI) + "&grant_type=authorization_code",
							"application/x-www-form-urlencoded"));
					// access_token is required: if it is missing, getString throws and the flow
					// cancels. Missing optional fields become null, or 0 for expires_in.
					m_tokens = new Tokens(m_json.getString("access_token"),
							m_json.optString("refresh_token", null), m_json.optInt("expires_in"),
							m_json.optString("token_type", null));
				} catch (Exception p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
				final Tokens m_result = m_tokens;
				// Back on the UI thread to set the result and finish.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishWith(m_result);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the tokens with RESULT_OK, or RESULT_CANCELED when there are none, and finishes.
	 */
	private void finishWith(Tokens p_tokens) {
		// Tokens travels as a Serializable extra; callers read it with getSerializableExtra.
		if (p_tokens != null) {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKENS, p_tokens));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private static String encode(String p_value) {
		try {
			// Java supports UTF-8 on every platform, so the raw-value fallback only catches other
			// failures, such as a null value.
			return URLEncoder.encode(p_value, "UTF-8");
		} catch (Exception p_e) {
			return p_value;
		}
	}
}
