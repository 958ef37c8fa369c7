/*
 * Shows a paged list of YouTube videos, either the most-popular chart for one category or one of
 * the signed-in account's playlists, and lets the user search, pull to refresh and open a preview
 * list. Requests go out through WebServiceCaller with this fragment as the handler and a request
 * code, and results come back through the two onChange methods, which post their work to m_handler
 * so list and dialog changes run on the UI thread. Every list response is merged into the shared
 * m_alVideoFeedListAll, after which a new FeedListAdapter is set and the scroll position is
 * restored from m_nLastIndex. The static PreWatchConstant.GET_CATEGORY_DATA flag decides whether
 * scroll paging and pull-to-refresh reload the category chart or the account playlist.
 * onCreateView must run before changeCategory or getFavoriteVideos, and onCreateOptionsMenu before
 * onRefresh, because those methods use the views and menu it sets up.
 */
package com.torvivel.prewatch.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.FeedListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SearchDetailActivity;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**************************************************************
 *Purpose        :   Show Video Feed Listing corresponding to the category id
 ***************************************************************/
public class CategoryFeedListFragment extends Fragment implements
		ClearActivityObjectListner, PWHandler, SwipeRefreshLayout.OnRefreshListener{

	/** TAG to print name for class in log */
	private static final String TAG = CategoryFeedListFragment.class
			.getSimpleName();
	private Context m_context = null;
	/**
	 * Set when a next page is requested from the scroll listener and cleared only when a response
	 * carrying a next-page token arrives, so at most one page request is started per token.
	 */
	private boolean m_isListLoading = false;
	/**
	 * Paging counters: a response with a token resets m_currentPage to 1 and sets m_totalPages to
	 * the results-per-page count, so for example 1 < 20 lets the scroll listener ask for another
	 * page.
	 */
	private int m_currentPage = 1;
	private int m_totalPages = 0;
	/**
	 * Items of the latest response only; they are copied into m_alVideoFeedListAll, which is what
	 * the adapter shows.
	 */
	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
	private FeedListAdapter m_videofeedbaseAdapter = null;

	private View m_vView;
	private SuperListview m_lvVideoList;
	private WebServiceCaller m_webServiceCaller;
	/**
	 * Next-page token of the latest response, appended as pageToken when the scroll listener loads
	 * more; an empty value is stored when the response has no further page.
	 */
	private String m_token;

	private String m_locale;
	private String m_videoCategoryId;
	private String m_AccountId;

	private Handler m_handler;
	private FragmentManager m_fragmentManager;
	private SearchDetailFragment m_searchDetailFragment;

	LayoutInflater m_layoutInflater;
	View m_vPopupView;
	PopupWindow m_popupWindow;

	/**
	 * Recomputed on each search submit; true when the query is non-empty and a category id is set,
	 * false while a search activity is being started.
	 */
	boolean m_isAllow = true;
	/**
	 * True between a pull-to-refresh and its response, so the response replaces the list instead
	 * of appending and no progress dialog is shown.
	 */
	boolean m_isRefresh = false;
	/**
	 * Set by logOut so that the next empty list response opens the drawer and refreshes the
	 * sign-out state instead of showing the empty view.
	 */
	boolean m_isFromLogout = false;
	TextView m_noSearch;

	//*******VALUE TO KEEP TRACK OF THE FIRST CALL OF onRefresh() METHOD*******
	private int m_refreshCounter = 0;

	// The account playlist shown (0 to 4, see loadFavoritesdata), reloaded by pull-to-refresh
	private int m_accountTabType;

	private FragmentTransaction m_fragmentTransaction;

	// *****VARIABLES FOR SEARCH VIEW************
	MenuItem m_searchItem;
	Menu m_menu;
	SearchView m_searchView;

	//*****************************************************
	//*******SET ONCE THE LIST IS SCROLLED, PASSED TO THE ADAPTER*******
	//*****************************************************
	private boolean m_catCheck = false;

	/**
	 * Each time the fragment returns to the foreground, the adapter is rebuilt from the current
	 * list, as clearPreview does.
	 */
	@Override
	public void onResume() {
		super.onResume();
		clearPreview();
	}

	/**
	 * The Handler is created here on the main thread, and both onChange callbacks post through it,
	 * so their list and dialog work runs on the UI thread.
	 */
	public void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);

		// Enable Options menu for Action Bar
		setHasOptionsMenu(true);

		PreWatchConstant.ADD_WATCH_LATER_VALUE = 0;

		m_handler = new Handler();
	}

	@Override
	public void onActivityCreated(Bundle p_savedInstanceState) {
		setHasOptionsMenu(true);
		super.onActivityCreated(p_savedInstanceState);

	}

	/**
	 * Dismissing the share popup also resets the shared SHARE_IMAGE_FLAG, as the scroll listener
	 * and onDestroy do.
	 */
	public void closePopupWindow(){
		if(m_popupWindow!=null){
		m_popupWindow.dismiss();
		PreWatchConstant.SHARE_IMAGE_FLAG = 0;
		}
	}

	/**
	 * Updates the action bar title before reloading, and is meant for drawer hosts because
	 * setMainScreenActionBar casts the activity to PrewatchDrawerActivity.
	 */
	public void changeCategory(String p_categoryId, String p_categoryTitle) {
		m_videoCategoryId = p_categoryId.toString();

		setMainScreenActionBar(p_categoryTitle,
				R.drawable.ic_action_bar_category);
		changeCategory(p_categoryId);

	}

	/**
	 * Clears the shown rows and scrolls to the top, then requests the first page of the new
	 * category; m_lvVideoList is set together with the list in onCreateView, so it exists whenever
	 * the list does.
	 */
	public void changeCategory(String p_categoryId) {
		m_videoCategoryId = p_categoryId.toString();

		if (m_alVideoFeedListAll != null) {
			m_alVideoFeedListAll.clear();
			m_lvVideoList.getList().setSelection(0);
		}

		if (isAdded()) {
			getMostPopularVideosWs();
		} else {
			Log.e(TAG, "Fragment is not attached to activity");
		}

	}

	// GET PLAYLIST TYPE FROM FRAGMENT
	public void getFavoriteVideos(String p_accountId, int p_accountTabType) {

		// Stored because getFavoritesUrl builds the playlistId from m_AccountId, not from its
		// argument.
		m_AccountId = p_accountId.toString();

		if (m_alVideoFeedListAll != null) {
			m_alVideoFeedListAll.clear();
			m_lvVideoList.getList().setSelection(0);
		}
		// flag to check MostPopularVideos or Account list.
		// true = MostPopularVideos, false = Account list
		PreWatchConstant.GET_CATEGORY_DATA = false;

		// Kept so that onRefresh can reload the same playlist.
		m_accountTabType = p_accountTabType;
		loadFavoritesdata(p_accountTabType);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		// The context is captured first because the URL builders, dialogs and adapters all use
		// m_context.
		m_context = getActivity();
		// Hosted by the drawer, the fragment has arguments and sets the drawer's action bar;
		// VideoFeedListActivity gives none and keeps its own.
		CommonUtils.trackPageView(m_context, getActivity().getString(R.string.category));	
		m_fragmentManager = getFragmentManager();

		// SET ACTION BAR
		if (getArguments() != null) setMainScreenActionBar(getArguments().getString("CATEGORY_TITLE"),
				R.drawable.ic_action_bar_category);

		m_vView = p_inflater.inflate(R.layout.videolist_layout, p_container,
				false);
		m_layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		m_lvVideoList = (SuperListview) m_vView
				.findViewById(R.id.vl_lvVideoList);

		m_noSearch = (TextView) m_vView.findViewById(R.id.vl_tvNoPreview);
		m_lvVideoList.setLongClickable(false);
		// Both lists are created fresh with each new view, so a recreated view starts with no
		// rows.
		m_alFeedlist = new ArrayList<ItemsVo>();
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();

		m_locale = m_context.getResources().getConfiguration().locale
				.getCountry();

		// flag to check MostPopularVideos or Account list.
		// true = MostPopularVideos, false = Account list
		PreWatchConstant.GET_CATEGORY_DATA = true;
		// Default state is the category chart with category id "1"; changeCategory, driven by the
		// CATEGORY_ID argument, or getFavoriteVideos can replace it.
		m_videoCategoryId = "1";
		m_totalPages = 0;

		m_lvVideoList.setRefreshListener(this);
		m_lvVideoList.setRefreshingColor(R.color.holo_orange_light, R.color.holo_blue_light, R.color.holo_green_light, R.color.holo_red_light);
		

		// LIST SCROLL LISTENER, LOADS THE NEXT PAGE AT THE END OF THE LIST
		m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Any scroll state change dismisses the share popup so it does not float over rows
			// that have moved.
			@Override
			public void onScrollStateChanged(AbsListView p_view, int p_scrollState) {
				if(m_popupWindow!=null){
					m_popupWindow.dismiss();
					PreWatchConstant.SHARE_IMAGE_FLAG = 0;
				}
			}

			@Override
			public void onScroll(AbsListView p_view, int p_firstVisibleItem,
					int p_visibleItemCount, int p_totalItemCount) {

				// onScroll also fires on layout, so m_catCheck becomes true as soon as the list is
				// shown; m_nLastIndex is restored after each adapter rebuild.
				m_catCheck=true;
				m_nLastIndex = p_firstVisibleItem;
				if(m_popupWindow!=null){
					m_popupWindow.dismiss();
					PreWatchConstant.SHARE_IMAGE_FLAG = 0;
				}
				

				// When the last row is visible and no page is loading, the next page is requested
				// with the saved token, with request code 0 for the account playlist or 12 for the
				// category chart.
				if (load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount)) {
					
					m_isListLoading = true;
					// Once a response arrives without a token, m_totalPages is 1, so 1 < 1 fails
					// and no further page is requested.
					if (m_currentPage < m_totalPages) {
						m_currentPage = m_currentPage + 1;

						try {
							CommonUtils.ShowProgressDialog(m_context);

							// Check for most popular video list
							// data, get most_popular videos or
							// account videos list
							if (!PreWatchConstant.GET_CATEGORY_DATA) {								
								m_webServiceCaller = new WebServiceCaller(
										getFavoritesUrl(m_AccountId) + "&pageToken=" + m_token,
										CategoryFeedListFragment.this, 0,m_context);
								m_webServiceCaller.call();
								// The selection is restored right after the call is started,
								// before new rows exist.
								m_lvVideoList.getList().setSelection(m_nLastIndex);
							} else {
								m_webServiceCaller = new WebServiceCaller(
										getMostPopularVideoUrl(m_videoCategoryId)+ "&pageToken=" + m_token,
										CategoryFeedListFragment.this, 12,m_context);
								m_webServiceCaller.call();
								m_lvVideoList.getList().setSelection(m_nLastIndex);
							}

						} catch (Exception p_e) {
							CustomLogHandler.printErrorlog(p_e);
						}
					}
				}

			}

		});

		// Opening a category from arguments and closing the drawer are wrapped together, so a
		// failed PrewatchDrawerActivity cast under another host is logged and the view is still
		// returned.
		try {
			if (getArguments() != null
					&& getArguments().getString("CATEGORY_ID") != null) {
				changeCategory(getArguments().getString("CATEGORY_ID"));
			}

			((PrewatchDrawerActivity) getActivity()).closeDrawer();

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}

		return m_vView;
	}

	/**
	 * The menu and counter TextView captured here are later used by onRefresh and passed into
	 * every FeedListAdapter, so this must run before a refresh.
	 */
	public void onCreateOptionsMenu(Menu p_menu, MenuInflater p_inflater) {

		// Inflate the menu items for use in the action bar
		p_inflater.inflate(R.menu.category_video_feed_menu, p_menu);

		m_menu = p_menu;

		// ***********SEARCH MENU*****************
		m_searchItem = p_menu.findItem(R.id.vp_mnSearch);

		// ***********PREVIEW MENU*****************
		final MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
		// The preview item uses a custom action view, so clicks go to m_optionMenuClick instead of
		// onOptionsItemSelected, and its badge shows the shared M_HOLDERCOUNTER.
		View m_badgeLayout = MenuItemCompat.getActionView(m_menuItem);
		m_badgeLayout.setOnClickListener(m_optionMenuClick);
		m_tvCounter = (TextView) m_badgeLayout.findViewById(R.id.counter);

		m_tvCounter.setText((String.valueOf(PreWatchConstant.M_HOLDERCOUNTER)));

		// **********CHECK FOR PREVIEW DRAWER FLAG TO SHOW PREVIEW ICON***********
		if (PreWatchConstant.PREVIEW_DRAWER_FLAG == 1) {
			// The preview icon is shown only when PREVIEW_DRAWER_FLAG is 1.
			m_menuItem.setVisible(true);
		} else {
			m_menuItem.setVisible(false);
		}

		super.onCreateOptionsMenu(p_menu, p_inflater);
	}

	private MenuItem findViewById(int p_vpMnsearch) {
		return null;
	}

	/**
	 * Started from the fragment with request code 9, so the result comes back through the
	 * fragment.
	 */
	public void startPreviewListActivity() {

		Intent m_intent = new Intent(m_context, VideoPreviewListActivity.class);

		startActivityForResult(m_intent, 9);
	}

	/**
	 * Each selection of the search item builds a new SearchView on the drawer activity's themed
	 * context and installs it as the item's collapsible action view.
	 */
	public boolean onOptionsItemSelected(MenuItem p_item) {
		p_item.getItemId();
		if (p_item.getItemId() == R.id.vp_mnSearch) {
			((PrewatchDrawerActivity) getActivity()).closeDrawer();
			m_searchView = new SearchView(((PrewatchDrawerActivity) getActivity())
					.getSupportActionBar().getThemedContext());
			MenuItemCompat
					.setShowAsAction(
							m_searchItem,
							MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
									| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			MenuItemCompat.setActionView(m_searchItem, m_searchView);

			m_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				public boolean onQueryTextSubmit(String p_query) {
					
					// check for empty
					if (p_query != null && p_query.toString().length() > 0
							&& m_videoCategoryId != null) {
						// A submit is allowed only with a non-empty query and a known category id;
						// a null category id silently blocks the search without showing the
						// validation dialog.
						m_isAllow = true;
					} else {
						m_isAllow = false;
					}

					// call method to search
					if (p_query != null && p_query.length() > 0) {

						// **********FLAG TO CHECK FOR DOUBLE CLICK ON SEARCH
						// BUTTON*************
						if (m_isAllow) {
							// Cleared before starting SearchDetailActivity, which receives the
							// query and the category id in its extras.
							m_isAllow = false;
							Bundle m_searchStringBundle = new Bundle();
							m_searchStringBundle.putString("textToSearch",
									p_query);
							m_searchStringBundle.putString("searchCategoryid",
									m_videoCategoryId);
							Intent m_searchIntent = new Intent(m_context,
									SearchDetailActivity.class);
							m_searchIntent.putExtras(m_searchStringBundle);
							startActivity(m_searchIntent);
						}

					}

					else {

						CommonUtils.showDialog(m_context,
								getString(R.string.search_box_validation),
								0);

					}
					// Returning false leaves the SearchView free to handle the submit as it does
					// by default.
					return false;
				}

				public boolean onQueryTextChange(String p_newText) {
					return false;
				}
			});
		}

		return super.onOptionsItemSelected(p_item);
	}

	// ##########START URL##############

	private String getMostPopularVideoUrl(String p_categoryId) {
		// CHECK fOR REGION IF LOCALE NULL
		m_locale = CommonUtils.getRegionCode(m_context);

		// The chart URL asks for 20 items per page in the device's region code; the category comes
		// from m_videoCategoryId, and the format string has no placeholder for p_categoryId.
		String m_url = String
				.format("https://www.googleapis.com/youtube/v3/videos?"
						+ "part=id,snippet,contentDetails,statistics"
						+ "&chart=mostPopular&maxResults="
						+ 20 + "&regionCode="
						+ m_locale + "&videoCategoryId=" + m_videoCategoryId
						+ "&key=" + "YOUR_YOUTUBE_API_KEY", p_categoryId);
		return m_url;
	}

	/**
	 * The region is read again on each call, so a change in region applies to the next page
	 * request.
	 */
	private String getFavoritesUrl(String p_accountId) {

		// CHECK fOR REGION IF LOCALE NULL
		m_locale = CommonUtils.getRegionCode(m_context);

		// The playlistId is built from m_AccountId, which getFavoriteVideos sets; p_accountId is
		// not inserted into the URL.
		String m_url = String
				.format("https://www.googleapis.com/youtube/v3/playlistItems?"
						+ "part=id,snippet&maxResults="
						+ 20 + "&key="
						+ "YOUR_YOUTUBE_API_KEY" + "&playlistId="
						+ m_AccountId + "&regionCode=" + m_locale);

		return m_url;
	}

	// ##########END URL##############

	public void getPlayListWatchLater(int p_videoPosition) {
		// Runs only while the isSession preference is true, and otherwise does nothing.
		if (CommonUtils.getBooleanPref(m_context, "isSession", false)) {
			try {
				CommonUtils.ShowProgressDialog(m_context);
				String m_url = "https://www.googleapis.com/youtube/v3/playlistItems?"
						+ "part=snippet" + "&key="
						+ "YOUR_YOUTUBE_API_KEY";

				// The watch later playlist id from preferences and the id of the video at
				// p_videoPosition (a row of the whole list shown) are sent with request code 221.
				m_webServiceCaller = new WebServiceCaller(
						m_url,
						CommonUtils
								.getStringPref(
										m_context,
										"accountTokenWatchLaterVideo",
										null), m_alVideoFeedListAll.get(p_videoPosition)
								.getId(), CategoryFeedListFragment.this, 221,m_context);

				m_webServiceCaller.call();

			} catch (Exception p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
		}
	}

	private String getAccountUrl(String p_categoryId) {
		String m_url = String
				.format("https://www.googleapis.com/youtube/v3/videos?"
						+ "part=id,snippet,contentDetails,statistics" + "&id=");

		return m_url;
	}

	// Response from getMostPopularVideoUrl to get whole data

	@Override
	public void onChange(final CategoryVo p_response, final CustomException p_e) {
		// Handles every list response, whether first page, later page or refresh, and always
		// dismisses the progress dialog first.
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					ActivityHelper.dismissProgressDialog();
					
					//****INITIALIZING THE m_vPopupView ON onChange()****
					if (m_vPopupView == null) m_vPopupView = m_layoutInflater.inflate(R.layout.watch_later_popup_listview__layout, null);
					// The popup window and its view are created once and kept; every new adapter
					// fills the view the popup shows.
					if(m_popupWindow==null){
					// The popup and its view are created lazily on the first response and reused,
					// because each new FeedListAdapter is handed the same pair.
					m_popupWindow = new PopupWindow(m_vPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					// Only a response with at least one item changes the list; a null or empty
					// response falls through to the logout or empty-view handling.
					if (p_response != null
							&& p_response.getItemsList() != null
							&& p_response.getItemsList().size() > 0) {
						m_lvVideoList.setVisibility(View.VISIBLE);
						m_noSearch.setVisibility(View.GONE);

						// With a next-page token the results-per-page value becomes m_totalPages
						// and paging stays open; without one, m_totalPages is 1 and paging stops.
						if (p_response.getNextpagetoken() != null){
							// Set the total page value
							m_totalPages = Integer.valueOf(p_response.getPageInfoVo()
									.getResultsperpage());

							// Set the next page token to get next page details
							m_token = p_response.getNextpagetoken();
							// Resetting to 1 on every response means the check in the scroll
							// listener only depends on m_totalPages being greater than 1.
							m_currentPage = 1;
							m_isListLoading = false;

							
							// On the first refresh replace the list, otherwise append
							if (m_isRefresh && m_refreshCounter==1) {								
								Log.e("========= refresh counter =========", String.valueOf(m_refreshCounter));
								m_isRefresh = false;
								m_refreshCounter = 0;
								Log.e("========= set refresh counter =========", String.valueOf(m_refreshCounter));
								// On the first pull-to-refresh the shown rows are replaced by this
								// page; any other response appends its items after the existing
								// rows.
								m_alFeedlist = p_response.getItemsList();
								m_alVideoFeedListAll.removeAll(m_alVideoFeedListAll);
								m_alVideoFeedListAll.addAll((Collection) m_alFeedlist
										.clone());
							} else {
								m_alFeedlist = p_response.getItemsList();
								m_alVideoFeedListAll.addAll((Collection) m_alFeedlist
										.clone());
							}

							// A new adapter is built on each response instead of notifying the old
							// one, and the restored selection keeps the user near the row they
							// were viewing.
							m_videofeedbaseAdapter = new FeedListAdapter(
									m_context, m_alVideoFeedListAll, m_vPopupView,
									m_popupWindow,m_menu,m_catCheck);
							m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
							m_lvVideoList.getList().setSelection(m_nLastIndex);
						}

						else {
							// An empty token is stored so that a stray scroll request would still
							// produce a syntactically complete URL.
							m_totalPages = 1;
							m_token = "";
							m_currentPage = 1;

							// On the first refresh replace the list, otherwise append
							if (m_isRefresh && m_refreshCounter==1) {
								Log.e("========= else refresh counter =========", String.valueOf(m_refreshCounter));
								m_isRefresh = false;
								m_refreshCounter = 0;
								m_alFeedlist = p_response.getItemsList();
								m_alVideoFeedListAll.removeAll(m_alVideoFeedListAll);
								m_alVideoFeedListAll.addAll((Collection) m_alFeedlist
										.clone());
							} else {
								m_alFeedlist = p_response.getItemsList();
								m_alVideoFeedListAll.addAll((Collection) m_alFeedlist
										.clone());
							}
							m_videofeedbaseAdapter = new FeedListAdapter(
									m_context, m_alVideoFeedListAll,
									m_vPopupView, m_popupWindow,m_menu,m_catCheck);
							m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
							m_lvVideoList.getList().setSelection(m_nLastIndex);
						}

					} else {

						// After logOut the empty response triggers the drawer update; otherwise
						// the "no preview" text replaces the list only when no rows are shown yet.
						if (m_isFromLogout) {
							
							m_isFromLogout = false;
							((PrewatchDrawerActivity) m_context).openCloseDrawer();
							((PrewatchDrawerActivity) m_context).refreshSignOut();

						} else if (m_alVideoFeedListAll.isEmpty()) {
							// An empty later page keeps the rows already shown.
							m_lvVideoList.setVisibility(View.GONE);
							m_noSearch.setVisibility(View.VISIBLE);
						}
					}

				} catch (CustomException p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}

				// Reset the refresh state
				if (m_isRefresh) {
					// Refresh state is cleared after every response, including failures caught
					// above, so the next pull starts a new request.
					m_isRefresh = false;
					m_refreshCounter = 0;
				}
			}

		});
	}

	/**
	 * True when the visible range ends at a multiple of the total row count: with 20 rows, first
	 * 15 and 5 visible gives 20 % 20 = 0; an adapter must be set and no page may be loading.
	 */
	protected boolean load(int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount) {
		 
		boolean lastItem = (p_totalItemCount != 0) && (((p_firstVisibleItem + p_visibleItemCount) % p_totalItemCount) == 0);
		return m_lvVideoList.getAdapter() != null && lastItem && !m_isListLoading;

	}

	// GET VIDEO DATA FROM WEB SERVICE
	public void getMostPopularVideosWs() {
		// A refresh keeps the swipe indicator instead of showing the progress dialog; the request
		// uses code 12, the same code as chart paging.
		try {
			if (!m_isRefresh){
				CommonUtils.ShowProgressDialog(m_context);
			}
			m_webServiceCaller = new WebServiceCaller(
					getMostPopularVideoUrl(m_videoCategoryId),
					CategoryFeedListFragment.this, 12,m_context);
			m_webServiceCaller.call();
			
			// After the request starts, a refereshToken extra that is not the empty literal is
			// replaced by it and a session-expired dialog is shown, so the dialog appears once per
			// intent; an intent with no extras throws here and is caught and logged.
			if(((Activity)m_context).getIntent().getExtras().getString("refereshToken")!=""){
				
				((Activity)m_context).getIntent().putExtra("refereshToken","");
				CommonUtils.showDialog(m_context,getActivity().getString(R.string.session_expired_login_again),0);
				
			}

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	// CLICK LISTENER FOR OPTION MENU
	private View.OnClickListener m_optionMenuClick = new View.OnClickListener() {
		// Copies the shared preview map into a list and opens the preview activity only when the
		// map has entries.
		public void onClick(View p_v) {
			if (PreWatchConstant.FEED_PREVIEW_HMLIST != null
					&& PreWatchConstant.FEED_PREVIEW_HMLIST.size() > 0) {

				// ***GET VALUES FROM PREVIEW HASHMAP TO ARRAY LIST******
				m_alPreviewFeedList = new ArrayList<>();
				Iterator<Map.Entry<String, ItemsVo>> m_iterator = PreWatchConstant.FEED_PREVIEW_HMLIST
						.entrySet().iterator();
				while (m_iterator.hasNext()) {
					Map.Entry<String, ItemsVo> m_hmPairs = m_iterator
							.next();
					m_alPreviewFeedList.add(m_hmPairs.getValue());
				}
				// Raised before the preview activity starts; it is launched from the activity with
				// request code 9, so the result goes to the activity rather than to this fragment.
				PreWatchConstant.FEED_PREVIEW_FLAG = 1;

				Intent m_intent = new Intent(m_context,
						VideoPreviewListActivity.class);
				m_intent.putExtra("previewList", m_alPreviewFeedList);
				((Activity) m_context).startActivityForResult(m_intent, 9);

			}
		}
	};

	/** To show x value on video option menu **/
	private TextView m_tvCounter;

	/** For log out from current user */
	public void logOut() {
		try {
			// Set before the revoke call so that the following empty list response is read as the
			// end of a sign-out.
			m_isFromLogout = true;
			m_webServiceCaller = new WebServiceCaller("https://accounts.google.com/o/oauth2/revoke?token=", 
					CategoryFeedListFragment.this, 202,m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
		
	}

	// TYPE OF PLAYLIST DATA
	/*
	 * CHECK p_accountTabType VALUE TO GET DATA FROM ONE OF THE PLAYLIST PASS
	 * 0 TO GET FAVORITES DATA PASS 1 TO GET UPLOAD DATA PASS
	 * 2 TO GET LIKES DATA PASS 3 TO GET WATCH LATER DATA PASS
	 * 4 TO GET HISTORY DATA
	 */
	public void loadFavoritesdata(int p_accountTabType) {
		// Tab types 0 to 4 differ only in title, icon, preference key and request code, and any
		// other value does nothing; the preference id is passed to getFavoritesUrl, which builds
		// the playlistId from m_AccountId.
		try {
			String m_myAccountId = null;
			if (p_accountTabType == 0) {

				setMainScreenActionBar(
						getResources().getString(R.string.favourite_list_data),
						R.drawable.ic_action_bar_favourites);

				m_myAccountId = CommonUtils
						.getStringPref(
								m_context,
								"accountTokenFavVideo",
								"");
				
				if (!m_isRefresh){
					CommonUtils.ShowProgressDialog(m_context);
				}
				
				m_webServiceCaller = new WebServiceCaller(
						getFavoritesUrl(m_myAccountId),
						CategoryFeedListFragment.this, 0,m_context);
				m_webServiceCaller.call();

			} else if (p_accountTabType == 1) {

				setMainScreenActionBar(
						getResources().getString(R.string.upload_list_data),
						R.drawable.ic_action_bar_uploads);

				m_myAccountId = CommonUtils
						.getStringPref(
								m_context,
								"accountTokenUploadVideo",
								"");
				
				if (!m_isRefresh){
					CommonUtils.ShowProgressDialog(m_context);
				}
				
				m_webServiceCaller = new WebServiceCaller(
						getFavoritesUrl(m_myAccountId),
						CategoryFeedListFragment.this, 1,m_context);
				m_webServiceCaller.call();
				
			}

			else if (p_accountTabType == 2) {

				setMainScreenActionBar(getResources().getString(R.string.likes_list_data),R.drawable.ic_action_bar_likes);

				m_myAccountId = CommonUtils.getStringPref(
								m_context,
								"accountTokenLikedVideo","");
				
				if (!m_isRefresh){
					CommonUtils.ShowProgressDialog(m_context);
				}				

				m_webServiceCaller = new WebServiceCaller(
						getFavoritesUrl(m_myAccountId),
						CategoryFeedListFragment.this, 2,m_context);
				m_webServiceCaller.call();
			}

			else if (p_accountTabType == 3) {

				setMainScreenActionBar(getResources().getString(R.string.watch_later_list_data),R.drawable.ic_action_bar_watchlater);

				m_myAccountId = CommonUtils.getStringPref(m_context,"accountTokenWatchLaterVideo","");
				
				if (!m_isRefresh){
					CommonUtils.ShowProgressDialog(m_context);
				}				

				m_webServiceCaller = new WebServiceCaller(
						getFavoritesUrl(m_myAccountId),
						CategoryFeedListFragment.this, 3,m_context);
				m_webServiceCaller.call();
			}

			else if (p_accountTabType == 4) {

				setMainScreenActionBar(
						getResources().getString(R.string.history_list_data),
						R.drawable.ic_action_bar_history);

				m_myAccountId = CommonUtils
						.getStringPref(
								m_context,
								"accountTokenHistoryVideo",
								"");
				
				if (!m_isRefresh){
					CommonUtils.ShowProgressDialog(m_context);
				}
				
				m_webServiceCaller = new WebServiceCaller(
						getFavoritesUrl(m_myAccountId),
						CategoryFeedListFragment.this, 4,m_context);
				m_webServiceCaller.call();

			}

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * Uses the account URL with the key appended and request code 0, and always shows the progress
	 * dialog, even during a refresh.
	 */
	public void loadVideodata() {
		try {
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(
					getAccountUrl(m_AccountId) + "&key="
							+ "YOUR_YOUTUBE_API_KEY",
					CategoryFeedListFragment.this, 0,m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	// Clear View and objects
	@Override
	public void clearView() {
		// Releases view and network references; m_alVideoFeedListAll is not cleared here, so
		// clearPreview still finds it.
		m_vView = null;
		m_isListLoading = false;
		m_currentPage = 1;
		m_totalPages = 0;
		m_alPreviewFeedList = null;
		m_alFeedlist = null;
		m_videofeedbaseAdapter = null;
		m_webServiceCaller = null;
		m_token = null;
		m_locale = null;
		m_videoCategoryId = null;
		m_AccountId = null;
		m_vPopupView = null;
		m_popupWindow = null;
	
	}

	/**
	 * The popup is dismissed before clearView drops its reference, because a dismiss after the
	 * reference is gone cannot run.
	 */
	public void onDestroy() {
		super.onDestroy();	
		if(m_popupWindow!=null){
			m_popupWindow.dismiss();
			m_popupWindow=null;
			PreWatchConstant.SHARE_IMAGE_FLAG = 0;
		}		
		clearView();	
	}

	@Override
	public void onChange(final HttpResponse p_httpResponse, final CustomException p_e) {
		
		// Handles playlist-insert style responses; the shared ADD_MESSAGE value decides which
		// success text is shown for a 200.
		m_handler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					ActivityHelper.dismissProgressDialog();
					
					// A null response means no HTTP exchange completed, and shows the subscribe
					// error message.
					if(p_httpResponse!=null){
					if (p_httpResponse.getStatusLine() != null
							&& p_httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						
						// A 200 with an ADD_MESSAGE value other than 0, 1 or 2 shows no dialog.
						if (PreWatchConstant.ADD_MESSAGE == 0) {
							CommonUtils.showDialog(m_context,
									getString(R.string.added_watch_later),
									0);
							
					} else if (PreWatchConstant.ADD_MESSAGE == 1) {
						CommonUtils.showDialog(m_context,
								getString(R.string.added_fav),
								0);
						
						
					} else if (PreWatchConstant.ADD_MESSAGE == 2) {
												
						CommonUtils.showDialog(m_context,
								getString(R.string.added_playlist),
								0);									
					}

				} else if (p_httpResponse.getStatusLine() != null
							&& p_httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
														
					// A 204 is reported as a playlist addition whatever ADD_MESSAGE holds.
					CommonUtils.showDialog(m_context,getString(R.string.added_playlist),
								0);
					
					
				} else if (p_httpResponse.getStatusLine() != null
						&& p_httpResponse.getStatusLine()
								.getStatusCode() == HttpStatus.SC_FORBIDDEN) {

					// A 403 gives the already-added message only for watch later; for other
					// ADD_MESSAGE values nothing is shown.
					if (PreWatchConstant.ADD_MESSAGE == 0) {
						
						CommonUtils.showDialog(m_context,
								getString(R.string.already_added_watch_later),
								0);
					}

				} 
					
					else if (p_httpResponse.getStatusLine() != null
						 			&& p_httpResponse.getStatusLine()
						 					.getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
						 			
					CommonUtils.showDialog(m_context,getActivity().getString(R.string.unable_to_communicate_with_server),
									0);
					
				} 
						
				else {

						CommonUtils.showDialog(m_context,
								getActivity().getString(
										R.string.sorry_please_try_again_),
										0);
					}
						
					}else {
						CommonUtils.showDialog(m_context,
								getString(R.string.subscribe_channel_error_msg),
								0);
					}
						
					} catch (CustomException p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
				
			}
		});
		
	}

	/**
	 * Replaces the action bar title view with a newly inflated custom view on each call; it needs
	 * a PrewatchDrawerActivity host.
	 */
	public void setMainScreenActionBar(String p_categoryTitle, int p_icon) {

		LayoutInflater m_inflator = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionBar m_actionBar = ((PrewatchDrawerActivity) getActivity())
				.getSupportActionBar();
		View m_viewActionBar = m_inflator.inflate(
				R.layout.custom_actionbar_title_layout, null);
		ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView m_tvTitle = (TextView) m_viewActionBar
				.findViewById(R.id.catl_tvActionbarText);

		m_tvTitle.setText(p_categoryTitle);

		// The custom view is centred, the default title is hidden, and up navigation with the
		// given icon is enabled.
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		m_actionBar.setIcon(p_icon);

	}
	
	// Rebuild the list adapter from the current video list
	public void clearPreview() {
		// Uses the adapter constructor with the extra true argument; Throwable is caught because
		// this runs from onResume, where m_lvVideoList may not be set yet.
		try {
			if (m_alVideoFeedListAll!=null) {
				m_videofeedbaseAdapter = new FeedListAdapter(
						m_context, m_alVideoFeedListAll, m_vPopupView,
						m_popupWindow,m_menu,true,m_catCheck);
				m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
				m_lvVideoList.getList()
						.setSelection(m_nLastIndex);
			}

		} catch (Throwable p_e) {
			p_e.printStackTrace();
		}

	}
	
	/** Variable to get last index */
	private int m_nLastIndex;	
	/**
	 * All rows currently shown, across pages; FeedListAdapter, getPlayListWatchLater and the
	 * refresh logic all use this same list.
	 */
	private ArrayList<ItemsVo> m_alVideoFeedListAll;
	private ArrayList<ItemsVo> m_alPreviewFeedList;
	
	/** Listener for list item selection, does nothing */
	AdapterView.OnItemClickListener m_onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> p_adapter, View p_view,
				int p_position, long p_id) {
		}
	};

	/**
	 * Only the first pull before a response starts a request; further pulls just raise
	 * m_refreshCounter, and onChange resets it.
	 */
	@Override
	public void onRefresh() {
		
		// ****GETTING REDDY TO CHECK FOR THE PREVIEW LIST IF HAS ANY VALUE OR EMPTY******
		PreWatchConstant.M_HOLDERCOUNTER = 0;
		// A refresh also empties the shared preview selection and hides the preview icon, so
		// m_tvCounter and m_menu from onCreateOptionsMenu must already exist.
		m_tvCounter.setText((String.valueOf(PreWatchConstant.M_HOLDERCOUNTER)));
		PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
		final MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
		m_menuItem.setVisible(false);
		
		m_isRefresh = true;
		++m_refreshCounter;
		Log.e("========= onRefresh method refresh counter =========", String.valueOf(m_refreshCounter));
		// Reloads the account playlist saved in m_accountTabType or the current category, matching
		// the source used by scroll paging.
		if (m_refreshCounter == 1) {
			// Account playlists reload their own list, as paging does; otherwise the category.
			if (!PreWatchConstant.GET_CATEGORY_DATA) {
				loadFavoritesdata(m_accountTabType);
			} else {
				getMostPopularVideosWs();
			}
			// Clearing after the call starts is safe because the response is posted to m_handler
			// and cannot run until this method returns on the UI thread.
			m_alVideoFeedListAll.removeAll(m_alVideoFeedListAll);
		} 
	}	
	
}
