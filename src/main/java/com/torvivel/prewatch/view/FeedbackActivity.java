/*
 * Shows the feedback web page in a WebView under a custom action bar titled for feedback. onCreate
 * records a page view, builds the action bar, enables JavaScript and loads the feedback page. The
 * WebViewClient shows a loading dialog when that exact page starts loading. After any page
 * finishes, it dismisses the dialog and calls the page's set_info script function with the app
 * name, a device-info parameter string and the platform label. Pressing the action bar home button
 * finishes the activity.
 */
package com.torvivel.prewatch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.core.CommonUtils;

/**
 * 
 * Class use to show the feedback page.
 * 
 */
public class FeedbackActivity extends ActionBarActivity {
	private WebView m_webView;
	private Context m_context;
	private String m_videoId;

	/**
	 * JavaScript must be on because onPageFinished pushes data into the page through a javascript:
	 * URL; the annotation silences the lint warning for enabling it.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharing_video_layout);
		m_context = this;
		// Track page view.
		CommonUtils.trackPageView(m_context, getString(R.string.video_sharing));

		setCustomactionbar();
		m_webView = (WebView) findViewById(R.id.dwl_webview);
		m_webView.getSettings().setJavaScriptEnabled(true);

		m_webView.setWebChromeClient(new WebChromeClient());
		m_webView.loadUrl("https://www.feedback.example/app-feedback/");
		m_webView.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView p_view, String p_url,
					Bitmap p_favicon) {
				super.onPageStarted(p_view, p_url, p_favicon);
				try {
					// The check is an exact string match, so the dialog appears only for the
					// feedback landing page and not for pages reached from it, while
					// onPageFinished dismisses the dialog after every page.
					if (p_url.equals("https://www.feedback.example/app-feedback/")) {
						// Show the progress dialog.
						ActivityHelper.showProgressDialog(m_context,
								getResources().getString(R.string.loading),
								true);

					}

				} catch (CustomException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageFinished(WebView p_view, String p_url) {
				super.onPageFinished(p_view, p_url);

				try {
					// Dismiss the progress dialog.
					ActivityHelper.dismissProgressDialog();
					// Builds a javascript: URL of the form set_info('app name','device
					// info','android label'), so the page function receives the three values as
					// single-quoted string arguments.
					m_webView.loadUrl("javascript:set_info('"
							+ getResources().getString(R.string.app_name)
							+ "','"
							+ CommonUtils
									.generateRequestParameterForDeviceInfo(m_context)
							+ "','" + getResources().getString(R.string.android)
							+ "');");

				} catch (CustomException e) {
					e.printStackTrace();
				} catch (Exception p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});

	}

	/**
	 * setting the custom action bar of feedback activity.
	 */
	public void setCustomactionbar() {
		LayoutInflater m_inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionBar m_actionBar = getSupportActionBar();
		// setting custom view to action bar.
		View m_viewActionBar = m_inflator.inflate(
				R.layout.custom_actionbar_title_layout, null);
		// The title view is centred, as wide as its content and as tall as the action bar, so it
		// sits in the middle of the bar.
		LayoutParams m_params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView m_textviewTitle = (TextView) m_viewActionBar
				.findViewById(R.id.catl_tvActionbarText);
		m_textviewTitle.setText(R.string.feedback_activity);
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		// setting home button to action bar.
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		m_actionBar.setIcon(R.drawable.ic_action_bar_feedback);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem p_item) {
		// Only the home (up) item is handled here; super is still called afterwards for every
		// item, and its result is what this method returns.
		switch (p_item.getItemId()) {
		case android.R.id.home:
			// Finish the current activity.
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(p_item);
	}

}
