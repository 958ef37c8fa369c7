/*
 * Lists the signed-in user's YouTube playlists (mine=true, 20 per request) and loads more as the
 * user scrolls to the bottom. onCreateView wires taps, issues the first request and installs a
 * scroll listener. load decides when the last row is fully visible with no request pending, and
 * onScroll then requests the next page with the stored token. Responses reach onChange on the main
 * thread, which appends items to m_alVideoFeedListAll and rebuilds the adapter. m_isListLoading,
 * m_currentPage, m_totalPages and m_token are shared between the scroll path and onChange.
 */
package com.torvivel.prewatch.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.VideoPlayListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class PlayListFragment extends Fragment implements PWHandler, ClearActivityObjectListner {

	private Context m_context = null;
	private ListView m_lvVideoList;
	/**
	 * m_alVideoFeedListAll accumulates every page and is what tap positions index into.
	 */
	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>(), m_alVideoFeedListAll;
	private VideoPlayListAdapter m_videofeedbaseAdapter = null;

	private WebServiceCaller m_webServiceCaller;
	private String m_locale, m_token;
	private int m_nLastIndex;
	private Handler m_handler;
	private View m_vView;
	/**
	 * Set when a page request is triggered and cleared only in onChange when the response has a
	 * next-page token, so once the last page arrives no further loads fire.
	 */
	private boolean m_isListLoading = false;
	/**
	 * m_totalPages is taken from each response's results-per-page value, not from a result total.
	 */
	private int m_currentPage = 1, m_totalPages = 0;
	TextView m_noSearch;

	@Override
	public void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		setMainScreenActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {

		m_context = getActivity();
		m_vView = p_inflater.inflate(R.layout.sub_category_layout, p_container, false);
		m_lvVideoList = (ListView) m_vView.findViewById(R.id.scl_lvSubCategory);
		m_noSearch = (TextView) m_vView.findViewById(R.id.scl_tvNoPreview);

		m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id) {
				// Any running playback service is stopped and released before a playlist is
				// opened.
				if (PreWatchConstant.mService != null) {
					PreWatchConstant.mService.stopService();
					PreWatchConstant.mService = null;
				}
				// A playlist reporting zero items shows a dialog instead of opening.
				if(m_alVideoFeedListAll.get(p_position).getContentdetails().getM_itemCount() == 0){
					CommonUtils.showDialog(m_context, getActivity()
							.getString(R.string.no_videos_available_in_this_playlist), 0);
				} else {
					// Sets two shared flags, then launches the detail screen with the chosen id
					// and the whole accumulated list.
					PreWatchConstant.OUTSIDE_PLAY_LIST = 0;
					PreWatchConstant.PLAY_LIST_SELECTED = 1;
					Intent m_intent = new Intent(m_context, VideoPlayListDetailActivity.class);
					m_intent.putExtra("usersPlayListId", m_alVideoFeedListAll.get(p_position).getId());
					m_intent.putExtra("PLAYLIST_VIDEOS", m_alVideoFeedListAll);
					startActivity(m_intent);
				}
			}

		});
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		m_handler = new Handler();
		callGetVideoPlayListWS();
		m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView p_view, int p_scrollState) {

			}

			public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount,
					int p_totalItemCount) {
				// Records the first visible row so the list can be returned there after the
				// adapter is replaced.
				m_nLastIndex = p_firstVisibleItem;
				boolean m_loadMore = load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount);
				if (m_loadMore) {
					// The flag is raised before the page check, so reaching the bottom blocks
					// further triggers until onChange clears it.
					m_isListLoading = true;
					if (m_currentPage < m_totalPages) {
						// Example: with results-per-page 20, onChange sets m_totalPages to 20 and
						// m_currentPage to 1. Reaching the bottom makes the page 2 and sends a
						// request, and the next response with a token resets the page to 1.
						m_currentPage++;
						try {
							CommonUtils.ShowProgressDialog(m_context);
							// The next page uses the same URL plus the pageToken stored from the
							// last response.
							m_webServiceCaller = new WebServiceCaller(getPlayListUrl() + "&pageToken=" + m_token,
									PlayListFragment.this, 6, m_context);
							m_webServiceCaller.call();
							m_lvVideoList.setSelection(m_nLastIndex);

						} catch (Exception p_e) {
							CustomLogHandler.printErrorlog(p_e);
						}
					}

				}

			}
		});
		return m_vView;

	}

	public void openVideoPlayListDetailActivity(String p_usersPlayListId) {

	}

	public void onChange(final CategoryVo p_response, CustomException p_e) {
		m_handler.post(new Runnable() {
			public void run() {
				try {
					ActivityHelper.dismissProgressDialog();
					if (p_response != null && p_response.getItemsList() != null
							&& p_response.getItemsList().size() > 0) {
						if (p_response.getNextpagetoken() != null) {
							// Paging state changes only when a next-page token exists; the final
							// page leaves m_token and m_isListLoading as they were.
							m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
							m_token = p_response.getNextpagetoken();
							m_currentPage = 1;
							m_isListLoading = false;
						}

						m_alFeedlist = p_response.getItemsList();

						m_alVideoFeedListAll.addAll((ArrayList<ItemsVo>) m_alFeedlist.clone());
						m_videofeedbaseAdapter = new VideoPlayListAdapter(m_context, m_alVideoFeedListAll);
						m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
						// Setting a new adapter resets the scroll, so the saved first-visible row
						// is selected again.
						m_lvVideoList.setSelection(m_nLastIndex);

					} else {
						// A null or empty response hides the list and shows the no-results text,
						// even when earlier pages were displayed.
						m_lvVideoList.setVisibility(View.GONE);
						m_noSearch.setVisibility(View.VISIBLE);
					}
				} catch (CustomException p_e) {
					CustomLogHandler.printErrorlog(p_e);

				}

			}
		});

	}

	public void callGetVideoPlayListWS() {
		try {

			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(getPlayListUrl(), PlayListFragment.this, 6, m_context);
			m_webServiceCaller.call();

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}

	}

	private String getPlayListUrl() {
		m_locale = CommonUtils.getRegionCode(m_context);
		String m_url = String.format("https://www.googleapis.com/youtube/v3/playlists?part=id,snippet,contentDetails&mine=true&maxResults=20&key=YOUR_API_KEY&regionCode="
				+ m_locale);
		return m_url;
	}

	public void onChange(HttpResponse p_httpResponse, CustomException p_e) {

	}

	public void setMainScreenActionBar() {
		LayoutInflater m_inflator = (LayoutInflater) this.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		ActionBar m_actionBar = ((PrewatchDrawerActivity) getActivity()).getSupportActionBar();
		View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
		ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

		TextView m_tvTitle = (TextView) m_viewActionBar.findViewById(R.id.catl_tvActionbarText);
		m_tvTitle.setText(getString(R.string.playlist_title));
		if (m_actionBar != null) {
			m_actionBar.setCustomView(m_viewActionBar, m_params);
			m_actionBar.setDisplayShowCustomEnabled(true);
			m_actionBar.setDisplayShowTitleEnabled(false);
			m_actionBar.setDisplayHomeAsUpEnabled(true);
			m_actionBar.setHomeButtonEnabled(true);
			m_actionBar.setIcon(R.drawable.ic_action_bar_playlists);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Drops the references held here; the list view, handler and paging state stay.
	 */
	public void clearView() {
		m_vView = null;
		m_alFeedlist = null;
		m_videofeedbaseAdapter = null;
		m_webServiceCaller = null;
		m_locale = null;
	}

	/**
	 * Returns true only when an adapter is set, no load is pending and the last item is visible
	 * with its bottom within the list height. For example, first 12, visible 8 and total 20 passes
	 * the count test.
	 */
	protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean m_lastItem = false;
		// getChildAt indexes the visible children, so index visibleItemCount - 1 is the
		// bottom-most visible row.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount)
				&& (m_lvVideoList.getChildAt(visibleItemCount - 1) != null)
				&& (m_lvVideoList.getChildAt(visibleItemCount - 1).getBottom() <= m_lvVideoList.getHeight())) {
			m_lastItem = true;
		}
		return ((m_lvVideoList.getAdapter() != null) && (m_lastItem && !m_isListLoading));
	}

}
