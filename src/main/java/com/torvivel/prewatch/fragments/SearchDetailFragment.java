/*
 * Shows YouTube Data API search results for the text passed in the fragment arguments. The user
 * switches between video, channel and playlist results from the action bar list and can narrow
 * them with a filter popup. Each search request goes through WebServiceCaller with request code
 * 212, and the parsed CategoryVo comes back through onChange, which posts to the main-thread
 * handler, appends the page to an accumulated list and rebuilds the adapter for the current result
 * type. Scrolling to the bottom asks for the next page with the stored page token. The result
 * type, filters and several UI flags are shared with other screens through static fields of
 * PreWatchConstant, and SEARCH_FILTER_HM adds extra query parameters to the paging and
 * filter-popup requests.
 */
package com.torvivel.prewatch.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ChannelDetailsVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Passes itself as the handler to every WebServiceCaller it creates, so responses come back
 * through the two onChange overloads below.
 */
public class SearchDetailFragment extends Fragment implements ClearActivityObjectListner, PWHandler
{

    private static final String TAG = SearchDetailFragment.class.getSimpleName();

    /*Instance Variable*/
    private Menu m_menu;

    /*Widgets*/
    private ListView m_lvVideoList;
    TextView m_noSearch;
    /**
     * Row popup view, inflated again on each video response and handed with m_popupWindow to
     * FeedListAdapter; m_popupWindow itself is built only once and is dismissed whenever the list
     * scrolls.
     */
    View m_vPopupView;
    /**
     * m_popWindowOnAction holds the filter popup opened from the overflow "more" item.
     */
    PopupWindow m_popupWindow,m_popWindowOnAction;

    /*Other Class Object*/
    private View m_vView;
    String m_searchString;
    /**
     * First visible row from the last scroll event; each adapter rebuild returns the list to this
     * row, so appending a page does not jump back to the top.
     */
    private int m_nLastIndex;
    /**
     * Starts as the device country, but each URL builder overwrites it with
     * CommonUtils.getRegionCode before use.
     */
    private String m_locale;
    /**
     * Category used by the popular-videos chart request; getCategoryUrl reads this field, so
     * changeCategory sets it before loading.
     */
    private String m_videoCategoryId;
    /**
     * Each response that carries a next-page token sets m_totalPages to its results-per-page value
     * and m_currentPage back to 1. onScroll asks for another page only while m_currentPage is
     * below m_totalPages. Example: a response with 20 results per page gives 1 < 20, so the next
     * bottom scroll raises the page to 2 and sends the token.
     */
    private int m_currentPage = 1, m_totalPages = 0;
    /**
     * m_alFeedlist holds only the latest page from a response. m_alVideoFeedListAll collects
     * shallow copies of every page since the last reset and backs whichever adapter is shown.
     * m_alPreviewFeedList is rebuilt from the preview map each time the preview item is tapped.
     */
    private ArrayList<ItemsVo> m_alPreviewFeedList, m_alFeedlist = new ArrayList<ItemsVo>(), m_alVideoFeedListAll;
    private String m_AccountId;
    /**
     * Set when a bottom scroll qualifies for paging and cleared only when a response carries a
     * next-page token. A last page without a token therefore leaves it set, and load() stops
     * asking for more.
     */
    private boolean m_isListLoading = false;
    private Context m_context = null;
    /**
     * Next-page token from the latest response that had one; the paging URL sends it as pageToken.
     */
    private String m_token;

    private FeedListAdapter m_videofeedbaseAdapter = null;
    LayoutInflater m_layoutInflater;

    private ActionBar m_actionbar;
    /**
     * Search text from the "textToSearch" argument; it stays null when the fragment has no
     * arguments.
     */
    private String m_txtToSearch;
    /**
     * Current result type: "video", "channel" or "playlist". It is sent as the API type parameter
     * and also read by onChange to pick a display branch, so the branch follows the type selected
     * when the response arrives.
     */
    private String m_searchType;
    private WebServiceCaller m_webServiceCaller;
    /**
     * Created in onCreate, which runs before any request is sent; both onChange overloads post
     * their UI work to it.
     */
    private Handler m_handler;
    ColorDrawable m_dividerColor;

    ChannelDetailsVo m_channelDetailVo= new ChannelDetailsVo();

    /**
     * Becomes true on the first scroll event and stays true; each FeedListAdapter built here
     * receives it.
     */
    private boolean m_catCheck=false;

