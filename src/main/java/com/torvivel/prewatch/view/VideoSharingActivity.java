package com.torvivel.prewatch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;

//Class used to display share options on action bar
/**
 * 
 * @description : Class used to display share options on action bar
 * 
 */
public class VideoSharingActivity extends ActionBarActivity {
	private Context m_context;

	private String m_shareUrl;
	private WebView m_webView;
	/**
	 * Method used to create instance of this class
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharing_video_layout);
		// Set before tracking and action bar setup, which read the context.
		m_context = this;	
		
		CommonUtils.trackPageView(m_context, getString(R.string.video_sharing));
		// setting custom action bar
		setCustomactionbar();
		m_webView = (WebView) findViewById(R.id.dwl_webview);
		// JavaScript is required by the page loaded below.
		m_webView.getSettings().setJavaScriptEnabled(true);
		// The extra under VIDEO_ID is loaded as a URL, so it must hold a full address; missing
		// extras throw here.
		m_shareUrl = getIntent().getExtras().getString(PreWatchConstant.VIDEO_ID);	
		m_webView.loadUrl(m_shareUrl);
	}
	/**
	 * Method used to apply the custom actionbar .
	 */
	public void setCustomactionbar() {
		// init inflator
		LayoutInflater m_inflator = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// init actionbar
		ActionBar m_actionBar = getSupportActionBar();
		View m_viewActionBar = m_inflator.inflate(
				R.layout.custom_actionbar_title_layout, null);
		ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// init titletext
		TextView m_tvTitleText = (TextView) m_viewActionBar
				.findViewById(R.id.catl_tvActionbarText);
		// set text on title
		m_tvTitleText.setText(R.string.share);
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		// set home button icon
		m_actionBar.setIcon(R.drawable.ic_action_bar_share);
	}
	/***
	 * 
	 * Method used to call on navigation bar menu item selection
	 * 
	 * @param p_item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem p_item) {
		// get item id
		switch (p_item.getItemId()) {

		// Finishes on the Up button and still lets the superclass handle the item.
		case android.R.id.home:
			// perform action for home
			finish();
			break;
		}
		return super.onOptionsItemSelected(p_item);
	}

}
