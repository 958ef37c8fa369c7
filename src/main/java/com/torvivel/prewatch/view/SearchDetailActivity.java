package com.torvivel.prewatch.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.OnNavigationListener;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.FeedListAdapter;
import com.torvivel.prewatch.adapter.SearchFilterAdapter;
import com.torvivel.prewatch.adapter.SearchOptionAdapter;
import com.torvivel.prewatch.adapter.SubCategoryCustomAdapterActivity;
import com.torvivel.prewatch.adapter.VideoPlayListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.fragments.SearchDetailFragment;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ChannelDetailsVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.Tokens;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Class Name   : SearchDetailActivity.java <br>
 * Description  : This is used for to search the videos loading from UI and video related Logic . <br>
 *
 */
@SuppressWarnings("unused")
public class SearchDetailActivity extends ActionBarActivity implements ClearActivityObjectListner, PWHandler 
{

    /** This is used for to hold the TAG name */ 
    private static final String TAG = SearchDetailFragment.class.getSimpleName();
    /** This is used for to hold the local search string */
    String m_searchString; 
    /** This is used for to hold the next page token */
    private String m_token;
    /** Request code of the OAuth activity */
    private static final int REQ_OAUTH = 123;
    /** This is used for to hold the current page values */
    private int m_currentPage = 1;
    /** This is used for to hold the total page values */
    private int m_totalPages = 0;
    /** This is used for to hold favorites play list id*/
    private String m_favoritesPlaylist;
    /** This is used for to hold Uploaded play list id*/
    private String m_uploadsPlaylist;
    /** This is used for to hold liked play list id*/
    private String m_likesPlaylist;
    /** This is used for to hold the watch later playlist Json Object id*/
    private String m_watchLaterPlaylist;
    /** This is used for to hold the history playlist json Object id*/
    private String m_watchHistoryPlaylist;
    /** This is used for to hold the videos selected for preview */
    private ArrayList<ItemsVo> m_alPreviewFeedList;
    /** This is used for to hold to the play list id  */
    private String m_AccountId;
    /** This is used for to hold list of videos  */
    private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
    /** This is used for to hold list of all videos  */
    private ArrayList<ItemsVo> m_alVideoFeedListAll;
    /** This is used for to hold list view  */
    private ListView m_lvVideoList;
    /** This is used for to hold the no search result text view  */
    TextView m_noSearch;
    /** This is used for to hold for boolean value of loading lists  */
    private boolean m_isListLoading = false;

    /** This is used for to hold for app context  */
    private Context m_context = null;
    /**
     * This is used for to hold for feed list adapter
     * */
    private FeedListAdapter m_videofeedbaseAdapter = null;

    /** This is used for to hold list view position index */
    private int m_nLastIndex;
    /** This is used for to hold the preview counter badge */
    private TextView m_tvCounter;
    /** Menu item for preview list activity */  
    private Menu m_menu;
    /** This is used for to hold list layout view */
    View m_vPopupView;
    /** This is used for to hold the popup window of the list items */
    PopupWindow m_popupWindow;
    /** This is used for to hold the action bar */
    private ActionBar m_actionbar;
    /** This is used for to hold the locale country vales */
    private String m_locale;
    /** This is used for to hold for popup window  */
    PopupWindow m_popWindowOnAction;
    /** This is used for to hold for layout inflator */
    LayoutInflater m_layoutInflater;

