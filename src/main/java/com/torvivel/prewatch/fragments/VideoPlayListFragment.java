/*
 * Lists videos from the videos endpoint for the id held in m_videoId and fetches further pages as
 * the user scrolls to the bottom. onCreateView wires up the list and its scroll listener and sends
 * the first request through loadfirstCategorydata. changeCategory swaps the id, empties the shown
 * list and requests again. Each parsed CategoryVo reaches onChange, which runs on the UI thread
 * through m_handler, appends the items to m_alVideoFeedListAll and rebuilds the PlayListAdapter.
 * The scroll listener and onChange share the paging state (m_isListLoading, m_currentPage,
 * m_totalPages and m_strToken), and load decides when the list has reached its end.
 */
package com.torvivel.prewatch.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.PlayListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpResponse;

/**
 * This class is used to show video preview.
 */
public class VideoPlayListFragment extends Fragment implements ClearActivityObjectListner, PWHandler
{
	private Context m_context = null;
	private View m_vView;

	private ListView m_lvVideoList;
	/**
	 * True from the moment a next page is asked for until a response carrying a next-page token
	 * arrives. While it is true, load returns false.
	 */
	private boolean m_isListLoading = false;
	/**
	 * Raised before each page request and reset to 1 by each response that carries a next-page
	 * token.
	 */
	private int m_currentPage = 1;
	/**
	 * Taken from the results-per-page value of the last response that had a token, and 0 until
	 * such a response arrives.
	 */
	private int m_totalPages = 0;

	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
	private PlayListAdapter m_videofeedbaseAdapter = null;
	private WebServiceCaller m_oWebServiceCaller = null;
	/**
	 * The next-page token from the last response that had one, sent as the pageToken parameter.
	 */
	private String m_strToken;
	private String m_strLocale;
	private String m_videoId;
	private boolean m_bCatCheck = false;
	private Handler m_handler;
	LayoutInflater m_layoutInflater;
	PopupWindow m_popupWindow;
	View m_vPopupView;
	View m_vSimilarVideoPopupView;
	/**
	 * Each page received is appended here, and this list backs the adapter. onCreateView replaces
	 * it with a new list, and changeCategory and changeAccount empty it.
	 */
	private ArrayList<ItemsVo> m_alVideoFeedListAll;
	PopupWindow m_similarVideoPopupWindow;
	/**
	 * The first visible position from the last scroll, used to keep the scroll position when the
	 * adapter is rebuilt.
	 */
	private int m_nLastIndex;
	private Menu m_menu;

