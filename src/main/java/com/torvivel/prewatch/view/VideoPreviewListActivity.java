/*
 * Shows a list of preview feed items taken from the launching intent: one item or a whole list,
 * chosen by the global FEED_PREVIEW_FLAG, which is kept across recreation through the
 * saved-instance bundle. On creation it also starts a web-service request for the preview engine.
 * The reply comes back through onChange, which writes the engine HTML to storage if no file is
 * there, stores the reply's timestamp in shared preferences and loads the file into the global
 * TEMPLATE. One popup view and window are built here, handed to the list adapter, and dismissed by
 * the scroll listener. On destroy, clearView drops the held references.
 */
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.PreviewFeedListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.PreviewEngineResponseVo;
import com.torvivel.prewatch.ws.PreviewEngineHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.io.File;
import java.util.ArrayList;

//Class used to list video display on user feed screen.
/**
 * 
 * @description : Class used to list video display on user feed screen.
 * 
 */
@SuppressWarnings("deprecation")
public class VideoPreviewListActivity extends ActionBarActivity
		implements ClearActivityObjectListner, PreviewEngineHandler {

	private ListView m_lvPreviewList;
	private ArrayList<ItemsVo> m_alPreviewfeedlist;
	private ItemsVo m_feedItemVo;
	private PreviewFeedListAdapter m_previewfeedbaseadapter = null;
	private LayoutInflater m_layoutInflater = null;
	private View m_vPopupView;
	private PopupWindow m_popupWindow;

	private Context m_context = null;
	private WebServiceCaller m_webServiceCaller;

	/**
	 * Method used to create instance of this class.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		setContentView(R.layout.preview_list_layout);
		m_context = this;
		// tracking screen
		CommonUtils.trackPageView(m_context,
				getString(R.string.preview_videos));
		// init application constants
		CommonUtils.initApplicationConstants(m_context);
		// restore flag
		if (p_savedInstanceState != null) {
			// The flag must be restored before the intent extra is read below, because it decides
			// how that extra is cast; a missing key gives 0.
			PreWatchConstant.FEED_PREVIEW_FLAG = p_savedInstanceState.getInt(
					"flag_key", 0);
		}
		// set custom action bar
		setCustomactionbar();
		// This must stay after m_context is set, because the caller is given m_context and
		// onChange later uses it for shared preferences.
		getLatestPreviewEngine();
		// find the resource id of layout component.
		m_lvPreviewList = (ListView) findViewById(R.id.pll_lvPreviewList);
		m_alPreviewfeedlist = new ArrayList<ItemsVo>();
		// intent from calling activity
		if (PreWatchConstant.FEED_PREVIEW_FLAG == 0) {
			// Flag 0 means the extra is a single ItemsVo, wrapped in a one-element list; a missing
			// extra is still added, as a null element.
			m_feedItemVo = (ItemsVo) getIntent().getSerializableExtra(
					"previewList");
			// setting the data.
			m_alPreviewfeedlist.add(m_feedItemVo);
		} else {
			// Any non-zero flag means the extra is a whole list, which replaces the empty list
			// created above.
			m_alPreviewfeedlist = (ArrayList<ItemsVo>) getIntent()
					.getSerializableExtra("previewList");
		}

		m_lvPreviewList.setLongClickable(false);
		m_lvPreviewList.setDivider(null);

		// init inflator
		m_layoutInflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// init popupview
		m_vPopupView = m_layoutInflater.inflate(
				R.layout.feedlist_popup_listview__layout, null);
		// init popup window
		if (m_popupWindow == null) {
			// The adapter and the scroll listener below share this one window, so a popup opened
			// from a row is the one a scroll closes.
			m_popupWindow = new PopupWindow(m_vPopupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// instance of adapter
		m_previewfeedbaseadapter = new PreviewFeedListAdapter(this,
				m_alPreviewfeedlist, m_vPopupView, m_popupWindow);
		// apply adapter
		m_lvPreviewList.setAdapter(m_previewfeedbaseadapter);
		// Setting the click listener
		m_lvPreviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> p_parent, View p_view,
					int p_position, long p_id) {

			}
		});
		// listener used to handle the popup.
		m_lvPreviewList.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Every scroll state change, including the return to idle, dismisses the popup and
			// resets the shared share-image flag to 0.
			@Override
			public void onScrollStateChanged(AbsListView p_view,
					int p_scrollState) {
				// dismissing popup
				m_popupWindow.dismiss();
				PreWatchConstant.SHARE_IMAGE_FLAG = 0;
			}

			@Override
			public void onScroll(AbsListView p_view, int p_firstVisibleItem,
					int p_visibleItemCount, int p_totalItemCount) {
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle p_outState) {
		// The flag is stored under the same key that onCreate reads, so a recreated activity picks
		// the same single-item or list mode.
		p_outState.putInt("flag_key", PreWatchConstant.FEED_PREVIEW_FLAG);
		super.onSaveInstanceState(p_outState);
	}

	/**
	 * Method used to resume instance of this class.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// setting the default value for video player.
		PreWatchConstant.VIDEO_PLAYER_TYPE = 0;
	}

	/**
	 * Method used to destroy instance of this class.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearView runs after super and also resets the shared holder counter.
		clearView();
		if (m_popupWindow != null) {
			m_popupWindow = null;
		}
	}

	/**
	 * Method used to set the custom actionbar.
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
		m_tvTitleText.setText(R.string.preview_videos);
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		// set home button icon
		m_actionBar.setIcon(R.drawable.ic_menu_preview);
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

		// Up navigation only finishes the activity; the return value still comes from super.
		case android.R.id.home:
			// perform action for home
			finish();
			break;
		}
		return super.onOptionsItemSelected(p_item);
	}

	/**
	 * Drops every view, adapter, list and context reference held by this activity, and sets the
	 * static M_HOLDERCOUNTER back to 0.
	 */
	@Override
	public void clearView() {
		m_lvPreviewList = null;
		m_previewfeedbaseadapter = null;
		m_alPreviewfeedlist = null;
		m_feedItemVo = null;
		m_popupWindow = null;
		m_vPopupView = null;
		m_layoutInflater = null;
		m_context = null;
		PreWatchConstant.M_HOLDERCOUNTER = 0;
	}

	@Override
	public void onChange(PreviewEngineResponseVo p_response, CustomException p_e) {
		// Taken together, the clauses pass only a status equal to "1" in any case; null, "0" or
		// any other value skips the whole block.
		if ((p_response.getM_status() == null
				|| !p_response.getM_status().equalsIgnoreCase("0"))
				&& p_response.getM_status() != null
				&& p_response.getM_status().equalsIgnoreCase("1")) {

			// Resolves to APP_STORAGE_DIRECTORY/prewatch/prewatch.html.
			File m_previewEngineFile = new File(
					AppConstant.APP_STORAGE_DIRECTORY + File.separator
							+ "prewatch", "prewatch.html");
			// The response HTML is written only when no file exists; an existing file is left as
			// it is and only a debug line is logged.
			if (!m_previewEngineFile.exists()) {
				CommonUtils.writePreviewEngineHtml(p_response.getM_html());
			} else {
				CustomLogHandler.printDebuglog("", "=====File Exist");

			}
			// The response timestamp is saved under this key whether or not the file was just
			// written.
			AppSetting.setStringSharedPref(m_context,
					"previewEngineTimeStampVar", p_response.getM_ts());
			// TEMPLATE is reloaded from the stored file on each accepted response, so it reflects
			// the file on disk rather than the response HTML.
			PreWatchConstant.TEMPLATE = CommonUtils
					.getPreviewEngineStringFromFile("prewatch.html", this);
		}
	}

	public void getLatestPreviewEngine() {
		try {
			// The constructor receives this activity as the handler that the response is delivered
			// to through onChange.
			m_webServiceCaller = new WebServiceCaller(
					PreWatchConstant.PREVIEW_ENGINE_WS_URL, this,
					216, m_context, 0);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			// Failures in building or starting the call are only printed, so onCreate continues
			// without the engine update.
			p_e.printStackTrace();
		}
	}
}
