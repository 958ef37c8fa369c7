/*
 * Shows a scrolling list that is either the user's subscriptions or the channels of one category,
 * and opens a channel detail screen when a row is tapped. onCreateView picks the list from the
 * fragment arguments and starts the first web request; this fragment is the PWHandler, so every
 * response comes back through onChange(CategoryVo), which is posted to the handler for the UI
 * work. The same onChange also answers the one-item membership check started by a row tap, and the
 * m_isCheckSubscription flag decides which of the two the response is for. Later pages are asked
 * for from the scroll listener with the saved next-page token.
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
import com.torvivel.prewatch.adapter.SubCategoryCustomAdapterActivity;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ChannelDetailsVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpResponse;

public class SubscriptionFragment extends Fragment implements PWHandler, ClearActivityObjectListner
{
	/**
	 * Set just before a membership request and cleared when its response is handled; onChange
	 * reads it to treat the response as a membership check rather than list data.
	 */
	private boolean									m_isCheckSubscription = false;
	/**
	 * Holds "subscription" or "browseChannel"; it decides which id a tapped row is checked and
	 * opened with.
	 */
	private String									m_subscriptionParent;
	ChannelDetailsVo								m_channelDetailVo = new ChannelDetailsVo();
	// listing pagination data
	private boolean									m_isListLoading = false;
	/**
	 * Next-page token from the latest response that had one; it is appended as pageToken when the
	 * scroll listener asks for more.
	 */
	private String									m_token;
	private int										m_currentPage = 1;
	/**
	 * Stays 0 until a response carries a next-page token, so no later page is asked for before
	 * that.
	 */
	private int										m_totalPages = 0;

	private Context									m_context = null;
	private SubCategoryCustomAdapterActivity		m_videofeedbaseAdapter = null;
	private WebServiceCaller						m_webServiceCaller;
	/**
	 * First visible position from the last scroll; it is restored after each new adapter is set so
	 * the list does not jump back to the top.
	 */
	private int										m_nLastIndex;

	private View									m_vView;
	private ListView								m_lvVideoList;
	TextView										m_noSearch;
	/**
	 * Every item loaded so far across all pages; row positions index into this list, and it is
	 * created in onCreateView.
	 */
	private ArrayList<ItemsVo>						m_alVideoFeedListAll;
	private Handler									m_handler;
	/**
	 * Request type reused for paging: 204 pages the category channel list, and any other value
	 * pages subscriptions. It stays 0 when there are no arguments.
	 */
	private int										m_requestType;

	private ArrayList<ItemsVo>						m_alFeedlist = new ArrayList<ItemsVo>();

	private String									m_locale;

	@Override
	public void onCreate(Bundle p_savedInstanceState)
	{
		super.onCreate(p_savedInstanceState);
		// The activity is already attached in onCreate, so getActivity in setMainScreenActionBar
		// is not null here.
		setMainScreenActionBar(getString(R.string.subscription_list_data), R.drawable.ic_action_bar_subscriptions);
	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
	{
		m_context = getActivity();
		m_vView = p_inflater.inflate(R.layout.sub_category_layout, p_container, false);
		m_lvVideoList = (ListView) m_vView.findViewById(R.id.scl_lvSubCategory);
		m_noSearch = (TextView) m_vView.findViewById(R.id.scl_tvNoPreview);

		m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> p_parent, final View p_view, final int p_position, long p_id)
			{
				// A new value object is built for every tap, so the async membership response
				// updates only the channel tapped last.
				m_channelDetailVo = new ChannelDetailsVo();
				m_channelDetailVo.setChannelId(m_alVideoFeedListAll.get(p_position).getId());
				// Only items that have a snippet resource get a playlist channel id; subscription
				// mode later uses that id for the check and the detail screen.
				if (m_alVideoFeedListAll.get(p_position).getSnippet().getResource() != null)
					m_channelDetailVo.setPlayListChannelId(m_alVideoFeedListAll.get(p_position).getSnippet().getResource().getChannelId());
				m_channelDetailVo.setPlayListId(m_alVideoFeedListAll.get(p_position).getContentdetails().getRelatedplaylistVo().getUploads().toString());
				m_channelDetailVo.setProfileImage(CommonUtils.getProfileThumbnail(m_alVideoFeedListAll.get(p_position).getSnippet().getThumbnail()));
				m_channelDetailVo.setChannelTitle(m_alVideoFeedListAll.get(p_position).getSnippet().getTitle());
				m_channelDetailVo.setTotalSubscribers(m_alVideoFeedListAll.get(p_position).getStatistics().getSubscriberCount());
				m_channelDetailVo.setTotalVideos(m_alVideoFeedListAll.get(p_position).getStatistics().getVideoCount());
				m_channelDetailVo.setTotalViews(m_alVideoFeedListAll.get(p_position).getStatistics().getViewCount());

				// check user already sign or not
				if (CommonUtils.getStringPref(m_context, "AuthorizationBearer", "") != null && CommonUtils.getStringPref(m_context, "AuthorizationBearer", "").toString().length() > 0)
				{
					m_isCheckSubscription = true;
					isSubscribeForChannel(m_channelDetailVo);
				}
				else
				{
					m_isCheckSubscription = false;
					getPlayListData();
				}
			}
		});
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		m_handler = new Handler();
		if (getArguments() != null)
		{
			// Any non-empty subscriptionParent argument selects subscription mode; its actual text
			// is not kept.
			if (getArguments().getString("subscriptionParent") != null && getArguments().getString("subscriptionParent").toString().length() > 0)
				m_subscriptionParent = "subscription";
			else
				m_subscriptionParent = "browseChannel";
			if (getArguments().getString("dataCategory") != null && getArguments().getString("dataCategory").equalsIgnoreCase("listChannel"))
			{
				String m_channelId = getArguments().getString("playListId");
				String m_channelTitle = getArguments().getString("playListTitle");
				// In category mode the playListId argument carries the category id, and the action
				// bar shows the passed title.
				setMainScreenActionBar(m_channelTitle, R.drawable.ic_action_bar_channels);
				GetChannelPlayList(m_channelId);
				// The request type is set after the first request has started; the response is
				// posted to the handler, so it runs after this method returns.
				m_requestType = 204;
			}
			else
			{
				GetSubscriptionList();
				m_requestType = 5;
			}
		}
		m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView p_view, int p_scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount)
			{
				m_nLastIndex = p_firstVisibleItem;
				// Example: with 20 rows loaded, first visible 15 and 5 visible, 15 + 5 = 20, so
				// load can return true and the flag below blocks repeat requests until onChange
				// resets it.
				if ((load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount)))
				{
					m_isListLoading = true;

					// The page limit comes from the value stored in onChange. The next page of the
					// list shown (channels of the category, or subscriptions) is asked for with the
					// saved next-page token.
					if (m_currentPage < m_totalPages)
					{
						m_currentPage++;
						try
						{
							CommonUtils.ShowProgressDialog(m_context);
							// The URL is rebuilt from the arguments and the current region code
							// each time, and the token is added as an extra query parameter.
							String m_url = m_requestType == 204 ? getChannelListUrl(getArguments().getString("playListId")) : getSubscriptionUrl();
							m_webServiceCaller = new WebServiceCaller(m_url + "&pageToken=" + m_token, SubscriptionFragment.this, m_requestType, m_context);
							m_webServiceCaller.call();
							// A WebServiceCaller exception is logged and the loading flag stays
							// true, so this scroll does not fire again.
							m_lvVideoList.setSelection(m_nLastIndex);
						}
						catch (Exception p_e)
						{
							CustomLogHandler.printErrorlog(p_e);
						}
					}
				}
			}
		});

		return m_vView;
	}

	public void isSubscribeForChannel(ChannelDetailsVo p_channelDetailVo)
	{

		// Subscription rows are checked by their playlist channel id and category rows by their
		// item id.
		if (m_subscriptionParent != null && m_subscriptionParent.toString().equalsIgnoreCase("subscription"))
		{
			getWsCallForIsUserSubscribeForChannel(p_channelDetailVo.getPlayListChannelId());
		}
		else
		{
			getWsCallForIsUserSubscribeForChannel(p_channelDetailVo.getChannelId());
		}

	}

	public void GetSubscriptionList()
	{
		getSubscriptionList();
	}

	public void getPlayListData()
	{
		// Used only when no bearer value is stored; it skips the membership check and opens the
		// detail screen marked not subscribed.
		m_channelDetailVo.setUserSubscribeForChannel(false);
		openChannelDetailActivity(m_channelDetailVo);
	}

	@Override
	public void onChange(final HttpResponse p_response, final CustomException p_e)
	{
	}

	@Override
	public void onChange(final CategoryVo p_response, final CustomException p_e)
	{
		// Responses are posted to the handler made in onCreateView, so adapter and view changes
		// run on that handler's thread.
		m_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					ActivityHelper.dismissProgressDialog();
					if (p_response != null && p_response.getItemsList() != null && p_response.getItemsList().size() > 0)
					{
						if (p_response.getNextpagetoken() != null)
						{
							// The page limit is taken from results-per-page and the counter is set
							// back to 1 on each response that has a token. With 20 per page,
							// paging goes on while tokens keep coming. A response with no token
							// leaves m_isListLoading true, so load stops asking for pages.
							m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
							m_token = p_response.getNextpagetoken();
							m_currentPage = 1;
							m_isListLoading = false;
						}
						if (!m_isCheckSubscription)
						{
							m_alFeedlist = p_response.getItemsList();
							// A clone of the page is appended, and a new adapter is built over the
							// whole growing list each time rather than notifying the old one.
							m_alVideoFeedListAll.addAll((Collection<? extends ItemsVo>) m_alFeedlist.clone());
							m_videofeedbaseAdapter = new SubCategoryCustomAdapterActivity(m_context, m_alVideoFeedListAll, m_requestType);
							m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
							m_lvVideoList.setSelection(m_nLastIndex);
						}
						else
						{
							m_isCheckSubscription = false;
							String m_subscriptionId = "";
							// A non-empty membership answer means the user is subscribed, and the
							// first item's id is kept as the subscription id for the detail
							// screen.
							if (p_response.getItemsList() != null && p_response.getItemsList().get(0) != null && p_response.getItemsList().get(0).getId() != null)
							{
								m_subscriptionId = p_response.getItemsList().get(0).getId();
								m_channelDetailVo.setSubscriptionId(m_subscriptionId);
							}
							m_channelDetailVo.setUserSubscribeForChannel(true);
							m_channelDetailVo.setSubscriptionParent(m_subscriptionParent);
							openChannelDetailActivity(m_channelDetailVo);
						}
					}
					else
					{
						// An empty or null list response hides the list and shows the empty text. A
						// membership check that finds no subscription keeps the list and opens the
						// detail screen as not subscribed.
						if (!m_isCheckSubscription)
						{
							m_lvVideoList.setVisibility(View.GONE);
							m_noSearch.setVisibility(View.VISIBLE);
						}
						else
						{
							m_isCheckSubscription = false;
							m_channelDetailVo.setSubscriptionParent(m_subscriptionParent);
							m_channelDetailVo.setUserSubscribeForChannel(false);
							openChannelDetailActivity(m_channelDetailVo);
						}
					}
				}
				catch (CustomException p_e)
				{
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});

	}

	public void openChannelDetailActivity(ChannelDetailsVo p_channelDetailsVo)
	{
		try
		{
			Intent m_intent = new Intent(m_context, ChannelDetailActivity.class);
			m_intent.putExtra("playListId", p_channelDetailsVo.getPlayListId());
			// The same mode test as isSubscribeForChannel chooses which id is passed as channelId.
			if (p_channelDetailsVo.getSubscriptionParent() != null && p_channelDetailsVo.getSubscriptionParent().toString().equalsIgnoreCase("subscription"))
				m_intent.putExtra("channelId", p_channelDetailsVo.getPlayListChannelId());
			else
				m_intent.putExtra("channelId", p_channelDetailsVo.getChannelId());
			m_intent.putExtra("subscriptionId", p_channelDetailsVo.getSubscriptionId());
			m_intent.putExtra("profilePic", p_channelDetailsVo.getProfileImage());
			m_intent.putExtra("channelTitle", p_channelDetailsVo.getChannelTitle());
			m_intent.putExtra("totalViews", p_channelDetailsVo.getTotalViews());
			m_intent.putExtra("totalSubscribers", p_channelDetailsVo.getTotalSubscribers());
			m_intent.putExtra("totalVideos", p_channelDetailsVo.getTotalVideos());
			// The subscribed state is passed as the strings "yes" or "no", not as a boolean extra.
			if (p_channelDetailsVo.isUserSubscribeForChannel())
				m_intent.putExtra("isUserSubscribeForChannel", "yes");
			else
				m_intent.putExtra("isUserSubscribeForChannel", "no");

			startActivity(m_intent);
		}
		catch (Throwable p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	// load subscription data
	public void getSubscriptionList()
	{
		loadSubscriptionData();
	}

	public void loadSubscriptionData()
	{
		try
		{
			CommonUtils.ShowProgressDialog(m_context);
			// The first subscription page is always requested as type 5, whatever m_requestType
			// holds at the time.
			m_webServiceCaller = new WebServiceCaller(getSubscriptionUrl(), this, 5, m_context);
			m_webServiceCaller.call();

		}
		catch (Exception p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}

	}

	public void getWsCallForIsUserSubscribeForChannel(String p_channelId)
	{
		try
		{
			// The flag is set here as well as by the click handler, so any caller of this method
			// routes the next response to the membership branch.
			m_isCheckSubscription = true;
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(getIsSubscribeForChannelUrl(p_channelId), this, 208, m_context);
			m_webServiceCaller.call();

		}
		catch (Exception p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	private String getSubscriptionUrl()
	{
		m_locale = CommonUtils.getRegionCode(m_context);
		String m_url = String.format("https://www.googleapis.com/youtube/v3/subscriptions?part=id,snippet,contentDetails&maxResults=20&mine=true&key=YOUR_API_KEY&regionCode=" + m_locale);

		return m_url;
	}

	private String getIsSubscribeForChannelUrl(String p_channelId)
	{
		m_locale = CommonUtils.getRegionCode(m_context);
		// maxResults=1 with forChannelId is enough because only whether an item comes back, and
		// its id, are used.
		String m_url = String.format("https://www.googleapis.com/youtube/v3/subscriptions?part=id,snippet,contentDetails&maxResults=1&mine=true&key=YOUR_API_KEY&forChannelId=" + p_channelId + "&regionCode=" + m_locale);
		return m_url;

	}

	public void getBrowseChannelDetailList(String p_channelId)
	{
		// The shared static flag is cleared before the category channel request starts.
		PreWatchConstant.GET_CATEGORY_DATA = false;
		loadChannelPlayListData(p_channelId);
	}

	// channel category list or channel play list
	public void GetChannelPlayList(String p_channelId)
	{
		getBrowseChannelDetailList(p_channelId);
	}

	private String getChannelListUrl(String p_channelId)
	{
		m_locale = CommonUtils.getRegionCode(m_context);
		// The category id is sent as categoryId, and statistics are requested so rows can fill
		// subscriber, video and view counts on tap.
		String m_url = String.format("https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&maxResults=20&key=YOUR_API_KEY&categoryId=" + p_channelId + "&regionCode=" + m_locale);
		return m_url;

	}

	public void loadChannelPlayListData(String p_channelId)
	{
		try
		{
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(getChannelListUrl(p_channelId), this, 204, m_context);
			m_webServiceCaller.call();
		}
		catch (Exception p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}

	}

	public void setMainScreenActionBar(String p_playlistTitle, int p_icon)
	{
		LayoutInflater m_inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The host activity must be a PrewatchDrawerActivity; any other host makes this cast
		// throw.
		ActionBar m_actionBar = ((PrewatchDrawerActivity) getActivity()).getSupportActionBar();
		View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
		// The custom title view is centered and wraps its width, and the default title is hidden
		// so only this view shows.
		ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView m_tvTitle = (TextView) m_viewActionBar.findViewById(R.id.catl_tvActionbarText);
		m_tvTitle.setText(p_playlistTitle);
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		m_actionBar.setIcon(p_icon);
	}

	// In onDestroy() we release views and fields to free up some memory.
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		clearView();

	}

	@Override
	public void clearView()
	{
		// Only the root view, the last page, the caller and the locale are released; the list
		// view, adapter and full item list are kept.
		m_vView = null;
		m_alFeedlist = null;
		m_webServiceCaller = null;

		m_locale = null;
	}

	protected boolean load(int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount)
	{
		boolean lastItem = false;
		// true only when the last item is fully visible and no page is loading
		if (p_firstVisibleItem + p_visibleItemCount == p_totalItemCount && m_lvVideoList.getChildAt(p_visibleItemCount - 1) != null && m_lvVideoList.getChildAt(p_visibleItemCount - 1).getBottom() <= m_lvVideoList.getHeight())
		{
			lastItem = true;
		}
		// Without an adapter set, or while a page is loading, paging is never triggered.
		return (m_lvVideoList.getAdapter() != null && lastItem && !m_isListLoading);
	}

}