    @Override
    public void onActivityCreated(final Bundle p_savedInstanceState)
    {
        super.onActivityCreated(p_savedInstanceState);
        // Hides the soft keyboard against this fragment's window. getView() is non-null here
        // because onCreateView always returns an inflated view.
        InputMethodManager m_inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        m_inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Inflates the result list, wires the paging scroll listener and the action bar list
     * navigation, and returns the view. No request is sent directly from this method; fresh
     * searches start from the navigation listener.
     */
    @Override
    public View onCreateView(final LayoutInflater p_inflater, final ViewGroup p_container, final Bundle p_savedInstanceState)
    {

        m_context = getActivity();
        m_vView = p_inflater.inflate(R.layout.search_videolist_layout, p_container, false);

        m_layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The cast requires the host to be an ActionBarActivity.
        m_actionbar = ((ActionBarActivity) getActivity()).getSupportActionBar();

        m_lvVideoList = (ListView) m_vView.findViewById(R.id.svl_lvVideoList);

        m_noSearch= (TextView) m_vView.findViewById(R.id.svl_tvNoPreview);

        m_lvVideoList.setLongClickable(false);

        m_lvVideoList.setDivider(null);

        // A recreated view starts with empty result lists.
        m_alFeedlist = new ArrayList<ItemsVo>();
        m_alVideoFeedListAll = new ArrayList<ItemsVo>();
        m_locale = m_context.getResources().getConfiguration().locale.getCountry();


        // List navigation shows SearchOptionAdapter's entries in the action bar; positions 0, 1
        // and 2 map to video, channel and playlist in the listener below.
        m_actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        m_actionbar.setDisplayHomeAsUpEnabled(true);
        SearchOptionAdapter m_adapter = new SearchOptionAdapter(m_context);
        m_dividerColor=new ColorDrawable(getActivity().getResources().getColor(R.color.black_bg));

        if(getArguments() != null)
        {
            m_txtToSearch = getArguments().getString("textToSearch");
        }

        PreWatchConstant.GET_CATEGORY_DATA = true;
        m_videoCategoryId = "1";
        // With m_totalPages at 0, a bottom scroll before any tokened response fails the page check
        // and sends nothing, though it still sets m_isListLoading until a tokened response clears
        // it.
        m_totalPages = 0;

        m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView p_view, int p_scrollState)
            {
                // Each scroll state change and each scroll dismisses the row popup and resets the
                // shared SHARE_IMAGE_FLAG, so the popup does not stay over a row that has moved.
                if(m_popupWindow!=null)
                {
                    m_popupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
            }

            @Override
            public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount)
            {
                m_catCheck = true;
                m_nLastIndex = p_firstVisibleItem;
                if(m_popupWindow!=null)
                {
                    m_popupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
                // Paging path: load() confirms the last row is fully on screen and no page is
                // pending, then the page counter check decides whether a request is sent.
                if (load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount))
                {
                    m_isListLoading = true;
                    if (m_currentPage < m_totalPages)
                    {
                        m_currentPage = m_currentPage + 1;
                        try
                        {
                            // Page URL: the base search URL for the same text and type, then the
                            // stored token, then each filter entry as &key=value in the map's
                            // iteration order. Example: token T and filter {order=date} give
                            // ...&type=video&pageToken=T&order=date.
                            String m_searchUrl = searchVideoUrl(m_txtToSearch, m_searchType) + "&pageToken=" +m_token;
                            //Add the hashmap query and make url
                            Iterator<Map.Entry<String, String>> m_iterator = PreWatchConstant.SEARCH_FILTER_HM.entrySet().iterator();
                            while (m_iterator.hasNext())
                            {
                                Map.Entry<String, String> m_pairs = m_iterator.next();
                                m_searchUrl = m_searchUrl+"&"+m_pairs.getKey()+"="+m_pairs.getValue();

                            }
                            CommonUtils.ShowProgressDialog(m_context);
                            // Uses the same request code and type as a fresh search, so onChange
                            // appends the page to the same accumulated list.
                            m_webServiceCaller = new WebServiceCaller(m_searchUrl, SearchDetailFragment.this, 212, m_context,m_searchType);
                            m_webServiceCaller.call();
                        }
                        catch (Exception p_e)
                        {
                            CustomLogHandler.printErrorlog(p_e);
                        }
                    }
                }
            }
        });

        try
        {
            // Default type until a navigation entry is selected.
            m_searchType="video";
        }
        catch (Exception p_e)
        {
            CustomLogHandler.printErrorlog(p_e);
        }

        m_actionbar.setListNavigationCallbacks(m_adapter, new ActionBar.OnNavigationListener()
        {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId)
            {
                if(m_menu != null)
                {
                    // Switching type hides the preview item, since the queued preview only applies
                    // to video rows.
                    MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
                    m_menuItem.setVisible(false);
                }
                // getPopupWindow reads this shared index to build the filter list for the current
                // type.
                PreWatchConstant.SEARCH_FILTER_TYPE = itemPosition;
                if (itemPosition == 0)
                {
                    // Clears the accumulated lists and the filters; IS_SAME_FILTER is false here
                    // and is set to true by the filter Done button.
                    resetSearchWithFilter();
                    PreWatchConstant.IS_SAME_FILTER = false;
                    m_searchType = "video";
                }
                if (itemPosition == 1)
                {
                    PreWatchConstant.IS_SAME_FILTER = false;
                    resetSearchWithFilter();
                    // onCreateOptionsMenu reads this flag and keeps the preview item hidden while
                    // it is 0.
                    PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
                    m_searchType = "channel";
                }

                if (itemPosition == 2)
                {
                    PreWatchConstant.IS_SAME_FILTER = false;
                    resetSearchWithFilter();
                    PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
                    PreWatchConstant.VIDEO_PLAYER_TYPE = 1;
                    PreWatchConstant.IS_PLAYLIST_FROM_CHANNELS = true;
                    m_searchType = "playlist";
                }
                    // The unfiltered request below uses only the base URL, so any filters left in
                    // the shared map are dropped first.
                    if (PreWatchConstant.SEARCH_FILTER_HM != null)
                        PreWatchConstant.SEARCH_FILTER_HM.clear();
                    // This listener is the only caller of getSearchResultsWS in this class, so
                    // each fresh unfiltered search starts from a navigation selection.
                    getSearchResultsWS(m_searchType, m_txtToSearch);

                // Returning false reports the selection as not consumed.
                return false;
            }


        });

        return m_vView;
    }

    @Override
    public void onResume()
    {
        // Set on every resume, before the framework's own resume runs.
        PreWatchConstant.ADD_WATCH_LATER_VALUE = 3;
        super.onResume();
        // Rebuilds the list adapter on each resume and restores the last scroll row.
        clearPreview();
    }

    /**
     * Sends the first page of a search with no filters and no token; onChange dismisses the
     * progress dialog shown here.
     */
    public void getSearchResultsWS(String p_searchType, String p_searchText)
    {
        try
        {
            CommonUtils.ShowProgressDialog(m_context);
            m_webServiceCaller = new WebServiceCaller(searchVideoUrl(p_searchText, p_searchType), this, 212, m_context,p_searchType);
            m_webServiceCaller.call();
        }
        catch (Exception p_e)
        {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    @Override
    public void onCreate(final Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        // Needed for the framework to call onCreateOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true);
        m_handler = new Handler();
    }

    /* Method to inflate optionMenu */
    @Override
    public void onCreateOptionsMenu(final Menu p_menu, final MenuInflater p_inflater)
    {
        p_inflater.inflate(R.menu.drawer_menu, p_menu);
         m_menu = p_menu;
        // Kept in m_menu so the navigation listener can hide the preview item later.
        MenuItem m_menuItem = m_menu.findItem(R.id.sdm_mnPreview);
        // The preview item is shown only while the shared PREVIEW_DRAWER_FLAG is 1.
        if(PreWatchConstant.PREVIEW_DRAWER_FLAG == 1)
            m_menuItem.setVisible(true);
        else
            m_menuItem.setVisible(false);
        super.onCreateOptionsMenu(p_menu, p_inflater);
    }

    /* Action performed on optionsMenu click */
    @Override
    public boolean onOptionsItemSelected(final MenuItem p_item)
    {
        // Getting the list of videos selected for preview.
        if (p_item.getItemId() == R.id.sdm_mnPreview && PreWatchConstant.FEED_PREVIEW_HMLIST != null && PreWatchConstant.FEED_PREVIEW_HMLIST.size() > 0)
        {
            // Collects every queued preview item from the shared map, in the map's iteration
            // order.
            m_alPreviewFeedList = new ArrayList<ItemsVo>();
            final Iterator<Map.Entry<String, ItemsVo>> m_iterator = PreWatchConstant.FEED_PREVIEW_HMLIST.entrySet().iterator();
            while (m_iterator.hasNext())
            {
                final Map.Entry<String, ItemsVo> m_hmPairs = m_iterator.next();
                m_alPreviewFeedList.add(m_hmPairs.getValue());
            }
            PreWatchConstant.FEED_PREVIEW_FLAG = 1;

            // Started through the host activity with request code 9, so the result goes to the
            // activity's onActivityResult rather than to this fragment.
            final Intent m_intent = new Intent(m_context, VideoPreviewListActivity.class);
            m_intent.putExtra("previewList", m_alPreviewFeedList);
            ((Activity) m_context).startActivityForResult(m_intent, 9);
        }

        // The preview branch above does not return, so after it the call still reaches
        // super.onOptionsItemSelected.
        if(p_item.getItemId() == R.id.sdm_mnMore)
        {
            View m_menuItemView = getActivity().findViewById(R.id.sdm_mnMore);
            m_popWindowOnAction = getPopupWindow(m_context);
            // Opens below the overflow item's view, shifted 5 pixels left.
            m_popWindowOnAction.showAsDropDown(m_menuItemView,-5,0);
            // generateQuery builds the Done request from this map, which is emptied each time the
            // popup opens.
            PreWatchConstant.SEARCH_FILTER_HM.clear();
            return true;
        }
        return super.onOptionsItemSelected(p_item);
    }

    /**
     * Does nothing unless the "isSession" preference is true. Otherwise it sends the id of the
     * item at p_videoPosition together with the playlist id saved under
     * "accountTokenWatchLaterVideo", using request code 221. The position indexes m_alFeedlist,
     * which holds only the latest page.
     */
    public void getPlayListWatchLater(int p_videoPosition)
    {
        if (CommonUtils.getBooleanPref(m_context, "isSession", false))
        {
            try
            {
                CommonUtils.ShowProgressDialog(m_context);
                m_webServiceCaller = new WebServiceCaller("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY", CommonUtils.getStringPref(m_context, "accountTokenWatchLaterVideo", null), 
                		m_alFeedlist.get(p_videoPosition).getId(), this, 221, m_context);
                m_webServiceCaller.call();
            }
            catch (Exception p_e)
            {
                CustomLogHandler.printErrorlog(p_e);
            }
        }
    }

    @Override
    public void onChange(final CategoryVo p_response, final CustomException p_e)
    {
        // Response handling is posted to m_handler so the list and views are touched on the thread
        // that created the fragment.
        m_handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    // The cast requires the host activity to be a PrewatchDrawerActivity.
                    if (SearchDetailFragment.this.getActivity()!=null && (PrewatchDrawerActivity) SearchDetailFragment.this.getActivity()!=null)
                    {
                        ((PrewatchDrawerActivity) SearchDetailFragment.this.getActivity()).closeDrawer();
                    }
                    // Closes the dialog shown when the request was sent.
                    ActivityHelper.dismissProgressDialog();
                    // Branches on the type selected now, not the type sent with the request.
                    if(m_searchType != null && m_searchType.equalsIgnoreCase("video"))
                    {
                    m_vPopupView = m_layoutInflater.inflate(R.layout.watch_later_popup_listview__layout, null);
                    // The popup window is created once and then reused for every later response.
                    if (m_popupWindow == null)
                        m_popupWindow = new PopupWindow(m_vPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (p_response != null && p_response.getItemsList() != null && p_response.getItemsList().size()>0)
                    {

                        // Only a response with a next-page token updates the paging state; a
                        // response without one leaves m_isListLoading as it was.
                        if (p_response.getNextpagetoken() != null)
                        {

                            m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
                            m_token = p_response.getNextpagetoken();
                            m_currentPage = 1;
                            m_isListLoading = false;
                        }

                            //Adding data in list if scroll is done
                            m_alFeedlist = p_response.getItemsList();
                            m_lvVideoList.setVisibility(View.VISIBLE);
                            m_noSearch.setVisibility(View.GONE);

                            // clone() makes a shallow copy, so the accumulated list shares the
                            // item objects with the page but not the page list itself.
                            m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
                            // A new adapter over the accumulated list is built for each response
                            // instead of notifying the old one.
                            m_videofeedbaseAdapter = new FeedListAdapter(m_context, m_alVideoFeedListAll, m_vPopupView, m_popupWindow, m_menu,m_catCheck);
                            m_lvVideoList.setDividerHeight(0);
                            m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
                            m_videofeedbaseAdapter.notifyDataSetChanged();
                            // Returns to the row the user was at before the page was appended.
                            m_lvVideoList.setSelection(m_nLastIndex);
                    }
                    else
                    {
                        // A null or empty response hides the list and shows the no-results text;
                        // the accumulated rows stay in memory.
                        m_lvVideoList.setVisibility(View.GONE);
                        m_noSearch.setVisibility(View.VISIBLE);
                    }
                    }
                    else if("channel".equalsIgnoreCase(m_searchType))
                    {
                        if (p_response != null && p_response.getItemsList() != null && p_response.getItemsList().size()>0)
                        {

                            if (p_response.getNextpagetoken() != null)
                            {

                                m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
                                m_token = p_response.getNextpagetoken();
                                m_currentPage = 1;
                                m_isListLoading = false;
                            }
                            m_alFeedlist = p_response.getItemsList();
                            m_lvVideoList.setVisibility(View.VISIBLE);
                            m_noSearch.setVisibility(View.GONE);
                        m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
                        // Channel rows share m_alVideoFeedListAll with the other types, so a type
                        // switch must clear it first, which the navigation listener does.
                        SubCategoryCustomAdapterActivity m_videoSubCategoryAdapter = new SubCategoryCustomAdapterActivity(m_context,m_alVideoFeedListAll,0);

                            // Channel and playlist rows use a 10-pixel black divider, while the
                            // video branch sets the divider height to 0.
                            m_lvVideoList.setDivider(m_dividerColor);
                        m_lvVideoList.setDividerHeight(10);
                            m_lvVideoList.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_bg));

                        m_lvVideoList.setAdapter(m_videoSubCategoryAdapter);
                        m_lvVideoList.setSelection(m_nLastIndex);
                        // The click listener is replaced on each channel response and reads the
                        // accumulated list at the tapped position.
                        m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id)
                        {
                            // A fresh value object is built for each tap, so details from an
                            // earlier channel do not carry over.
                            m_channelDetailVo = new ChannelDetailsVo();
                            m_channelDetailVo.setChannelId(m_alVideoFeedListAll.get(p_position).getId());
                            if(m_alVideoFeedListAll.get(p_position).getSnippet().getResource()!=null)
                                m_channelDetailVo.setPlayListChannelId(m_alVideoFeedListAll.get(p_position).getSnippet().getResource().getChannelId());
                            if (m_alVideoFeedListAll != null && !m_alVideoFeedListAll.isEmpty())
                            {
                                if (m_alVideoFeedListAll.get(p_position) != null)
                                {
                                    // The uploads playlist id is copied only when the item has
                                    // content details.
                                    if(m_alVideoFeedListAll.get(p_position).getContentdetails()!=null)
                                        m_channelDetailVo.setPlayListId(m_alVideoFeedListAll.get(p_position).getContentdetails().getRelatedplaylistVo().getUploads().toString());

                                    if(m_alVideoFeedListAll.get(p_position).getSnippet()!=null)
                                    {
                                        m_channelDetailVo.setProfileImage(CommonUtils.getProfileThumbnail(m_alVideoFeedListAll.get(p_position).getSnippet().getThumbnail()));
                                        m_channelDetailVo.setChannelTitle(m_alVideoFeedListAll.get(p_position).getSnippet().getTitle());
                                    }

                                    if(m_alVideoFeedListAll.get(p_position).getStatistics()!=null)
                                    {
                                        m_channelDetailVo.setTotalSubscribers(m_alVideoFeedListAll.get(p_position).getStatistics().getSubscriberCount());
                                        m_channelDetailVo.setTotalVideos(m_alVideoFeedListAll.get(p_position).getStatistics().getVideoCount());
                                        m_channelDetailVo.setTotalViews(m_alVideoFeedListAll.get(p_position).getStatistics().getViewCount());
                                    }

                                }
                    
                                    // Search results never carry subscription state, so the detail
                                    // screen receives "no".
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
                    }
                    else if("playlist".equalsIgnoreCase(m_searchType))
                    {
                        if (p_response != null && p_response.getItemsList() != null && p_response.getItemsList().size()>0)
                        {

                            if (p_response.getNextpagetoken() != null)
                            {

                                m_totalPages = Integer.valueOf(p_response.getPageInfoVo().getResultsperpage());
                                m_token = p_response.getNextpagetoken();
                                m_currentPage = 1;
                                m_isListLoading = false;
                            }
                            m_alFeedlist = p_response.getItemsList();
                            m_lvVideoList.setVisibility(View.VISIBLE);
                            m_noSearch.setVisibility(View.GONE);
                        m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
                        VideoPlayListAdapter m_videoPlayListAdapter = new VideoPlayListAdapter(getActivity(), m_alVideoFeedListAll);
                            m_lvVideoList.setDivider(m_dividerColor);
                        m_lvVideoList.setDividerHeight(10);
                        m_lvVideoList.setAdapter(m_videoPlayListAdapter);
                        m_lvVideoList.setSelection(m_nLastIndex);
                        m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id)
                        {
                            // A playlist with zero items shows a dialog instead of opening the
                            // detail screen.
                            if(m_alVideoFeedListAll.get(p_position).getContentdetails().getM_itemCount() == 0)
                            {
                                CommonUtils.showDialog(m_context, getActivity().getString(R.string.no_videos_available_in_this_playlist), 0);
                            }
                            else
                            {
                                Intent m_intent = new Intent(m_context, VideoPlayListDetailActivity.class);
                                m_intent.putExtra("usersPlayListId", m_alVideoFeedListAll.get(p_position).getId());
                                // The whole accumulated playlist list is passed along with the
                                // tapped playlist's id.
                                m_intent.putExtra("PLAYLIST_VIDEOS",m_alVideoFeedListAll);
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
                catch (CustomException p_e)
                {
                    CustomLogHandler.printErrorlog(p_e);
                }
            }
        });

    }//end of onChange

    /**
     * Decides whether a bottom scroll should fetch the next page. Example: first 10, visible 5,
     * total 15 makes the last row visible; if that row's bottom is within the list height, the
     * result is true, provided an adapter is set and no page is pending.
     */
    protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        boolean m_isLast = false;

        m_isLast = ((firstVisibleItem + visibleItemCount) == totalItemCount);

        boolean m_isScrolling = false;
        // The child index is relative to the first visible row, so visibleItemCount - 1 is the
        // last row on screen.
        if (m_isLast && m_lvVideoList.getChildAt(visibleItemCount - 1) != null)
        {

            // Requires the last row to be fully drawn, not just partly visible.
            if (m_lvVideoList.getChildAt(visibleItemCount - 1).getBottom() <= m_lvVideoList.getHeight())
            {
                m_isScrolling = true;
            }
            else
            {
                m_isScrolling = false;
            }
        }

        return (m_lvVideoList.getAdapter() != null && m_isLast && m_isScrolling && !m_isListLoading);
    }

    /**
     * The category in the URL comes from m_videoCategoryId; the only caller here passes that same
     * field. The request asks for the 20 most popular videos in the region.
     */
    private String getCategoryUrl(String p_categoryId)
    {
        m_locale = CommonUtils.getRegionCode(m_context);
        String m_url = String
                .format("https://www.googleapis.com/youtube/v3/videos?part=id,snippet,contentDetails,statistics&chart=mostPopular&maxResults=20&regionCode=" + m_locale + "&videoCategoryId=" + m_videoCategoryId + "&key="
                        + "YOUR_API_KEY", p_categoryId);
        return m_url;
    }

    /**
     * The account playlist id is sent as playlistId, with 20 results per request.
     */
    private String getFavoritesUrl(String p_accountId)
    {
        m_locale = CommonUtils.getRegionCode(m_context);
        String m_url = String.format("https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20" + "&key=" + "YOUR_API_KEY" + "&playlistId=" + p_accountId + "&regionCode="
                + m_locale);
        return m_url;
    }

    public void loadfirstCategorydata()
    {
        try
        {
            CommonUtils.ShowProgressDialog(m_context);
            // Request code 12 marks a category chart load, unlike the 212 used by searches.
            m_webServiceCaller = new WebServiceCaller(getCategoryUrl(m_videoCategoryId), this, 12, m_context);
            m_webServiceCaller.call();
        }
        catch (Exception p_e)
        {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * The title is not used; it sets the id and delegates.
     */
    public void changeCategory(String p_categoryId, String p_categoryTitle)
    {
        m_videoCategoryId = p_categoryId.toString();
        changeCategory(p_categoryId);
    }

    public void changeCategory(String p_categoryId)
    {
        m_videoCategoryId = p_categoryId.toString();
        if (m_alVideoFeedListAll != null)
        {
            // Clears the old rows before loading, so the new category does not append to them.
            m_alVideoFeedListAll.clear();
            m_lvVideoList.setSelection(0);
        }
        // A detached fragment has no usable context, so the load is skipped and only logged.
        if (isAdded())
        {
            loadfirstCategorydata();
        }
        else
        {
            Log.e(TAG, "Fragment is not attached to activity");
        }
    }

    /**
     * Loads the first page of one of the account's playlists, reading its id from a per-tab
     * preference.
     */
    public void loadFavoritesdata(int p_accountTabType)
    {
        String m_myAccountId;
        try
        {
            // The tab type is passed as the request code, so the response handler can tell the
            // tabs apart. Any value outside 0 to 4 does nothing.
            if (p_accountTabType == 0)
            {
                m_myAccountId = CommonUtils.getStringPref(m_context, "accountTokenFavVideo", "");
                CommonUtils.ShowProgressDialog(m_context);
                m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(m_myAccountId), this, 0, m_context);
                m_webServiceCaller.call();
            }
            else if (p_accountTabType == 1)
            {
                m_myAccountId = CommonUtils.getStringPref(m_context, "accountTokenUploadVideo", "");
                CommonUtils.ShowProgressDialog(m_context);
                m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(m_myAccountId), this, 1, m_context);
                m_webServiceCaller.call();
            }
            else if (p_accountTabType == 2)
            {
                m_myAccountId = CommonUtils.getStringPref(m_context, "accountTokenLikedVideo", "");
                CommonUtils.ShowProgressDialog(m_context);
                m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(m_myAccountId), this, 2, m_context);
                m_webServiceCaller.call();
            }
            else if (p_accountTabType == 3)
            {
                m_myAccountId = CommonUtils.getStringPref(m_context, "accountTokenWatchLaterVideo", "");
                CommonUtils.ShowProgressDialog(m_context);
                m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(m_myAccountId), this, 3, m_context);
                m_webServiceCaller.call();
            }
            else if (p_accountTabType == 4)
            {
                m_myAccountId = CommonUtils.getStringPref(m_context, "accountTokenHistoryVideo", "");
                CommonUtils.ShowProgressDialog(m_context);
                m_webServiceCaller = new WebServiceCaller(getFavoritesUrl(m_myAccountId), this, 4, m_context);
                m_webServiceCaller.call();
            }
        }
        catch (Exception p_e)
        {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    // Method to clear objects after onDestroy
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After this runs, callbacks still posted to m_handler see null fields, such as
        // m_searchType (so they match no result type) and m_context.
        clearView();
    }

    @Override
    public void clearView()
    {
        // Drops references and resets paging state. m_alVideoFeedListAll, m_lvVideoList, m_menu
        // and m_handler are left as they are, so already posted callbacks can still run.
        m_vView = null;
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
    }

    //Method to manage response
    @Override
    public void onChange(final HttpResponse p_httpResponse, final CustomException p_e)
    {
        m_handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ActivityHelper.dismissProgressDialog();
                    if (p_httpResponse != null)
                    {
                        // On 200, ADD_MESSAGE 0, 1 and 2 pick the watch-later, favourites and
                        // playlist messages; any other value shows nothing.
                        if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 200)
                        {
                            if (PreWatchConstant.ADD_MESSAGE == 0)
                            {
                                CommonUtils.showDialog(m_context, getString(R.string.added_watch_later), 0);
                            }
                            else if (PreWatchConstant.ADD_MESSAGE == 1)
                            {
                                CommonUtils.showDialog(m_context, getString(R.string.added_fav), 0);
                            }
                            else if (PreWatchConstant.ADD_MESSAGE == 2)
                            {
                                CommonUtils.showDialog(m_context, getString(R.string.added_playlist), 0);
                            }
                        }
                        else if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 204)
                        {
                            CommonUtils.showDialog(m_context, getString(R.string.added_playlist), 0);
                        }
                        else if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 403)
                        {
                            if (PreWatchConstant.ADD_MESSAGE == 0)
                            {
                                CommonUtils.showDialog(m_context, getString(R.string.already_added_watch_later), 0);
                            }
                        }
                        else if (p_httpResponse.getStatusLine() != null && p_httpResponse.getStatusLine().getStatusCode() == 500)
                        {
                            CommonUtils.showDialog(m_context, getActivity().getString(R.string.unable_to_communicate_with_server), 0);
                        }
                        else
                        {
                            CommonUtils.showDialog(m_context, getActivity().getString(R.string.sorry_please_try_again_), 0);
                        }
                    }
                    else
                    {
                        // A null response falls back to the subscribe-channel error message.
                        CommonUtils.showDialog(m_context, getString(R.string.subscribe_channel_error_msg), 0);
                    }

                }
                catch (CustomException p_e)
                {
                    CustomLogHandler.printErrorlog(p_e);
                }
            }
        });
    }

    /**
     * Copies the channel details into extras and opens the channel detail screen.
     */
    public void openChannelDetailActivity(ChannelDetailsVo p_channelDetailsVo)
    {
        try
        {
            Intent m_intent = new Intent(m_context, ChannelDetailActivity.class);
            m_intent.putExtra("playListId", p_channelDetailsVo.getPlayListId());
            // When the value's subscription parent is "subscription" (any case), the channel id
            // comes from the playlist's channel instead of the item id.
            if(p_channelDetailsVo.getSubscriptionParent() != null && p_channelDetailsVo.getSubscriptionParent().toString().equalsIgnoreCase("subscription"))
                m_intent.putExtra("channelId",p_channelDetailsVo.getPlayListChannelId());
            else
                m_intent.putExtra("channelId",p_channelDetailsVo.getChannelId());
            m_intent.putExtra("subscriptionId", p_channelDetailsVo.getSubscriptionId());
            m_intent.putExtra("profilePic", p_channelDetailsVo.getProfileImage());
            m_intent.putExtra("channelTitle", p_channelDetailsVo.getChannelTitle());
            m_intent.putExtra("totalViews", p_channelDetailsVo.getTotalViews());
            m_intent.putExtra("totalSubscribers", p_channelDetailsVo.getTotalSubscribers());
            m_intent.putExtra("totalVideos", p_channelDetailsVo.getTotalVideos());
            // The subscribed state travels as the string "yes" or "no", not as a boolean.
            if (p_channelDetailsVo.isUserSubscribeForChannel())
                m_intent.putExtra("isUserSubscribeForChannel", "yes");
            else
                m_intent.putExtra("isUserSubscribeForChannel", "no");
            startActivity(m_intent);

        }
        catch (Throwable p_e)
        {
            // Any failure while building or starting the intent is only logged.
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * Builds a new filter popup on each call; its list adapter gets the current result type index.
     */
    public PopupWindow getPopupWindow(Context p_context)
    {
        //build the search filter popup
        final PopupWindow popupWindow = new PopupWindow(p_context);

        View m_view = LayoutInflater.from(p_context).inflate(R.layout.search_filter_list_layout, null);
        ActionBar.LayoutParams m_layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_view.setLayoutParams(m_layoutParams);
        ListView m_lvVideoFilter = (ListView) m_view.findViewById(R.id.sfll_lvVideoFilter);
        SearchFilterAdapter m_searchFilterAdapter = new SearchFilterAdapter(p_context, PreWatchConstant.SEARCH_FILTER_TYPE);
        m_lvVideoFilter.setAdapter(m_searchFilterAdapter);
        m_view.setBackgroundColor(android.R.drawable.menuitem_background);

        // Focusable so the popup receives input while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(p_context.getResources().getDimensionPixelSize(R.dimen.popup_window_width));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final Button m_btnDone = (Button) m_view.findViewById(R.id.sfl_btnDone);
        m_btnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Marks the search as filtered, clears the accumulated rows but keeps the
                    // filter map, then sends the filtered query.
                    PreWatchConstant.IS_SAME_FILTER = true;
                    resetSearch();
                    CommonUtils.ShowProgressDialog(m_context);
                    m_webServiceCaller = new WebServiceCaller(generateQuery(), SearchDetailFragment.this, 212, m_context, m_searchType);
                    m_webServiceCaller.call();
                }
                catch (Exception p_e)
                {
                    p_e.printStackTrace();
                    CustomLogHandler.printErrorlog(p_e);
                }
                // The popup closes even when sending the request failed.
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(m_view);
        return popupWindow;
    }

    /**
     * Clears the accumulated rows and the latest page but keeps the filters, for the Done button.
     */
    public void resetSearch()
    {
        m_alVideoFeedListAll.clear();
        m_alFeedlist.clear();
        m_lvVideoList.setSelection(0);

    }

    /**
     * Same as resetSearch but also empties the shared filter map, for a type switch.
     */
    public void resetSearchWithFilter()
    {
        m_alVideoFeedListAll.clear();
        m_alFeedlist.clear();
        m_lvVideoList.setSelection(0);
        PreWatchConstant.SEARCH_FILTER_HM.clear();

    }

    /**
     * Appends each filter entry to the base search URL. Example: filters {order=date,
     * videoDuration=short} give base + "&order=date&videoDuration=short", in the map's iteration
     * order.
     */
    private String generateQuery()
    {
        String m_query = "";
        //Add the hashmap query and make url
        Iterator<Map.Entry<String, String>> m_iterator = PreWatchConstant.SEARCH_FILTER_HM.entrySet().iterator();

        while (m_iterator.hasNext())
        {
            Map.Entry<String, String> m_pairs = m_iterator.next();

            m_query = m_query +"&"+ m_pairs.getKey() + "=" + m_pairs.getValue();
        }
        m_query = searchVideoUrl(m_txtToSearch,m_searchType) + m_query;
        return m_query;
    }

    /**
     * Reinstalls a FeedListAdapter over the accumulated list and returns to the last row; it uses
     * FeedListAdapter whatever the current result type is.
     */
    public void clearPreview() {
        try
        {
            if (m_alVideoFeedListAll != null)
            {
                m_videofeedbaseAdapter = new FeedListAdapter(m_context, m_alVideoFeedListAll, m_vPopupView, m_popupWindow, m_menu,true,m_catCheck);
                m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
                m_lvVideoList.setSelection(m_nLastIndex);
            }
        }
        catch (Throwable p_e)
        {
            // Any failure here is only printed, so a resume is never interrupted by it.
            p_e.printStackTrace();
        }
    }

    //Function to get url based on search string and source
    private String searchVideoUrl(String p_searchText, String p_source)
    {
        // Builds the first-page search URL from the text and type, adding videoCategoryId when the
        // arguments carry a non-empty "searchCategoryid".
        String m_q;
       String m_url = null;
        try
        {
            // Form encoding turns spaces into '+', so "cats dogs" is sent as q=cats+dogs.
            m_q = URLEncoder.encode(p_searchText, "UTF-8");
            m_locale = CommonUtils.getRegionCode(m_context);

            //add the video category id when one was passed in the arguments
            if (getArguments() != null && getArguments().getString("searchCategoryid") != null && getArguments().getString("searchCategoryid").toString().length() > 0)
                m_url = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=20" + "&key=" + "YOUR_API_KEY" + "&regionCode="
                        + m_locale + "&q=" + m_q + "&type=" + p_source + "&videoCategoryId=" + getArguments().getString("searchCategoryid");
            else
                m_url = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=20" + "&key=" + "YOUR_API_KEY" + "&regionCode="
                        + m_locale + "&q=" + m_q + "&type=" + p_source;
        }
        catch (Exception p_e)
        {
            // If building the URL fails, for example because the text cannot be encoded, the
            // exception is printed and the method returns null.
            p_e.printStackTrace();
        }
        return m_url;
    }

}