	AdapterView.OnItemClickListener m_onItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> p_adapter, View p_view, int p_position, long p_id)
		{
		}
	};

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		setMainScreenActionBar();
		m_handler = new Handler();
		// Stores the current id, which is still null here unless changeCategory ran first.
		CommonUtils.setStringPref(getActivity(), "videoidstrings", m_videoId);
	}

	/**
	 * onActivityCreated
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * changeCategory
	 * 
	 * @param p_strVideoId
	 */
	public void changeCategory(String p_strVideoId)
	{
		// p_strVideoId must not be null, because calling toString on null throws
		// NullPointerException.
		m_videoId = p_strVideoId.toString();
		// Both the list and the list view exist only after onCreateView, so before that this
		// method only sends the request.
		if (m_alVideoFeedListAll != null)
		{
			m_alVideoFeedListAll.clear();
			m_lvVideoList.setSelection(0);
		}
		loadfirstCategorydata();
	}

	/**
	 * changeAccount
	 */
	public void changeAccount()
	{
		// Only clears the accumulated items and jumps to the top; no request is sent.
		if (m_alVideoFeedListAll != null)
		{
			m_alVideoFeedListAll.clear();
			m_lvVideoList.setSelection(0);
		}
	}

	/**
	 * onCreateView used to show view
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return View
	 */
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		m_context = getActivity();
		m_vView = inflater.inflate(R.layout.videolist_layout, container, false);
		m_lvVideoList = (ListView) m_vView.findViewById(R.id.vl_lvVideoList);

        m_lvVideoList.setLongClickable(false);
		m_lvVideoList.setDivider(null);
		m_alFeedlist = new ArrayList<ItemsVo>();
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		// getCategoryUrl overwrites this with CommonUtils.getRegionCode before any request is
		// sent.
		m_strLocale = m_context.getResources().getConfiguration().locale.getCountry();
		CommonUtils.setStringPref(m_context, "videoidstrings", m_videoId);
		// A fresh view starts with no page limit, so scrolling asks for no further page until a
		// response with a token sets one.
		m_totalPages = 0;

		m_layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// create layout of popup window
		m_vSimilarVideoPopupView = m_layoutInflater.inflate(R.layout.similar_video_popup_listview__layout, null);

		// The window is built only the first time; later view creations keep the existing window.
		if (m_similarVideoPopupWindow == null)
		{
			// create a popup window with second layout
			m_similarVideoPopupWindow = new PopupWindow(m_vSimilarVideoPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener()
        {
			@Override
			public void onScrollStateChanged(AbsListView p_view, int p_scrollState)
			{
				m_similarVideoPopupWindow.dismiss();
				PreWatchConstant.SHARE_IMAGE_FLAG = 0;
			}

			@Override
			public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount,
									int p_totalItemCount)
			{
				m_similarVideoPopupWindow.dismiss();
				PreWatchConstant.SHARE_IMAGE_FLAG = 0;

				// Recorded on every scroll so the list can return to this position after the
				// adapter is rebuilt.
				m_nLastIndex = p_firstVisibleItem;
				// Asks for a page only when the last row is fully visible and nothing is loading.
				if (load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount))
				{
					// Adapters built in onChange after this point receive true. The loading flag
					// below is set even when the page check fails; for example, while m_totalPages
					// is still 0 no request goes out, and paging stays blocked until a response
					// with a next-page token arrives.
					m_bCatCheck = true;
					// Blocks further page requests until an accepted response clears the flag in
					// onChange.
					m_isListLoading = true;
					// Example: with m_totalPages at 20 and m_currentPage at 1, a page is
					// requested. Each accepted response resets m_currentPage to 1 in onChange.
					if (m_currentPage < m_totalPages)
					{
						m_currentPage++;
						try
						{
							CommonUtils.ShowProgressDialog(m_context);
							// getCategoryUrl also refreshes m_strLocale, and the stored token
							// selects the next page.
							String strUrl = String.valueOf(getCategoryUrl());
							strUrl += "&pageToken=" + m_strToken;
							m_oWebServiceCaller = new WebServiceCaller(strUrl, VideoPlayListFragment.this, 0, m_context);
							m_oWebServiceCaller.call();
							m_lvVideoList.setSelection(m_nLastIndex);
						}
						catch (Exception e)
						{
							CustomLogHandler.printErrorlog(e);
						}
					}
				}
			}
		});

		// Add Feed
		try
		{
			// Sends the first request for the current id while the view is being built.
			loadfirstCategorydata();
		}
		catch (Exception e)
		{
			CustomLogHandler.printErrorlog(e);
		}
		return m_vView;
	}

	/**
	 * onOptionsItemSelected
	 * 
	 * @param p_item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem p_item)
	{
		// Any selected item opens VideoPreviewListActivity with request code 9 before the default
		// handling runs.
		this.startPreviewListActivity();
		return super.onOptionsItemSelected(p_item);
	}

	/**
	 * startPreviewListActivity
	 */
	public void startPreviewListActivity()
	{
		Intent i = new Intent(m_context, VideoPreviewListActivity.class);
		startActivityForResult(i, 9);
	}

	/**
	 * setMainScreenActionBar used to show home icon on title bar
	 */
	public void setMainScreenActionBar()
	{
		((PrewatchDrawerActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.app_name));
		((PrewatchDrawerActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.ic_home_icon);
		((PrewatchDrawerActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		((PrewatchDrawerActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * onCreateOptionsMenu
	 * 
	 * @param p_menu
	 * @param p_inflater
	 */
	@Override
	public void onCreateOptionsMenu(Menu p_menu, MenuInflater p_inflater)
	{
		p_inflater.inflate(R.menu.videopreview, p_menu);
		m_menu = p_menu;
		super.onCreateOptionsMenu(p_menu, p_inflater);
	}

	/**
	 * Create a Url
	 * 
	 * @return Url
	 */
	private String getCategoryUrl()
	{
		// Builds a most-popular videos request with four parts and at most 20 results. For
		// example, region IN and id abc give ...&regionCode=IN&id=abc followed by the key
		// parameter.
		m_strLocale = CommonUtils.getRegionCode(m_context);
		String strUrl = String.format(
				"https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&chart=mostPopular&maxResults=20&regionCode=" + m_strLocale + "&id=" + m_videoId + "&key=YOUR_API_KEY"
						);
		return strUrl;
	}

	/**
	 * onChange is callback
	 * 
	 * @param p_feedList
	 */
	@Override
	public void onChange(final CategoryVo p_feedList, CustomException e)
	{
		m_handler.post(new Runnable()
		{
			public void run()
			{
				try
				{
					ActivityHelper.dismissProgressDialog();
					// The items of every response are shown. Only a response with a next-page token
					// resets the paging state; without one m_isListLoading stays as it was, so
					// after the last page no more pages are asked for.
					if (p_feedList != null && p_feedList.getItemsList() != null && p_feedList.getItemsList().size() > 0)
					{
						if (p_feedList.getNextpagetoken() != null)
						{
							m_totalPages = Integer.valueOf(p_feedList.getPageInfoVo().getResultsperpage());
							m_strToken = p_feedList.getNextpagetoken();
							m_currentPage = 1;
							m_isListLoading = false;
						}
						m_alFeedlist = p_feedList.getItemsList();
						// Pages accumulate because a shallow copy of each response is appended;
						// for example, two responses of 20 items give 40 rows.
						m_alVideoFeedListAll.addAll((Collection<? extends ItemsVo>) m_alFeedlist.clone());
						// A new adapter is built for each response with the current m_bCatCheck
						// and m_menu. The list then jumps back to m_nLastIndex so that adding rows
						// does not move the view to the top.
						m_videofeedbaseAdapter = new PlayListAdapter(m_context, m_alVideoFeedListAll, m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_menu, m_bCatCheck, 0, 0);
						m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
						m_lvVideoList.setSelection(m_nLastIndex);
					}
				}
				catch (CustomException e)
				{
					CustomLogHandler.printErrorlog(e);
				}
			}
		});
	}

	/**
	 * Check list last in screen
	 * 
	 * @param p_firstVisibleItem
	 * @param p_visibleItemCount
	 * @param p_totalItemCount
	 * @return true/false
	 */
	protected boolean load(int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount)
	{
		// The last row counts only when it is reached and lies fully inside the list. For example,
		// first 15, visible 5 and total 20 match, and child 4 with its bottom at 1180 in a list
		// 1200 high passes the bottom check.
		boolean lastItem = (p_firstVisibleItem + p_visibleItemCount == p_totalItemCount) && (m_lvVideoList.getChildAt(p_visibleItemCount - 1) != null) && (m_lvVideoList.getChildAt(p_visibleItemCount - 1).getBottom() <= m_lvVideoList.getHeight());
		// Also false while no adapter is set, which means before the first response is shown, and
		// while a page is loading.
		return ((m_lvVideoList.getAdapter() != null) && lastItem && !m_isListLoading);
	}

	/**
	 * loadfirstCategorydata
	 */
	public void loadfirstCategorydata()
	{
		try
		{
			// Shows the progress dialog that onChange dismisses. The request uses the current
			// m_videoId and leaves the paging fields untouched.
			CommonUtils.ShowProgressDialog(m_context);
			m_oWebServiceCaller = new WebServiceCaller(getCategoryUrl(), VideoPlayListFragment.this, 0, m_context);
			m_oWebServiceCaller.call();
		}
		catch (Exception e)
		{
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * clearView
	 */
	@Override
	public void clearView()
	{
		// Resets paging to its starting values and drops the references to data, the inflater and
		// the popup objects.
		m_vView = null;
		m_isListLoading = false;
		m_currentPage = 1;
		m_totalPages = 0;
		m_alFeedlist = null;
		m_oWebServiceCaller = null;
		m_strToken = null;
		m_strLocale = null;
		m_videoId = null;

		m_layoutInflater = null;
		m_vPopupView = null;
		m_popupWindow = null;
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clearing runs only after the framework's own destroy handling has finished.
		clearView();
	}

	/**
	 * onChange
	 * 
	 * @param p_response
	 */
	@Override
	public void onChange(HttpResponse p_response, CustomException e)
	{
	}
}