    /** This is used for to hold for video category id */
    private String m_videoCategoryId;
    private WebServiceCaller m_webServiceCaller;
    /** This is used to hold the details of the selected channel */
    ChannelDetailsVo m_channelDetailVo = new ChannelDetailsVo();
    /** This is used for to search text  */
    private String m_txtToSearch;
    /** This is used for to hold search type */
    private String m_searchType;
    /** Posts the web service results to the UI thread */
    private Handler m_handler;
    /** This is used for to hold to bolean true/false  */
	private boolean m_catCheck = false;
	/** This is used for to hold the response body of the channel request  */
    private String m_output;
    private String m_userimage;
    private String m_title;
    /** This is used for to hold the list divider color  */
    ColorDrawable m_dividerColor;
    /** This will be used to open the list of videos selected for preview */
	private OnClickListener m_optionMenuClick = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{

			// The preview badge opens the preview screen only when at least one video is selected.
			if (PreWatchConstant.FEED_PREVIEW_HMLIST != null) 
			{
				if (PreWatchConstant.FEED_PREVIEW_HMLIST.size() > 0) 
				{
					m_alPreviewFeedList = new ArrayList<ItemsVo>();
					Iterator<Entry<String, ItemsVo>> m_iterator = PreWatchConstant.FEED_PREVIEW_HMLIST.entrySet().iterator();
					while (m_iterator.hasNext()) {
						Map.Entry<String, ItemsVo> m_hmPairs = m_iterator.next();
						m_alPreviewFeedList.add(m_hmPairs.getValue());
					}
					// The preview screen is opened with request code 9; onActivityResult clears
					// the selection when it returns.
					PreWatchConstant.FEED_PREVIEW_FLAG = 1;
					Intent m_intent = new Intent(m_context,VideoPreviewListActivity.class);
					m_intent.putExtra("previewList", m_alPreviewFeedList);
					((Activity) m_context).startActivityForResult(m_intent, 9);

				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_videolist_layout);
		setMainScreenActionBar(R.drawable.ic_action_bar_video);
		m_context = this;
		CommonUtils.trackPageView(m_context,getString(R.string.search));
		m_layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_actionbar = getSupportActionBar();
		m_lvVideoList = (ListView) findViewById(R.id.svl_lvVideoList);
		m_noSearch = (TextView) findViewById(R.id.svl_tvNoPreview);
		
		m_lvVideoList.setLongClickable(false);
		m_lvVideoList.setDivider(null);
		m_alFeedlist = new ArrayList<ItemsVo>();
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		m_locale = m_context.getResources().getConfiguration().locale.getCountry();


		m_actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		m_actionbar.setDisplayHomeAsUpEnabled(true);


		SearchOptionAdapter m_adapter = new SearchOptionAdapter(m_context);

		m_handler = new Handler();
		m_dividerColor=new ColorDrawable(m_context.getResources().getColor(R.color.black));
		// These shared flags are reset when the activity starts so state left by other screens
		// does not leak into this search.
		PreWatchConstant.ADD_WATCH_LATER_VALUE = 3;
		PreWatchConstant.SEARCH_DETAIL_LOG_IN = 0;
		PreWatchConstant.M_HOLDERCOUNTER = 0;
		// The shared preview selection starts empty here; clearPreview and resetSearch also empty
		// it.
		PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
		// entry point of the search
		if (getIntent().getExtras() != null) 
		{
			m_txtToSearch = getIntent().getExtras().getString("textToSearch");
		}
		// Category data is flagged for loading, and the default category id "1" is used by
		// getCategoryUrl.
		PreWatchConstant.GET_CATEGORY_DATA = true;
		m_videoCategoryId = "1";		

		m_totalPages = 0;

		m_lvVideoList.setOnScrollListener(new OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView p_view,int p_scrollState) 
			{

				// An open item popup is dismissed on scroll, since it would no longer sit beside
				// its row.
				if (m_popupWindow != null) 
				{
					m_popupWindow.dismiss();
					PreWatchConstant.SHARE_IMAGE_FLAG = 0;
				}

			}

			@SuppressWarnings("unused")
			@Override
			public void onScroll(AbsListView p_view, int p_firstVisibleItem,int p_visibleItemCount, int p_totalItemCount) 
			{
				// Any scroll sets m_catCheck, which is passed to the video adapter built later.
				m_catCheck = true;				
				m_nLastIndex = p_firstVisibleItem;
			
				if (m_popupWindow != null) 
				{
					m_popupWindow.dismiss();
					PreWatchConstant.SHARE_IMAGE_FLAG = 0;
				}
				// When the list reaches its end and no request is running, the next page is
				// fetched using the stored page token.
				if (load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount)) {

					m_isListLoading = true;
					try 
					{
						// m_totalPages is set from the results-per-page value of the last
						// response, so paging stops once m_currentPage reaches that number, not
						// the real page count.
						if (m_currentPage < m_totalPages) 
						{
							m_currentPage++;

							// The page token is added after the base URL and before the filters,
							// so a page request keeps the active filter.
							String m_searchUrl = searchVideoUrl(m_txtToSearch,m_searchType) +
									"&" + "pageToken" + "=" + m_token;
							
							// Filter pairs are added unencoded in map order; keys and values must
							// already be safe for a URL.
							Iterator<Entry<String, String>> it = PreWatchConstant.SEARCH_FILTER_HM.entrySet().iterator();
						    while (it.hasNext()) 
						    {
						        Map.Entry<String, String> pairs = it.next();
						        m_searchUrl = m_searchUrl+ "&"+pairs.getKey()+"="+pairs.getValue();
						    }
						    
						    
							CommonUtils.ShowProgressDialog(m_context);
							m_webServiceCaller = new WebServiceCaller(m_searchUrl,
									SearchDetailActivity.this, 
									212, 
									m_context,m_searchType);
							m_webServiceCaller.call();

						}
					} catch (Exception p_e) 
					{

						CustomLogHandler.printErrorlog(p_e);
					}
				}

			}

		});

		try 
		{

			m_searchType = "video";

		} catch (Exception p_e) 
		{

			CustomLogHandler.printErrorlog(p_e);

		}


		// Add data for the action bar
		m_actionbar.setListNavigationCallbacks(m_adapter,new OnNavigationListener() 
		{
			@Override
			public boolean onNavigationItemSelected(int p_itemPosition,long p_itemId) 
			{
				// m_menu is null until onCreateOptionsMenu runs, which can be after the first
				// navigation callback.
				if(m_menu!=null)
				{
					MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
					m_menuItem.setVisible(false);

				}

				// The selected position is kept in a shared constant so the filter popup can show
				// the options for that search type.
				PreWatchConstant.SEARCH_FILTER_TYPE = p_itemPosition;

				// Position 0 is video, 1 channel, 2 playlist; any other position keeps the
				// previous m_searchType.
				if (p_itemPosition == 0) 
				{
					resetSearchWithFilter();
					
					PreWatchConstant.IS_SAME_FILTER = false;
					
					m_searchType = "video";

				}
				if (p_itemPosition == 1) 
				{
					PreWatchConstant.IS_SAME_FILTER = false;
					resetSearchWithFilter();
					
					PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
					m_searchType = "channel";

				}
				if (p_itemPosition == 2) 
				{					
					PreWatchConstant.IS_SAME_FILTER = false;
					resetSearchWithFilter();
					PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
					PreWatchConstant.VIDEO_PLAYER_TYPE = 1;
					PreWatchConstant.IS_PLAYLIST_FROM_CHANNELS = true;
					m_searchType = "playlist";

				}
				
				// Filters are cleared before the new search so filters from one type do not carry
				// into another.
				if(PreWatchConstant.SEARCH_FILTER_HM!=null)
				{
					PreWatchConstant.SEARCH_FILTER_HM.clear();
				}

				getSearchResultsWS(m_searchType, m_txtToSearch);
				// Returning false leaves the event unconsumed by this callback.
				return false;
			}
		});

	}
	/**
	 * This API is used to show the menu item on the action bar.
	 * @param p_menu : Menu object.
	 * */
	@Override
	public boolean onCreateOptionsMenu(Menu p_menu)
	{
		getMenuInflater().inflate(R.menu.drawer_menu, p_menu);
		m_menu = p_menu;
		// The preview item uses a custom action view, so clicks go to its badge layout, not to
		// onOptionsItemSelected.
		MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
		View m_badgeLayout = MenuItemCompat.getActionView(m_menuItem);
		m_badgeLayout.setOnClickListener(m_optionMenuClick);
		m_tvCounter = (TextView) m_badgeLayout.findViewById(R.id.counter);
		m_tvCounter.setText(String.valueOf(PreWatchConstant.M_HOLDERCOUNTER));
		// The badge shows only when PREVIEW_DRAWER_FLAG is 1, so the menu follows the preview
		// state after being rebuilt.
		if (PreWatchConstant.PREVIEW_DRAWER_FLAG == 1) 
		{
			m_menuItem.setVisible(true);
		} 
		else 
		{
			m_menuItem.setVisible(false);
		}

		return super.onCreateOptionsMenu(p_menu);
	}
	/**
	 * API called when an item selected from action bar menu item.
	 * @param p_item : The item view object.
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem p_item) 
	{
		boolean isHandled = false;
		int m_itemId = p_item.getItemId();
		if (m_itemId == R.id.sdm_mnMore) 
		{
			View menuItemView = findViewById(R.id.sdm_mnMore);
			m_popWindowOnAction = getPopupWindow(m_context);
			// The popup is shown 5 pixels left of the more button.
			m_popWindowOnAction.showAsDropDown(menuItemView, -5, 0);
			isHandled = true;
		} 
		else if (p_item.getItemId() == android.R.id.home) 
		{
			PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
			finish();
		}

		// An item not handled here goes to the superclass; home calls finish without setting
		// isHandled.
		return isHandled || super.onOptionsItemSelected(p_item);
	}

	/**
	 * This method is used to get the list of video,playlist,channel from server.
	 * @param p_searchType : Requested type.
	 * @param p_searchText : The search string.
	 * */

	public void getSearchResultsWS(String p_searchType,String p_searchText) 
	{
		try 
		{

			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(searchVideoUrl(p_searchText, p_searchType),
					SearchDetailActivity.this, 
					212, 
					m_context,p_searchType);
			m_webServiceCaller.call();
			
		} catch (Exception p_e) 
		{

			CustomLogHandler.printErrorlog(p_e);
		}

	}

	/**
	 * This method is used to start the activity for youtube oauth.
	 * */
	public void startAuthorisationForYouTube() 
	{
		Intent m_intent = new Intent(this, OAuthActivity.class);
		startActivityForResult(m_intent, REQ_OAUTH);
	}
	/**
	 * Handles the result of the OAuth activity and of the preview list activity.
	 * @param p_requestCode : This holds the request code.
	 * @param p_resultCode : This holds the result code. 
	 * @param p_data : The reference for intent.
	 * */
	@Override
	protected void onActivityResult(final int p_requestCode,final int p_resultCode, final Intent p_data) 
	{
		if (p_requestCode == REQ_OAUTH) 
		{
			if (p_resultCode == RESULT_OK)
			{
				// The tokens come from the Serializable extra set by OAuthActivity under its full
				// key.
				Tokens m_tokens = dealWithResult(p_data);
				try 
				{
					createToken(m_tokens);
				} catch (ParseException p_e) 
				{
					p_e.printStackTrace();
				} catch (IOException p_e) 
				{
					p_e.printStackTrace();
				}
				
			}

		}

		else if (p_requestCode == 9)
		{
			if(m_lvVideoList.getVisibility()==View.VISIBLE)
			{
				clearPreview();
			}
		}

	}

	/**
     * This method is used to get the OAuth tokens from the result intent.
     * @param p_data : The reference for intent.
     * @return the tokens.
     * */
	public Tokens dealWithResult(final Intent p_data)
	{
		return (Tokens) p_data.getSerializableExtra("com.torvivel.prewatch.view.OAuthActivity.EXTRA_TOKENS");
	}

	/**
	 * This method loads the logged in user's channel details on a background thread and stores them.
	 * @param p_tokens : This holds the authentication code .
	 * @throws ParseException : This handle the exception.
	 * @throws IOException : This handle the exception.
	 * */
	private HttpGet createToken(final Tokens p_tokens) throws ParseException, IOException {

		// The channel request runs on a new thread, since network calls are not allowed on the
		// main thread; results go only to preferences and fields, never to views.
		Runnable m_loadChannelRunnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				DefaultHttpClient m_httpClient = new DefaultHttpClient();
	            String CHANNEL = "https://www.googleapis.com/youtube/v3/channels" + "?part=id,snippet,contentDetails,statistics&mine=true"
						+ "&key=YOUR_API_KEY" + "&access_token=" + p_tokens.getAccessToken();
	            HttpGet m_httpGet = new HttpGet(CHANNEL);
	            m_httpGet.setHeader("Authorization","Bearer " + p_tokens.getAccessToken());
	            
				// The session flag is set from the token alone, before the request; a failed
				// request still leaves isSession true.
				if (p_tokens.getAccessToken() != null && p_tokens.getAccessToken().length()>0) 
				{
					CommonUtils.setBooleanPref(m_context, "isSession" , true);
				} else 
				{
					CommonUtils.setBooleanPref(m_context, "isSession" , false);
				}

				CommonUtils.setStringPref(m_context, "AuthorizationBearer", p_tokens.getAccessToken());

				HttpResponse m_httpResponse;
				try 
				{
					m_httpResponse = m_httpClient.execute(m_httpGet);
					HttpEntity m_httpEntity = m_httpResponse.getEntity();
					m_output = EntityUtils.toString(m_httpEntity);

					Gson m_gson = new GsonBuilder().setFieldNamingStrategy(new PreWatchFieldNamePolicy()).create();
					CategoryVo m_categoryVo = m_gson.fromJson(m_output,CategoryVo.class);

					// Each channel item overwrites the stored user name, image and playlist ids,
					// so the last item wins; an empty list, an error body (no items) or an empty
					// reply stores nothing.
					for (int m_i = 0; m_categoryVo != null && m_categoryVo.getItemsList() != null && m_i < m_categoryVo.getItemsList().size(); m_i++) 
					{
						m_title = m_categoryVo.getItemsList().get(m_i).getSnippet().getTitle();
						m_userimage = CommonUtils.getProfileThumbnail(m_categoryVo.getItemsList().get(m_i).getSnippet().getThumbnail());

						CommonUtils.setStringPref(m_context, "loggedInUserName", m_title);
						CommonUtils.setStringPref(m_context, "loggedInUserImage", m_userimage);
						PreWatchConstant.SEARCH_DETAIL_LOG_IN = 1;

						m_favoritesPlaylist = m_categoryVo.getItemsList().get(m_i).getContentdetails().getRelatedplaylistVo().getFavorites();
						m_uploadsPlaylist = m_categoryVo.getItemsList().get(m_i).getContentdetails().getRelatedplaylistVo().getUploads();
						m_likesPlaylist = m_categoryVo.getItemsList().get(m_i).getContentdetails().getRelatedplaylistVo().getLikes();
						m_watchLaterPlaylist = m_categoryVo.getItemsList().get(m_i).getContentdetails().getRelatedplaylistVo().getLater();
						m_watchHistoryPlaylist = m_categoryVo.getItemsList().get(m_i).getContentdetails().getRelatedplaylistVo().getWatchhistory();

						CommonUtils.setStringPref(m_context, "accountTokenFavVideo",m_favoritesPlaylist);
						CommonUtils.setStringPref(m_context, "accountTokenUploadVideo",m_uploadsPlaylist);
						CommonUtils.setStringPref(m_context, "accountTokenLikedVideo",m_likesPlaylist);
						CommonUtils.setStringPref(m_context, "accountTokenWatchLaterVideo",m_watchLaterPlaylist);
						CommonUtils.setStringPref(m_context,"accountTokenHistoryVideo",m_watchHistoryPlaylist);

						CommonUtils.getStringPref(m_context,"playlist_name", m_favoritesPlaylist);
					}

				} catch (ClientProtocolException p_e) 
				{
					p_e.printStackTrace();
				} catch (IOException p_e) 
				{
					p_e.printStackTrace();
				}
			}

		};

		new Thread(m_loadChannelRunnable).start();
		// Always returns null; the request runs later on its own thread.
		return null;
	}

	@Override
	public void onResume() 
	{
		// Reset on each resume, since other screens may change this shared value.
		PreWatchConstant.ADD_WATCH_LATER_VALUE = 3;
		super.onResume();
	}

	/**
	 * This method adds the video at the given position to the watch later playlist when a session exists.
	 * @param p_videoPosition : The position of the video in the list.
	 * */
	public void getPlayListWatchLater(int p_videoPosition) 
	{
		// Nothing is sent without a session; the playlist id comes from the watch later id saved
		// by createToken.
		if (CommonUtils.getBooleanPref(m_context, "isSession", false)) 
		{
			try 
			{
				CommonUtils.ShowProgressDialog(m_context);
				m_webServiceCaller = new WebServiceCaller(
						"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY", 
						CommonUtils.getStringPref(m_context,
								"accountTokenWatchLaterVideo",null),
								m_alVideoFeedListAll.get(p_videoPosition).getId(), this, 
								221, m_context);
				m_webServiceCaller.call();
			} catch (Exception p_e) {

				CustomLogHandler.printErrorlog(p_e);
			}
		}
	}

	 /** This is used get the category related data
	 * @param p_response : The reference for responce value.
	 * @param p_exception : If exception it will be on this parameter.
	  */
	@SuppressWarnings("static-access")
	@Override
	public void onChange(final CategoryVo p_response,final CustomException p_exception) 
	{
		// Web service callbacks can arrive off the main thread, so all view work is posted to
		// m_handler, which was made on the UI thread in onCreate.
		m_handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					ActivityHelper.dismissProgressDialog();
					if (m_searchType!= null) 
					{
						if (m_searchType.equalsIgnoreCase("video")) 
						{
							setMainScreenActionBar(R.drawable.ic_action_bar_video);
							m_vPopupView = m_layoutInflater.inflate(R.layout.watch_later_popup_listview__layout, null);
							if (m_popupWindow == null) 
							{
								m_popupWindow = new PopupWindow(m_vPopupView,
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
							}

							if (p_response != null  && p_response.getItemsList()!= null && p_response.getItemsList().size() > 0) 
							{
								if (p_response.getNextpagetoken() != null) 
								{
									// Page state is reset only when a next page token is present;
									// on the last page m_isListLoading stays true and the scroll
									// listener stops asking for more.
									m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
									m_token = p_response.getNextpagetoken();
									m_currentPage = 1;
									m_isListLoading = false;
								}

								m_alFeedlist = p_response.getItemsList();
								m_lvVideoList.setVisibility(View.VISIBLE);
								m_noSearch.setVisibility(View.GONE);
								// Results are added to the full list, never replacing it, so pages
								// pile up; a new search must clear m_alVideoFeedListAll first, as
								// the reset methods do.
								m_alVideoFeedListAll.addAll((ArrayList<ItemsVo>) m_alFeedlist.clone());
								// A new adapter is built for each page, and setSelection with
								// m_nLastIndex keeps the scroll position across the swap.
								m_videofeedbaseAdapter = new FeedListAdapter(m_context,m_alVideoFeedListAll,m_vPopupView,m_popupWindow,m_menu,m_catCheck);
								m_lvVideoList.setDividerHeight(0);
								m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
								m_videofeedbaseAdapter.notifyDataSetChanged();
								// m_nLastIndex comes from onScroll, so after a reset it may still
								// point into the old list until the next scroll.
								m_lvVideoList.setSelection(m_nLastIndex);

							}
							else
							{
								m_lvVideoList.setVisibility(View.GONE);
								m_noSearch.setVisibility(View.VISIBLE);
							}
						} 

						else if (m_searchType.equalsIgnoreCase("channel")) 
						{
							setMainScreenActionBar(R.drawable.ic_action_bar_channels);

							if (p_response != null  && p_response.getItemsList()!= null && p_response.getItemsList().size() > 0) 
							{
								// for pagination
								if (p_response.getNextpagetoken() != null) 
								{
									m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
									m_token = p_response.getNextpagetoken();
									m_currentPage = 1;
									m_isListLoading = false;
								}

								m_lvVideoList.setVisibility(View.VISIBLE);
								m_noSearch.setVisibility(View.GONE);
								m_alFeedlist = p_response.getItemsList();
								m_alVideoFeedListAll.addAll((ArrayList<ItemsVo>) m_alFeedlist.clone());
								SubCategoryCustomAdapterActivity m_videoSubCategoryAdapter = new SubCategoryCustomAdapterActivity(m_context, m_alVideoFeedListAll, 0);
									
								m_lvVideoList.setDivider(m_dividerColor);
								m_lvVideoList.setDividerHeight(10);
								m_lvVideoList.setBackgroundColor(getResources().getColor(R.color.backgroud_color));
								m_lvVideoList.setAdapter(m_videoSubCategoryAdapter);
								m_lvVideoList.setSelection(m_nLastIndex);
								m_lvVideoList.setOnItemClickListener(new OnItemClickListener() 
								{
									@Override
									public void onItemClick(AdapterView<?> p_parent,View p_view, int p_position, long p_id) 
									{

										m_channelDetailVo = new ChannelDetailsVo();
										// this will be the channel id which has been selected from searched list
										m_channelDetailVo.setChannelId(m_alVideoFeedListAll.get(p_position).getId());

										if (m_alVideoFeedListAll.get(p_position).getSnippet().getResource() != null)
										{
											// the resource channel id of the channel, when present
											m_channelDetailVo.setPlayListChannelId(m_alVideoFeedListAll.get(p_position).getSnippet().getResource().getChannelId());
										}

										if ((m_alVideoFeedListAll != null) && (!m_alVideoFeedListAll.isEmpty())) 
										{
											if (m_alVideoFeedListAll.get(p_position) != null) 
											{
												if (m_alVideoFeedListAll.get(p_position).getContentdetails() != null && m_channelDetailVo != null)
												{
													// Assumes related playlists and uploads are present
													// whenever content details exist.
													m_channelDetailVo.setPlayListId(m_alVideoFeedListAll.get(p_position).getContentdetails().getRelatedplaylistVo().getUploads().toString());
												}
												if (m_alVideoFeedListAll.get(p_position).getSnippet() != null) 
												{
													m_channelDetailVo.setProfileImage(CommonUtils.getProfileThumbnail(m_alVideoFeedListAll.get(p_position).getSnippet().getThumbnail()));
													m_channelDetailVo.setChannelTitle(m_alVideoFeedListAll.get(p_position).getSnippet().getTitle());

												}
												if (m_alVideoFeedListAll.get(p_position).getStatistics() != null) 
												{
													m_channelDetailVo.setTotalSubscribers(m_alVideoFeedListAll.get(p_position).getStatistics().getSubscriberCount());
													m_channelDetailVo.setTotalVideos(m_alVideoFeedListAll.get(p_position).getStatistics().getVideoCount());
													m_channelDetailVo.setTotalViews(m_alVideoFeedListAll.get(p_position).getStatistics().getViewCount());

												}

											}

											m_channelDetailVo.setUserSubscribeForChannel(false);

										}


										openChannelDetailActivity(m_channelDetailVo);
									}
								});

							}
							else
							{
								m_lvVideoList.setVisibility(View.GONE);
								m_noSearch.setVisibility(View.VISIBLE);
							}

						} else if (m_searchType.equalsIgnoreCase("playlist")) 
						{
							setMainScreenActionBar(R.drawable.ic_action_bar_playlists);
							
							if (p_response != null  && p_response.getItemsList()!= null && p_response.getItemsList().size() > 0) 
							{
								m_lvVideoList.setVisibility(View.VISIBLE);
								m_noSearch.setVisibility(View.GONE);

								if (p_response.getNextpagetoken() != null)
								{
									m_totalPages =Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
									m_token = p_response.getNextpagetoken();
									m_currentPage = 1;
									m_isListLoading = false;
								}

								m_alFeedlist = p_response.getItemsList();
								m_alVideoFeedListAll.addAll((ArrayList<ItemsVo>) m_alFeedlist.clone());
								VideoPlayListAdapter m_videoPlayListAdapter = new VideoPlayListAdapter(m_context, m_alVideoFeedListAll);
									
								m_lvVideoList.setDivider(m_dividerColor);
								m_lvVideoList.setDividerHeight(10);

								m_lvVideoList.setAdapter(m_videoPlayListAdapter);
								m_lvVideoList.setSelection(m_nLastIndex);
								m_lvVideoList.setOnItemClickListener(new OnItemClickListener() 
								{
									@Override
									public void onItemClick(
											AdapterView<?> p_parent,
											View p_view, final int p_position,
											long p_id)
									{
										
										// Any running service is stopped before a playlist opens,
										// so only one plays.
										if (PreWatchConstant.mService != null)
										{
											PreWatchConstant.mService.stopService();
											PreWatchConstant.mService = null;
										}
										
										PreWatchConstant.OUTSIDE_PLAY_LIST_SEARCH = 1;
										// Playlists with no items show a dialog and are not
										// opened.
										if (m_alVideoFeedListAll.get(p_position).getContentdetails().getM_itemCount() == 0) 
										{

											CommonUtils.showDialog(m_context,m_context.getString(R.string.no_videos_available_in_this_playlist),
													0);
										} 
										else
										{
											Intent m_intent = new Intent(m_context,VideoPlayListDetailActivity.class);
											m_intent.putExtra("usersPlayListId",m_alVideoFeedListAll.get(p_position).getId());
											m_intent.putExtra("PLAYLIST_VIDEOS", m_alVideoFeedListAll);
											startActivity(m_intent);
										}

									}
								});

							}
							else
							{
								m_lvVideoList.setVisibility(View.GONE);
								m_noSearch.setVisibility(View.VISIBLE);
							}
						}

					}

				} catch (CustomException p_e) 
				{
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});

	}
	/**
	 * This method is used to load the list on the list view.means when scrolling.
	 * @param p_firstVisibleItem : This holds the first visibale item
	 * @param p_visibleItemCount : This holds the visibale item count between the first , list.
	 * @param p_totalItemCount : This will be holds the total count of all items in the list.
	 * */
	protected boolean load(int p_firstVisibleItem, int p_visibleItemCount,int p_totalItemCount) 
	{
		// Triggers only when the last child's bottom fits inside the list's height, so a partly
		// visible last row does not start the next page.
		boolean isLastItem = (p_firstVisibleItem + p_visibleItemCount == p_totalItemCount)&& m_lvVideoList.getChildAt(p_visibleItemCount - 1) != null
									&& m_lvVideoList.getChildAt(p_visibleItemCount - 1).getBottom() <= m_lvVideoList.getHeight();
		// The m_isListLoading check keeps one page request at a time; it stays true until a result
		// with a next page token clears it.
		return (m_lvVideoList.getAdapter() != null) && (isLastItem)&& (!m_isListLoading);

	}

	/**
	 * This method is used to get the category url from the server.
	 * @param p_categoryId : The request string.
	 * @return string url.
	 * */
	private String getCategoryUrl(String p_categoryId) 
	{

		m_locale = CommonUtils.getRegionCode(m_context);
		// String.format has no format specifiers here, so p_categoryId is unused; the id comes
		// from m_videoCategoryId.
		return String.format("https://www.googleapis.com/youtube/v3/videos" + "?part=id,snippet,contentDetails,statistics&chart=mostPopular&maxResults="
		+ "20" + "&regionCode="+ m_locale + "&videoCategoryId=" + m_videoCategoryId + "&key=YOUR_API_KEY", p_categoryId);
	}

	/**
	 * This method is used to get the users favorite or like lists  url from the server.
	 * @param p_categoryId : The playlist id.
	 * @return string url.
	 * */
	private String getFavoritesUrl(String p_categoryId) 
	{
		m_locale = CommonUtils.getRegionCode(m_context);
		return String.format("https://www.googleapis.com/youtube/v3/playlistItems"
				+ "?part=id,snippet"
				+"&maxResults=" + "20"
				+ "&key=YOUR_API_KEY"
				+ "&playlistId=" + p_categoryId
				+"&regionCode=" + m_locale);
	}

	/**This method is used to load the categories data*/
	public void loadfirstCategorydata() 
	{
		try 
		{

			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(getCategoryUrl(m_videoCategoryId), this, 12, m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {

			CustomLogHandler.printErrorlog(p_e);
		}
	}
	/**
	 * This method is used to load the videos of the selected account playlist.
	 * @param p_accountTabType : This holds the tabType
	 * */
	public void loadFavoritesdata(int p_accountTabType)
	{
		try 
		{
			if (p_accountTabType == 0) 
			{

				String mAccountId = CommonUtils.getStringPref(m_context,"accountTokenFavVideo", "");
				CommonUtils.ShowProgressDialog(m_context);
				// The request code matches the tab type so the response can be told apart.
				m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(mAccountId), this, 0, m_context);
				m_webServiceCaller.call();

			} 
			else if (p_accountTabType == 1)
			{
				String mAccountId = CommonUtils.getStringPref(m_context,"accountTokenUploadVideo", "");
				CommonUtils.ShowProgressDialog(m_context);
				m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(mAccountId), this,
						1, m_context);
				m_webServiceCaller.call();

			}
			else if (p_accountTabType == 2) 
			{
				String mAccountId = CommonUtils.getStringPref(m_context,"accountTokenLikedVideo", "");
				CommonUtils.ShowProgressDialog(m_context);
				m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(mAccountId), this,2, m_context);
				m_webServiceCaller.call();

			} 
			else if (p_accountTabType == 3) 
			{
				String mAccountId = CommonUtils.getStringPref(m_context,"accountTokenWatchLaterVideo", "");
				CommonUtils.ShowProgressDialog(m_context);
				m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(mAccountId), this, 3, m_context);
				m_webServiceCaller.call();

			} 
			else if (p_accountTabType == 4) 
			{
				String mAccountId = CommonUtils.getStringPref(m_context,"accountTokenHistoryVideo", "");
				CommonUtils.ShowProgressDialog(m_context);
				m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(mAccountId), this, 4, m_context);
				m_webServiceCaller.call();

			}

		} catch (Exception p_e) 
		{

			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/** override the destroy method*/
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// clearView runs after super.onDestroy; posted callbacks arriving later see null fields
		// such as m_context and m_searchType, and so do nothing.
		clearView();
	}

	/**
     * API called to release the memory before destroy activity <br>
     * overrides the {@link ClearActivityObjectListner#clearView()} method <br>
     */
	@Override
	public void clearView() 
	{
		m_searchString = null;
		m_vPopupView = null;
		m_popupWindow = null;
		m_locale = null;
		m_videoCategoryId = null;
		m_currentPage = 1;
		m_totalPages = 0;
		m_alPreviewFeedList = null;
		m_AccountId = null;
		m_alFeedlist = null;
		m_isListLoading = false;
		m_context = null;
		m_videofeedbaseAdapter = null;
		m_actionbar = null;
		m_webServiceCaller = null;
		m_txtToSearch = null;
		m_searchType = null;
		m_dividerColor = null;
		// The shared preview counter is reset so the next screen starts at zero.
		PreWatchConstant.M_HOLDERCOUNTER = 0;
	}

	/**
	 * Get the response for the watch later list 
	 * @param p_httpResponse : The http response.
	 * @param p_exception : If exception it will be on this parameter.
	 */
	@Override
	public void onChange(final HttpResponse p_httpResponse,final CustomException p_exception) 
	{
		// Posted to the UI thread for the same reason as the category callback.
		m_handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					ActivityHelper.dismissProgressDialog();
					// A reply that comes after onDestroy (clearView) has no screen to show its
					// message on.
					if (m_context == null)
					{
						return;
					}
					if (p_httpResponse != null)
					{
						if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 200) 
						{
							// PreWatchConstant.ADD_MESSAGE chooses the message for a 200; other
							// values show no dialog.
							if (PreWatchConstant.ADD_MESSAGE == 0) 
							{
								CommonUtils.showDialog(m_context,getString(R.string.added_watch_later),0);
							} 
							else if (PreWatchConstant.ADD_MESSAGE == 1) 
							{
								CommonUtils.showDialog(m_context,getString(R.string.added_fav),0);
							} 
							else if (PreWatchConstant.ADD_MESSAGE == 2) 
							{
								CommonUtils.showDialog(m_context,getString(R.string.added_playlist),0);
							}

						} 
						else if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 204) 
						{
							CommonUtils.showDialog(m_context,getString(R.string.added_playlist),0);

						} 
						else if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 403) 
						{
							// A 403 shows a message only for watch later adds; for other adds it
							// shows none.
							if (PreWatchConstant.ADD_MESSAGE == 0) 
							{
								CommonUtils.showDialog(m_context,getString(R.string.already_added_watch_later),0);
							}
						} 
						else if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 500) 
						{
							CommonUtils.showDialog(m_context,m_context.getString(R.string.unable_to_communicate_with_server),0);

						} 
						else 
						{
							CommonUtils.showDialog(m_context,m_context.getString(R.string.sorry_please_try_again_),0);
						}
					} 
					else 
					{
						// A null response means the request never finished, so a general error is
						// shown.
						CommonUtils.showDialog(m_context,getString(R.string.subscribe_channel_error_msg),0);
					}
				} catch (CustomException p_e)
				{
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});
	}

	/**
	 * This method is used to call the channel detail activity.
	 * @param p_channelDetailVo : This will hold the channel detail Object.
	 */
	public void openChannelDetailActivity(ChannelDetailsVo p_channelDetailVo) 
	{

		try 
		{
			Intent m_intent = new Intent(m_context, ChannelDetailActivity.class);
			m_intent.putExtra("playListId", p_channelDetailVo.getPlayListId());
			if ((p_channelDetailVo.getSubscriptionParent() != null) && (p_channelDetailVo.getSubscriptionParent().toString().equalsIgnoreCase("subscription")))
			{
				m_intent.putExtra("channelId", p_channelDetailVo.getPlayListChannelId());
			} 
			else 
			{
				m_intent.putExtra("channelId", p_channelDetailVo.getChannelId());
			}

			m_intent.putExtra("subscriptionId", p_channelDetailVo.getSubscriptionId());
			m_intent.putExtra("profilePic", p_channelDetailVo.getProfileImage());
			m_intent.putExtra("channelTitle", p_channelDetailVo.getChannelTitle());
			m_intent.putExtra("totalViews", p_channelDetailVo.getTotalViews());
			m_intent.putExtra("totalSubscribers", p_channelDetailVo.getTotalSubscribers());
			m_intent.putExtra("totalVideos", p_channelDetailVo.getTotalVideos());
			
			if (p_channelDetailVo.isUserSubscribeForChannel()) 
			{
				m_intent.putExtra("isUserSubscribeForChannel", "yes");
			} 
			else 
			{
				m_intent.putExtra("isUserSubscribeForChannel", "no");
			}
			startActivity(m_intent);
		} catch (Throwable p_e) 
		{
			CustomLogHandler.printErrorlog(p_e);
		}

	}

	/**
	 * Builds the popup window with the search filters.
	 * @param p_context : The context.
	 * @return the popup window.
	 * */
	public PopupWindow getPopupWindow(final Context p_context) 
	{

        @SuppressWarnings("deprecation")
		final PopupWindow popupWindow = new PopupWindow(p_context);

        final LayoutInflater m_inflater = LayoutInflater.from(p_context);
		final View m_view = m_inflater.inflate(R.layout.search_filter_list_layout,null);
		final ActionBar.LayoutParams m_layoutParams = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		m_view.setLayoutParams(m_layoutParams);

		final ListView m_lvVideoFilter = (ListView) m_view.findViewById(R.id.sfll_lvVideoFilter);

		final SearchFilterAdapter m_searchFilterAdapter = new SearchFilterAdapter(p_context,PreWatchConstant.SEARCH_FILTER_TYPE);

		m_lvVideoFilter.setAdapter(m_searchFilterAdapter);
		
		m_view.setBackgroundColor(android.R.drawable.menuitem_background);
		popupWindow.setFocusable(true);
		popupWindow.setWidth(p_context.getResources().getDimensionPixelSize(R.dimen.popup_window_width));
		 popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		 
		Button m_btnDone = (Button) m_view.findViewById(R.id.sfl_btnDone);
		m_btnDone.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
								
				try
				{
					// A filtered search runs only when at least one filter is chosen; otherwise a
					// prompt is shown.
					if(PreWatchConstant.SEARCH_FILTER_HM!=null && PreWatchConstant.SEARCH_FILTER_HM.size()>0)
					{
						PreWatchConstant.IS_SAME_FILTER = true;
						// The old results are cleared first, since onChange adds to the full list.
						resetSearch();
						CommonUtils.ShowProgressDialog(m_context);
						m_webServiceCaller = new WebServiceCaller(generateQuery(),
								SearchDetailActivity.this, 
								212, 
								m_context,m_searchType);
						m_webServiceCaller.call();
						
						
					}
					else
					{
						CommonUtils.showDialog(m_context,getResources().getString(R.string.filter_selection), 0);
					}
				
				} 
				catch (Exception p_e)
				{
					
					p_e.printStackTrace();
					CustomLogHandler.printErrorlog(p_e);
				}					
				// The popup closes whatever the outcome, including after an error.
				popupWindow.dismiss();

			
				
			}
		});
        popupWindow.setContentView(m_view);

        
        return popupWindow;
    }
	
	public void resetSearch()
	{
		PreWatchConstant.M_HOLDERCOUNTER = 0;
		// Needs onCreateOptionsMenu to have run; m_tvCounter and m_menu are null before it.
		m_tvCounter.setText(String.valueOf(PreWatchConstant.M_HOLDERCOUNTER));
		PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
		
		MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
		m_menuItem.setVisible(false);

		m_alVideoFeedListAll.clear();
		m_alFeedlist.clear();
		m_lvVideoList.setSelection(0);

	}
	
	/**
	 * Clears results and filters but leaves the preview selection and badge as they are.
	 */
	public void resetSearchWithFilter()
	{
		
		m_alVideoFeedListAll.clear();
		m_alFeedlist.clear();
		m_lvVideoList.setSelection(0);
		PreWatchConstant.SEARCH_FILTER_HM.clear();
		m_lvVideoList.setVisibility(View.VISIBLE);
		m_noSearch.setVisibility(View.GONE);

	}
	
	
	private String generateQuery()
	{
		
		// Each filter becomes "&key=value"; for example type=video and order=date give
		// "&type=video&order=date" added to the search URL.
		String m_query="";

		Iterator<Entry<String, String>> it = PreWatchConstant.SEARCH_FILTER_HM.entrySet().iterator();
		 while (it.hasNext()) 
		 {
		        Map.Entry<String, String> pairs = it.next();
		        m_query = m_query+ "&"+pairs.getKey()+"="+pairs.getValue();
		 }
		 
		    return searchVideoUrl(m_txtToSearch, m_searchType) + m_query;
	}
	/**
	 * Description  : This will be used to clear the selected search previews */
	public void clearPreview() {

		// unselect all previews and hide the preview badge
		try
		{
			// Unselects each video so the adapter stops showing checks, then hides the badge and
			// clears the shared selection.
			if (m_alVideoFeedListAll != null) {
				for (int m_i = 0; m_i < m_alVideoFeedListAll.size(); m_i++)
				{
					m_alVideoFeedListAll.get(m_i).setSelectedForPreview(false);
				}
			    m_menu.findItem(R.id.sdm_mnPreview).setVisible(false);
			    PreWatchConstant.M_HOLDERCOUNTER = 0;
			    PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
			    PreWatchConstant.PREVIEW_DRAWER_FLAG=0;
			    if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
				PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
			    // m_videofeedbaseAdapter exists only after a video result; in other modes this
			    // throws and the catch absorbs it.
			    m_videofeedbaseAdapter.notifyDataSetChanged(m_alVideoFeedListAll);
			    m_lvVideoList.setSelection(m_nLastIndex);
			    
			}

		} catch (Throwable p_throwable) {
			p_throwable.printStackTrace();
		}

	}

	/**
	 * This will be used to get the search listUrl
	 * @param p_searchText : Requested search string.
	 * @param p_source : Requested type.
	 * @return string url
	 * */
	private String searchVideoUrl(String p_searchText, String p_source)
	{
		// Stays null if building the URL fails; callers send it unchecked.
		String url = null;
		String q;
		try 
		{
			// URLEncoder.encode throws on a null search text, so without a "textToSearch" extra
			// this method returns null.
			q = URLEncoder.encode(p_searchText, "UTF-8");
			m_locale = CommonUtils.getRegionCode(m_context);
			// The category filter is added only for video searches started with a
			// "searchCategoryid" extra. The == test compares references; it holds because
			// m_searchType is only given string literals here.
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getString("searchCategoryid") != null
					&& getIntent().getExtras().getString("searchCategoryid").toString().length() > 0
					&& m_searchType == "video") 
			{
				
				url = "https://www.googleapis.com/youtube/v3/search"
						+ "?part=id,snippet"
						+ "&maxResults="+ "20" 
						+ "&key=YOUR_API_KEY" + "&regionCode=" + m_locale
						+ "&q=" + q 
						+ "&type="+ p_source
						+ "&videoCategoryId="+ getIntent().getExtras().getString("searchCategoryid");
				
			} else {

				url = "https://www.googleapis.com/youtube/v3/search"
						+ "?part=id,snippet"
						+ "&maxResults="	+ "20"
						+ "&key=YOUR_API_KEY" 
						+ "&regionCode=" + m_locale
						+ "&q=" + q 
						+ "&type=" + p_source;

			}

		} 
		catch (Exception p_e) 
		{
			p_e.printStackTrace();
		}
		return url;
		
	}
	/**
	 * This will be used to set up the custom action bar
	 * @param p_icon : Requested icon image id.
	 * */
	public void setMainScreenActionBar(int p_icon) 
	{


		final LayoutInflater m_inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final ActionBar m_actionBar = getSupportActionBar();
		final View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
		final ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// A new custom title view is inflated on each call, replacing the old one; only the icon
		// changes between search types.
		m_actionBar.setCustomView(m_viewActionBar, m_params);

		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		m_actionBar.setIcon(p_icon);



	}

	
}
