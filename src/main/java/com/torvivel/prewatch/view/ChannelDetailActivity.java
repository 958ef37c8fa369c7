/*
 * Shows one channel's header (title, view, video and subscriber counts, picture) and three tabbed
 * lists fed by the YouTube Data API: the items of an uploads playlist, the channel's playlists,
 * and its activities. Each tab requests its first page once through WebServiceCaller, with this
 * activity as the PWHandler. Replies are posted to the main thread, routed by m_selectedTab into a
 * list that grows with each page, and bound to a new adapter. Scrolling a list to its end asks for
 * the next page with the token saved for that tab. The subscribe button sends subscribe or
 * unsubscribe requests, or without a stored session starts OAuth sign-in, whose tokens and
 * playlist ids a background thread writes to preferences; many flags live in static
 * PreWatchConstant fields and a static badge shared with other screens.
 */
package com.torvivel.prewatch.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.media.ImageLoader;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.ChannelDetailPlayListAdapter;
import com.torvivel.prewatch.adapter.SimilarVideoListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.Tokens;
import com.torvivel.prewatch.vo.VideoPlayerPopupVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Description:- This class shows the details of a channel with its uploads,
 * playlists and activities tabs.
 */
public class ChannelDetailActivity extends ActionBarActivity implements PWHandler, View.OnClickListener, ClearActivityObjectListner {
    /** The channel title. */
    String m_videoTitle;
    /** The context. */
    private Context m_context = null;
    /** The m_al feedlist. */
    private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
    /** The m_al row items. */
    public ArrayList<VideoPlayerPopupVo> m_alRowItems;
    /** The m_al row items playlist. */
    public ArrayList<ItemsVo> m_alRowItemsPlayList;
    /** The m_current page, per tab (index 1 uploads, 2 playlists, 3 activities, as m_selectedTab). */
    private int[] m_currentPage = {1, 1, 1, 1};
    /** The m_total pages, per tab. */
    private int[] m_totalPages = new int[4];
    /** The m_is list loading, per tab. */
    private boolean[] m_isListLoading = new boolean[4];
    /** WebServiceCall obj */
    private WebServiceCaller m_webServiceCaller;
    /** The m_locale. */
    private String m_locale;
    /**
     * The Output string
     */
    private String m_output;
    /**
     * The User String
     */
    private String m_title;
    /**
     * The user profile pic
     */
    private String m_userimage;
    /**
     * Video Feed Adapter
     */
    private SimilarVideoListAdapter m_videofeedbaseAdapter = null;
    /**
     * List View
     */
    ListView m_lvUploadVideoList, m_lvPlayList, m_lvActivitiesVideoList;
    /**
     * Next page token, per tab
     */
    private String[] m_token = new String[4];
    /**
     * Image Button
     */
    ImageButton m_ibtnUpload, m_ibtnPlayList, m_ibtnCheck;
    /**
     * Image View
     */
    private ImageView m_ivUploadTab, m_ivPlayListTab, m_ivCheckTab;
    /**
     * Inflates a new popup content view for each page of results handled in onChange.
     */
    LayoutInflater m_layoutInflater;
    /**
     * Tab shown: 1 uploads, 2 playlists, 3 activities. It also indexes the per-tab paging arrays,
     * and onChange(CategoryVo, ...) reads it when a reply arrives to choose which list the reply
     * is added to.
     */
    private int m_selectedTab = 1;
    /**
     * Music Layout
     */
    private LinearLayout m_llMusicLayout, m_llCheckplaylistLayout, m_llUploadChangeLayout;
    /**
     * Playlist name
     */
    private String m_favoritesPlaylist;
    /**
     * Uploads playlist name
     */
    private String m_uploadsPlaylist;
    /**
     * Likes and watch-later playlist ids of the signed-in user, filled by the background thread in
     * createToken and also written to preferences.
     */
    private String m_likesPlaylist;
    private String m_watchLaterPlaylist;
    /**
     * History playlist name
     */
    private String m_watchHistoryPlaylist;
    /**
     * Adapter of the playlists tab, rebuilt over m_playListVideoList each time a playlist page
     * arrives.
     */
    private ChannelDetailPlayListAdapter m_channelDetailPlayListAdapter = null;
    /** The Feed List. */
    private ArrayList<ItemsVo> m_playListVideoList;
    /**
     * One popup window, created on the first page and handed to every adapter; any scroll event on
     * the three lists dismisses it and clears PreWatchConstant.SHARE_IMAGE_FLAG.
     */
    PopupWindow m_similarVideoPopupWindow;
    /**
     * The popup content view most recently inflated in onChange.
     */
    View m_vSimilarVideoPopupView;
    /**
     * Ids read from the launching intent in onCreate: the playlist id selects the uploads
     * playlist, and the channel id drives the playlists and activities tabs and the subscribe
     * calls.
     */
    private String m_playListId, m_channelId, m_subscriptionId;
    /** The image view to show the channel image. */
    private ImageView m_ivImageMain;
    /** The progressbar to show default image when loading images. */
    private ProgressBar m_pgbrVideoDefaultImage;
    /** The image loder. */
    private ImageLoader m_imagelodervideo;
    /** The channel detail and selected tab text views. */
    private TextView m_tvChannelTitle, m_tvTotalViewCount, m_tvTotalVideoCount, m_tvTotalSubscriberCount,
            m_tvSelectedTabTitle;
    /** The Linear Layout to show Preview image Badge. */
    private static LinearLayout m_ivPreview;
    /** The preview counter. */
    public static TextView m_tvCounter;
    /**
     * Created in onCreate; both onChange callbacks post through it, so list and dialog work runs
     * on the main thread whatever thread delivers the reply.
     */
    private Handler m_handler;
    /**
     * Its label holds the subscription state: the subscribe text means not subscribed, and both
     * the click handler and the HTTP reply handler branch on that text.
     */
    private Button m_btnIsSubscribe;
    /**
     * Id appended to uploads and activities page requests. It holds the uploads playlist id after
     * the uploads tab was last chosen, and the channel id after the activities tab was chosen.
     */
    private String m_uploadVideoChannelIdPagination;
    /**
     * Channel id appended to playlist page requests, set each time the playlists tab is opened.
     */
    private String m_playListChannelIdPagination;
    /**
     * True until the tab's first page is requested, so going back to a tab only swaps views and
     * does not fetch again; clearView sets all three back to true.
     */
    private boolean m_isLoadUploadVideos = true;
    private boolean m_isLoadPlayListItems = true;
    private boolean m_isLoadActivitiesVideos = true;
    /**
     * First visible row of each list, updated on every scroll and applied again after each adapter
     * rebuild, so the list stays where the user was instead of jumping to the top.
     */
    private int m_nLastIndexForUploadVideo;
    private int m_nLastIndexForPlayListVideo;
    private int m_nLastIndexForActivitiesVideo;
    /**
     * Tab areas wired to this activity's onClick; their ids match none of the three button ids
     * there, so clicking them only resets the preview state.
     */
    private LinearLayout m_llPlayListLayout, m_llCheckLayout;
    /**
     * Activity items of every page loaded so far; onChange only appends to it.
     */
    private ArrayList<ItemsVo> m_activitiesVideoList;
    /**
     * Snapshot of the static preview map's values, passed to the preview list screen.
     */
    private ArrayList<ItemsVo> m_previewFeedList;
    /**
     * All loaded uploaded videos.
     */
    private ArrayList<ItemsVo> m_alVideoFeedListAll;
    /**
     * Request code for the OAuth sign-in screen; the preview list screen uses request code 9.
     */
    private static final int REQ_OAUTH = 123;
    /**
     * Starts false and becomes true once any list starts a next-page load; every adapter built
     * after that gets true, and clearView does not reset it.
     */
    private boolean m_catCheck = false;

    @Override
    protected void onResume() {
        // Runs after onCreate and again each time this screen comes back to the front.
        super.onResume();
        // The badge and its counter are static: a screen shown again takes them back from one
        // that was opened over it.
        m_ivPreview = (LinearLayout) findViewById(R.id.cl_ivImage);
        m_tvCounter = (TextView) m_ivPreview.findViewById(R.id.counter);
    }

    /**
     * This method will create an instance for channel detail view.
     *
     * @param p_savedInstanceState
     */
    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        // music_layout holds the header, the three tab buttons and the three lists, so it must be
        // set before any findViewById below.
        setContentView(R.layout.music_layout);
        // Builds the custom action bar title with an up arrow; onOptionsItemSelected finishes the
        // screen when that arrow is tapped.
        setMainScreenActionBar();
        /**
         * Getting the activity context. an object reference to the current
         * implementation of Activity
         */
        m_context = this;
        /* Code for screen tracking */
        CommonUtils.trackPageView(m_context, getString(R.string.details_title));
        // Resets static flags shared with other screens on entry; ADD_WATCH_LATER_VALUE and the
        // counter are set to these same values again on every tab click.
        PreWatchConstant.CHANNEL_DETAIL_LOG_IN = 0;
        PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
        PreWatchConstant.ADD_WATCH_LATER_VALUE = 2;
        PreWatchConstant.M_HOLDERCOUNTER = 0;
        m_ivImageMain = (ImageView) findViewById(R.id.ml_rlImageLogo);
        m_pgbrVideoDefaultImage = (ProgressBar) findViewById(R.id.vfrl_pgbrVideoDefaultImage);
        m_layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Image loader used only for the channel picture further down.
        m_imagelodervideo = new ImageLoader(m_context);
        m_tvSelectedTabTitle = (TextView) findViewById(R.id.cl_tvTitle);
        m_tvChannelTitle = (TextView) findViewById(R.id.ml_tvMusicTitle);
        m_tvTotalViewCount = (TextView) findViewById(R.id.ml_tvViewCount);
        m_tvTotalVideoCount = (TextView) findViewById(R.id.ml_tvVideoCount);
        m_tvTotalSubscriberCount = (TextView) findViewById(R.id.ml_tvSubscribeCount);
        // The badge and counter are static, so this instance owns them until another instance of
        // this screen reassigns them in its onCreate or onResume.
        m_ivPreview = (LinearLayout) findViewById(R.id.cl_ivImage);
        m_tvCounter = (TextView) m_ivPreview.findViewById(R.id.counter);
        // The counter shows the value just reset above, 0, and the badge stays hidden until
        // showPreview(true) is called.
        m_tvCounter.setText(String.valueOf(PreWatchConstant.M_HOLDERCOUNTER));
        m_btnIsSubscribe = (Button) findViewById(R.id.ml_btnSubscribe);
        m_lvPlayList = (ListView) findViewById(R.id.pll_lvPlayList);
        m_ivPreview.setVisibility(View.INVISIBLE);
        /**Here we check the user logged In or not
         *
         */
        m_btnIsSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p_v) {
                // Flag 0 tells onChange(HttpResponse, ...) that the reply belongs to a subscribe
                // or unsubscribe request rather than a playlist add.
                PreWatchConstant.SUBSCRIBE_WATCH_LATER_FLAG = 0;
                // The session preference is set to true by createToken when sign-in returned a
                // non-empty access token; if it was never set, false is used.
                boolean m_isSession = CommonUtils.getBooleanPref(m_context, "isSession", false);
                if (m_isSession) {
                    // Subscribe when the button shows the subscribe text
                    if (m_btnIsSubscribe.getText().toString().equalsIgnoreCase(getString(R.string.music_subButton))) {
                        subscribeForChannel(m_channelId);
                    } else {// Otherwise unsubscribe
                        unSubscribeForChannel(m_channelId);
                    }
                } else {
                    // No session: sign-in starts instead, and the button must be tapped again
                    // afterwards, since onActivityResult only stores the tokens.
                    startAuthorisationForYouTube();
                }
            }
        });
        /** Event to show preview activity*/
        m_ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While PREVIEW_BUTTON_FLAG is 0, as set in onCreate and on each tab click, only
                // the add_to_preview dialog is shown.
                if (PreWatchConstant.PREVIEW_BUTTON_FLAG == 0) {
                    CommonUtils.showDialog(m_context, getString(R.string.add_to_preview), 0);
                }
                else if (PreWatchConstant.FEED_PREVIEW_HMLIST != null
                      && PreWatchConstant.FEED_PREVIEW_HMLIST.size() > 0) {
                    /* Code for Preview Activity */
                    m_previewFeedList = new ArrayList<ItemsVo>();
                    Iterator<Map.Entry<String, ItemsVo>> m_iterator = PreWatchConstant.FEED_PREVIEW_HMLIST
                          .entrySet().iterator();
                    while (m_iterator.hasNext()) {
                        Map.Entry<String, ItemsVo> m_hmPairs = m_iterator
                              .next();
                        m_previewFeedList.add(m_hmPairs.getValue());
                    }
                    // Set before the preview list starts; request code 9 brings control back to
                    // onActivityResult, which rebuilds the lists and resets the counter.
                    PreWatchConstant.FEED_PREVIEW_FLAG = 1;
                    /** Getting the activity context 
                     * and object reference to the current implementation of Activity */
                    Intent m_intent = new Intent(m_context,
                          VideoPreviewListActivity.class);
                    m_intent.putExtra("previewList", m_previewFeedList);
                    ((Activity) m_context).startActivityForResult(m_intent,
                          9);
                }
            }
        });
        m_ivUploadTab = (ImageView) findViewById(R.id.ml_ivUpload);
        m_ivPlayListTab = (ImageView) findViewById(R.id.ml_ivPlaylist);
        m_ivCheckTab = (ImageView) findViewById(R.id.ml_ivCheck);
        m_ibtnCheck = (ImageButton) findViewById(R.id.ml_ibtnCheck);
        m_ibtnPlayList = (ImageButton) findViewById(R.id.ml_ibtnPlaylist);
        m_ibtnUpload = (ImageButton) findViewById(R.id.ml_ibtnUpload);
        m_llMusicLayout = (LinearLayout) findViewById(R.id.ml_llMusicLayout);
        m_llCheckplaylistLayout = (LinearLayout) findViewById(R.id.ml_llPlayCheckLayout);
        m_llUploadChangeLayout = (LinearLayout) findViewById(R.id.ml_llUploadChangeLayout);
        m_llPlayListLayout = (LinearLayout) findViewById(R.id.ml_llPlayList);
        m_llCheckLayout = (LinearLayout) findViewById(R.id.ml_llCheck);
        /** Getting UI references. */
        m_lvUploadVideoList = (ListView) findViewById(R.id.svl_lvUploadVideoList);
        m_lvActivitiesVideoList = (ListView) findViewById(R.id.svl_lvActivityVideoList);
        m_handler = new Handler();
        m_activitiesVideoList = new ArrayList<ItemsVo>();
        m_alVideoFeedListAll = new ArrayList<ItemsVo>();
        m_playListVideoList = new ArrayList<ItemsVo>();
        m_ibtnCheck.setOnClickListener(this);
        m_ibtnPlayList.setOnClickListener(this);
        m_ibtnUpload.setOnClickListener(this);
        m_llUploadChangeLayout.setOnClickListener(this);
        m_llCheckplaylistLayout.setOnClickListener(this);
        m_llPlayListLayout.setOnClickListener(this);
        m_llCheckLayout.setOnClickListener(this);
        m_ibtnPlayList.setOnClickListener(this);
        m_ibtnCheck.setOnClickListener(this);
        m_ibtnUpload.setOnClickListener(this);
        // Without extras no list is requested and all three ids stay null.
        if (getIntent().getExtras() != null) {
            // These locals shadow the fields of the same names until they are copied into them
            // below.
            String m_playListId = getIntent().getExtras().getString("playListId");
            String m_channelId = getIntent().getExtras().getString("channelId");
            String m_subscriptionId = getIntent().getExtras().getString("subscriptionId");
            m_videoTitle = getIntent().getExtras().getString("channelTitle");
            m_tvChannelTitle.setText(getIntent().getExtras().getString("channelTitle"));
            m_tvTotalViewCount.setText(getIntent().getExtras().getString("totalViews"));
            m_tvTotalVideoCount.setText(getIntent().getExtras().getString("totalVideos"));
            m_tvTotalSubscriberCount.setText(getIntent().getExtras().getString("totalSubscribers"));
            // The label starts as unsubscribe only for the extra value yes, compared ignoring
            // case; a missing or other value shows the subscribe label.
            if (getIntent().getExtras().getString("isUserSubscribeForChannel") != null && getIntent().getExtras().getString("isUserSubscribeForChannel").toString().equalsIgnoreCase("yes")) {
                m_btnIsSubscribe.setText(getString(R.string.music_ubsubButton));
            } else {
                m_btnIsSubscribe.setText(getString(R.string.music_subButton));
            }
            // Any failure while loading the picture is printed and the rest of setup goes on.
            try {
                m_imagelodervideo.DisplayImage(getIntent().getExtras().getString("profilePic"), m_ivImageMain, m_pgbrVideoDefaultImage, m_context.getResources().getDrawable(
                        R.drawable.ic_no_preview_logo), false);
            } catch (Exception p_e) {
                p_e.printStackTrace();
            }
            this.m_playListId = m_playListId;
            this.m_channelId = m_channelId;
            this.m_subscriptionId = m_subscriptionId;
            // First page of the uploads tab; this request sends the playlist id, not the channel
            // id.
            getChannelsUploadedVideoList(m_playListId);
        }
        // The uploads tab is the one shown first; onChange reads this value when the first reply
        // arrives.
        m_selectedTab = 1;
        /** Listens to the uploaded video list scrolling to load more items. */
        m_lvUploadVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            /** Indicates that the scroll has changed its state. */
            @Override
            public void onScrollStateChanged(AbsListView p_view, int p_scrollState) {
                if (m_similarVideoPopupWindow != null) {
                    m_similarVideoPopupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
            }

            /** Indicates the scroll state with the values of visibility. */
            @Override
            public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount,
                                 int p_totalItemCount) {
                // Saved even when no load follows, so the next adapter rebuild comes back to this
                // row.
                m_nLastIndexForUploadVideo = p_firstVisibleItem;
                if (m_similarVideoPopupWindow != null) {
                    m_similarVideoPopupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
                // Each tab keeps its own m_currentPage, m_totalPages, m_token and m_isListLoading
                // entry, so a list pages with the token its own last page brought.
                if (load(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount)) {
                    // From now on every adapter is built with m_catCheck true.
                    m_catCheck = true;
                    // Set before the request so that more scroll events at the end send no
                    // duplicate request; onChange clears it only when the reply carries a next
                    // page token, so after the last page this list stops loading.
                    m_isListLoading[1] = true;
                    // Loading more items to list.
                    if (m_currentPage[1] < m_totalPages[1]) {
                        m_currentPage[1] += 1;
                        try {
                            CommonUtils.ShowProgressDialog(m_context);
                            // Next page: the first-page URL plus &pageToken= and the saved token,
                            // with request code 205 as for the first uploads page.
                            m_webServiceCaller = new WebServiceCaller(
                                    getChannelUploadedVideoListUrl(m_uploadVideoChannelIdPagination) + "&pageToken=" + m_token[1], ChannelDetailActivity.this, 205, m_context);
                            m_webServiceCaller.call();
                            // Keeps the list at the remembered row while the request runs.
                            m_lvUploadVideoList.setSelection(m_nLastIndexForUploadVideo);

                        } catch (Exception p_e) {
                            CustomLogHandler.printErrorlog(p_e);
                        }
                    }
                }
            }
        });
        /** Listens to the playlist list scrolling to load more items. */
        m_lvPlayList.setOnScrollListener(new AbsListView.OnScrollListener() {
            /** Indicates that the scroll has changed its state. */
            @Override
            public void onScrollStateChanged(AbsListView p_view, int p_scrollState) {
                if (m_similarVideoPopupWindow != null) {
                    m_similarVideoPopupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
            }

            /** Indicates the scroll state with the values of visibility. */
            @Override
            public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount,
                                 int p_totalItemCount) {
                m_nLastIndexForPlayListVideo = p_firstVisibleItem;
                if (m_similarVideoPopupWindow != null) {
                    m_similarVideoPopupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
                // Same paging scheme as the uploads list, with index 2 of the per-tab arrays and
                // request code 206.
                if (loadPlayList(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount)) {
                    m_catCheck = true;
                    m_isListLoading[2] = true;

                    // Loading more items to list.
                    if (m_currentPage[2] < m_totalPages[2]) {
                        m_currentPage[2] += 1;
                        try {
                            CommonUtils.ShowProgressDialog(m_context);
                            // Pages by the channel id saved when the playlists tab was opened.
                            m_webServiceCaller = new WebServiceCaller(
                                    getChannelPlayListVideoUrl(m_playListChannelIdPagination) + "&pageToken=" + m_token[2], ChannelDetailActivity.this, 206, m_context);
                            m_webServiceCaller.call();
                            m_lvPlayList.setSelection(m_nLastIndexForPlayListVideo);

                        } catch (Exception p_e) {
                            CustomLogHandler.printErrorlog(p_e);
                        }
                    }
                }
            }
        });
        /** Listens to the activities list scrolling to load more items. */
        m_lvActivitiesVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            /** Indicates that the scroll has changed its state. */
            @Override
            public void onScrollStateChanged(AbsListView p_view, int p_scrollState) {
                if (m_similarVideoPopupWindow != null) {
                    m_similarVideoPopupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
            }

            /** Indicates the scroll state with the values of visibility. */
            @Override
            public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount,
                                 int p_totalItemCount) {
                m_nLastIndexForActivitiesVideo = p_firstVisibleItem;
                if (m_similarVideoPopupWindow != null) {
                    m_similarVideoPopupWindow.dismiss();
                    PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                }
                // Same paging scheme, with index 3 of the per-tab arrays and request code 207.
                if (loadActivityVideoList(p_firstVisibleItem, p_visibleItemCount, p_totalItemCount)) {
                    m_catCheck = true;
                    m_isListLoading[3] = true;
                    // Loading more items to list.
                    if (m_currentPage[3] < m_totalPages[3]) {
                        m_currentPage[3] += 1;
                        try {
                            CommonUtils.ShowProgressDialog(m_context);
                            // Activities pages use m_uploadVideoChannelIdPagination, which the
                            // activities tab click sets to the channel id.
                            m_webServiceCaller = new WebServiceCaller(
                                    getChannelActivitiesUrl(m_uploadVideoChannelIdPagination) + "&pageToken=" + m_token[3], ChannelDetailActivity.this, 207, m_context);
                            m_webServiceCaller.call();
                            m_lvActivitiesVideoList.setSelection(m_nLastIndexForActivitiesVideo);

                        } catch (Exception p_e) {
                            CustomLogHandler.printErrorlog(p_e);
                        }
                    }
                }
            }
        });


    }

    /**
     * Clear resources which are used here.
     */
    @Override
    public void clearView() {
        // New arrays instead of clearing in place: page 1, no totals, no tokens, nothing loading,
        // the same state as at construction.
        m_currentPage = new int[] {1, 1, 1, 1};
        m_totalPages = new int[4];
        m_token = new String[4];
        m_isListLoading = new boolean[4];
        // Views and ids are dropped so this screen keeps no references to them after it is
        // destroyed.
        m_webServiceCaller = null;
        m_locale = null;
        m_alRowItemsPlayList = null;
        m_alRowItems = null;
        m_tvTotalViewCount = null;
        m_tvTotalVideoCount = null;
        m_tvTotalSubscriberCount = null;
        m_ibtnCheck = null;
        m_ibtnPlayList = null;
        m_ibtnUpload = null;
        m_ivUploadTab = null;
        m_ivPlayListTab = null;
        m_ivCheckTab = null;
        m_llMusicLayout = null;
        m_llCheckLayout = null;
        m_llPlayListLayout = null;
        m_llUploadChangeLayout = null;
        m_llCheckplaylistLayout = null;
        m_playListId = null;
        m_channelId = null;
        m_subscriptionId = null;
        m_ivImageMain = null;
        m_pgbrVideoDefaultImage = null;
        // Only this screen's own badge is let go; a screen below may hold it by now.
        if (m_ivPreview == findViewById(R.id.cl_ivImage)) {
            m_ivPreview = null;
        }
        m_uploadVideoChannelIdPagination = null;
        m_playListChannelIdPagination = null;
        // Each tab would fetch its first page again the next time it is selected.
        m_isLoadUploadVideos = true;
        m_isLoadPlayListItems = true;
        m_isLoadActivitiesVideos = true;
        // The shared counter goes back to 0 for whichever screen comes next.
        PreWatchConstant.M_HOLDERCOUNTER = 0;
    }

    /**
     * Event wiring with appropriate method.
     */
    @Override
    public void onClick(View p_v) {
        // Every click first resets the preview state: shared counters, hidden badge and preview
        // button flag 0.
        PreWatchConstant.ADD_WATCH_LATER_VALUE = 2;
        PreWatchConstant.M_HOLDERCOUNTER = 0;
        m_ivPreview.setVisibility(View.INVISIBLE);
        PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
        // Rebuilds both video list adapters; uploads comes last, so afterwards
        // m_videofeedbaseAdapter refers to the uploads adapter.
        clearPreviewActivity();
        clearPreviewUpload();
        /**Upload Changes*/
        if (p_v.getId() == R.id.ml_ibtnUpload) {
            // Only the uploads and activities lists are swapped here; the playlists tab changes
            // the header layouts in getPlayListVideos.
            m_lvActivitiesVideoList.setVisibility(View.GONE);
            m_lvUploadVideoList.setVisibility(View.VISIBLE);
            m_selectedTab = 1;
            // Passes the playlist id from the intent, the same id as the first load in onCreate.
            getChannelsUploadedVideoList(m_playListId);
        }
        /**Playlist Changes*/
        if (p_v.getId() == R.id.ml_ibtnPlaylist) {
            m_selectedTab = 2;
            getPlayListVideos();
        }
        /**Check Changes*/
        if (p_v.getId() == R.id.ml_ibtnCheck) {
            m_lvUploadVideoList.setVisibility(View.GONE);
            m_lvActivitiesVideoList.setVisibility(View.VISIBLE);
            m_selectedTab = 3;
            // Set before the first activities request so that later activities pages are fetched
            // by channel id; choosing uploads again sets it back to the playlist id.
            m_uploadVideoChannelIdPagination = m_channelId;
            getChannelActivitiesList(m_channelId);
        }

    }

    /**
     * Moves the header and tab marker to uploads, records the id for paging, and requests the
     * first page only on the first call since creation or clearView.
     */
    private void getChannelsUploadedVideoList(String p_channelId) {
        m_ivUploadTab.setVisibility(View.VISIBLE);
        m_ivPlayListTab.setVisibility(View.INVISIBLE);
        m_ivCheckTab.setVisibility(View.INVISIBLE);
        m_llMusicLayout.setVisibility(View.VISIBLE);
        m_tvSelectedTabTitle.setText(m_context.getString(R.string.lbl_upload));
        // Uploads and activities show ml_llPlayCheckLayout and hide ml_llUploadChangeLayout, and
        // the playlists tab does the opposite; onActivityResult checks this visibility to tell
        // which tab is shown.
        m_llUploadChangeLayout.setVisibility(View.GONE);
        m_llCheckplaylistLayout.setVisibility(View.VISIBLE);
        m_uploadVideoChannelIdPagination = p_channelId;
        if (m_isLoadUploadVideos) {
            m_isLoadUploadVideos = false;
            getChannelUploadedVideoList(p_channelId);
        }

    }

    /**
     * Get playlist data
     */
    private void getPlayListVideos() {
        m_ivUploadTab.setVisibility(View.INVISIBLE);
        m_ivPlayListTab.setVisibility(View.VISIBLE);
        m_ivCheckTab.setVisibility(View.INVISIBLE);
        m_llMusicLayout.setVisibility(View.VISIBLE);
        m_tvSelectedTabTitle.setText(m_context.getString(R.string.lbl_playlist));
        m_llUploadChangeLayout.setVisibility(View.VISIBLE);
        m_llCheckplaylistLayout.setVisibility(View.GONE);
        // Saves the channel id for playlist paging before any first-page request.
        m_playListChannelIdPagination = m_channelId;
        // The first page is requested only once; later visits reuse m_playListVideoList as already
        // loaded.
        if (m_isLoadPlayListItems) {
            m_isLoadPlayListItems = false;
            getChannelPlayListVideo(m_channelId);
        }
    }

    /**
     * Get activity list data music layout
     */
    private void getChannelActivitiesList(String p_channelId) {
        m_ivUploadTab.setVisibility(View.INVISIBLE);
        m_ivPlayListTab.setVisibility(View.INVISIBLE);
        m_ivCheckTab.setVisibility(View.VISIBLE);
        m_llMusicLayout.setVisibility(View.VISIBLE);
        m_tvSelectedTabTitle.setText(m_context.getString(R.string.lbl_activity));
        m_llUploadChangeLayout.setVisibility(View.GONE);
        m_llCheckplaylistLayout.setVisibility(View.VISIBLE);
        if (m_isLoadActivitiesVideos) {
            m_isLoadActivitiesVideos = false;
            getChannelActivitiesVideoList(p_channelId);
        }

    }

    /**
     * This method will get the WebService data.
     *
     * @param p_response The response object.
     * @param p_e        The web service error if writes.
     */
    @Override
    public void onChange(final CategoryVo p_response, final CustomException p_e) {

        // Posting through m_handler moves the work to the main thread; the request's progress
        // dialog is dismissed first, even for an empty reply.
        m_handler.post(new Runnable() {
            @SuppressLint("InlinedApi")
            @Override
            public void run() {
                try {
                    ActivityHelper.dismissProgressDialog();
                    // A null reply or an empty item list changes nothing, so the tab's
                    // m_isListLoading stays true if a page load was running.
                    if (p_response != null && p_response.getItemsList() != null
                          && p_response.getItemsList().size() > 0) {
                        // The reply goes to the tab shown now, not to the tab whose request code
                        // asked for it.
                        if (m_selectedTab == 1) {
                            // Without a next page token the paging values stay as they are, so
                            // m_isListLoading stays set and no further page is requested for this
                            // tab.
                            if (p_response.getNextpagetoken() != null) {
                                m_totalPages[1] = Integer.valueOf(p_response.getPageInfoVo()
                                      .getResultsperpage());
                                m_token[1] = p_response.getNextpagetoken();
                                m_currentPage[1] = 1;
                                m_isListLoading[1] = false;
                            }
                            m_alFeedlist = p_response.getItemsList();
                            /**m_al video all data*/
                            m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
                            // The popup view is inflated again for each page, while the window is
                            // created only on the first page and then reused.
                            m_vSimilarVideoPopupView = m_layoutInflater.inflate(
                                  R.layout.watch_later_popup_listview__layout, null);
                            if (m_similarVideoPopupWindow == null) {
                                m_similarVideoPopupWindow = new PopupWindow(
                                      m_vSimilarVideoPopupView, LayoutParams.WRAP_CONTENT,
                                      LayoutParams.WRAP_CONTENT);
                            }
                            // The adapter is replaced rather than notified, so the list starts
                            // again at its top unless setSelection brings back the remembered row.
                            m_videofeedbaseAdapter = new SimilarVideoListAdapter(m_context, m_alVideoFeedListAll,
                                    m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_videoTitle, m_catCheck);
                            m_lvUploadVideoList.setAdapter(m_videofeedbaseAdapter);
                            m_lvUploadVideoList.setSelection(m_nLastIndexForUploadVideo);

                        } else if (m_selectedTab == 2) {
                            if (p_response.getNextpagetoken() != null) {
                                m_totalPages[2] = Integer.valueOf(p_response.getPageInfoVo()
                                      .getResultsperpage());
                                m_token[2] = p_response.getNextpagetoken();
                                m_currentPage[2] = 1;
                                m_isListLoading[2] = false;
                            }
                            m_alFeedlist = p_response.getItemsList();
                            // Playlists accumulate in m_playListVideoList in the same way.
                            m_playListVideoList.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
                            m_vSimilarVideoPopupView = m_layoutInflater.inflate(
                                  R.layout.watch_later_popup_listview__layout, null);
                            if (m_similarVideoPopupWindow == null) {
                                m_similarVideoPopupWindow = new PopupWindow(
                                      m_vSimilarVideoPopupView, LayoutParams.WRAP_CONTENT,
                                      LayoutParams.WRAP_CONTENT);
                            }
                            m_channelDetailPlayListAdapter = new ChannelDetailPlayListAdapter(m_context,
                                    m_playListVideoList,
                                    m_vSimilarVideoPopupView, m_similarVideoPopupWindow);
                            m_lvPlayList.setAdapter(m_channelDetailPlayListAdapter);
                            m_lvPlayList.setSelection(m_nLastIndexForPlayListVideo);
                            /** Item click event for to play playlist detailed video list*/
                            m_lvPlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                    // Shared flags are set before the check below, so they change
                                    // even when only the dialog is shown.
                                    PreWatchConstant.VIDEO_PLAYER_TYPE = 1;
                                    PreWatchConstant.OUTSIDE_PLAY_LIST = 1;
                                    PreWatchConstant.IS_PLAYLIST_FROM_CHANNELS = true;
                                    try {
                                        if (m_playListVideoList != null && m_playListVideoList.size() > 0) {
                                            // A playlist whose contentDetails item count is 0 only
                                            // shows a dialog; any other count opens the detail
                                            // screen with its id and the whole loaded list.
                                            if (m_playListVideoList.get(position).getContentdetails().getM_itemCount() == 0) {
                                                CommonUtils.showDialog(m_context, getString(R.string.no_videos_available_in_this_playlist),
                                                        0);
                                            } else {
                                                /** Getting the activity context and object reference to the current implementation of Activity */
                                                Intent m_intent = new Intent(m_context, VideoPlayListDetailActivity.class);
                                                m_intent.putExtra("usersPlayListId", m_playListVideoList.get(position).getId());
                                                m_intent.putExtra("PLAYLIST_VIDEOS", m_playListVideoList);
                                                startActivity(m_intent);
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException m_e) {
                                        // A position past the end of the list is printed and
                                        // ignored.
                                        m_e.printStackTrace();
                                    }
                                }
                            });
                        } else if (m_selectedTab == 3) {
                            if (p_response.getNextpagetoken() != null) {
                                m_totalPages[3] = Integer.valueOf(p_response.getPageInfoVo()
                                      .getResultsperpage());
                                m_token[3] = p_response.getNextpagetoken();
                                m_currentPage[3] = 1;
                                m_isListLoading[3] = false;
                            }
                            m_alFeedlist = p_response.getItemsList();
                            // Activities accumulate in m_activitiesVideoList and use the same
                            // video list adapter type as uploads.
                            m_activitiesVideoList.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
                            m_vSimilarVideoPopupView = m_layoutInflater.inflate(
                                  R.layout.watch_later_popup_listview__layout, null);
                            if (m_similarVideoPopupWindow == null) {
                                m_similarVideoPopupWindow = new PopupWindow(
                                      m_vSimilarVideoPopupView, LayoutParams.WRAP_CONTENT,
                                      LayoutParams.WRAP_CONTENT);
                            }
                            m_videofeedbaseAdapter = new SimilarVideoListAdapter(m_context, m_activitiesVideoList,
                                    m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_videoTitle, m_catCheck);
                            m_lvActivitiesVideoList.setAdapter(m_videofeedbaseAdapter);
                            m_lvActivitiesVideoList.setSelection(m_nLastIndexForActivitiesVideo);
                        }

                    }
                } catch (CustomException p_e) {
                    CustomLogHandler.printErrorlog(p_e);
                }
            }
        });

    }

    /**
     * Adds the video at the given position of the selected tab to the watch later playlist.
     */
    public void getPlayListWatchLater(int p_videoPosition) {
        // Without a session nothing is sent and no dialog is shown.
        boolean m_isSession = CommonUtils.getBooleanPref(m_context, "isSession", false);
        try {
            if (m_isSession) {
                CommonUtils.ShowProgressDialog(m_context);
                // The item id comes from the list of the current tab, uploads on 1 or activities
                // on 3, and the target is the watch-later playlist id stored by createToken; a
                // position outside the list throws and is logged by the catch below.
                if (m_selectedTab == 1)
                    m_webServiceCaller = new WebServiceCaller(
                          "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY", CommonUtils.getStringPref(m_context, "accountTokenWatchLaterVideo", null), m_alVideoFeedListAll.get(p_videoPosition).getId(), this, 221, m_context);
                else if (m_selectedTab == 3)
                    m_webServiceCaller = new WebServiceCaller(
                            "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY", CommonUtils.getStringPref(m_context, "accountTokenWatchLaterVideo", null), m_activitiesVideoList.get(p_videoPosition).getId(), this, 221, m_context);
                m_webServiceCaller.call();
            }
        } catch (Exception p_e) {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * Subscribe for channel.
     */
    public void subscribeForChannel(String p_subscribedChannelId) {
        try {
            CommonUtils.ShowProgressDialog(m_context);
            // Request code 209 subscribes and 210 in unSubscribeForChannel unsubscribes;
            // onChange(HttpResponse, ...) serves both and tells them apart by the button label.
            m_webServiceCaller = new WebServiceCaller(
                    p_subscribedChannelId, this, 209, m_context);
            m_webServiceCaller.call();
        } catch (Exception p_e) {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * UnSubscribe for channel.
     */
    public void unSubscribeForChannel(String p_subscribedChannelId) {
        try {
            CommonUtils.ShowProgressDialog(m_context);
            m_webServiceCaller = new WebServiceCaller(
                    p_subscribedChannelId, this, 210, m_context);
            m_webServiceCaller.call();
        } catch (Exception p_e) {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * Gets the channel's uploaded video list data.
     *
     * @param p_channelId uploads playlist id.
     */
    public void getChannelUploadedVideoList(String p_channelId) {
        try {
            CommonUtils.ShowProgressDialog(m_context);
            // Request code 205 marks an uploads page; each request replaces m_webServiceCaller, so
            // the field holds only the latest caller.
            m_webServiceCaller = new WebServiceCaller(
                    getChannelUploadedVideoListUrl(p_channelId), this, 205, m_context);
            m_webServiceCaller.call();
        } catch (Exception p_e) {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * Get channel playlist data
     *
     * @param p_channelId channel id.
     */
    public void getChannelPlayListVideo(String p_channelId) {
        try {
            CommonUtils.ShowProgressDialog(m_context);
            // Request code 206 marks a playlists page.
            m_webServiceCaller = new WebServiceCaller(
                    getChannelPlayListVideoUrl(p_channelId), this, 206, m_context);
            m_webServiceCaller.call();
        } catch (Exception p_e) {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * Get channel activities data
     *
     * @param p_channelId channel id.
     */
    public void getChannelActivitiesVideoList(String p_channelId) {
        try {
            CommonUtils.ShowProgressDialog(m_context);
            // Request code 207 marks an activities page.
            m_webServiceCaller = new WebServiceCaller(
                    getChannelActivitiesUrl(p_channelId), this, 207, m_context);
            m_webServiceCaller.call();
        } catch (Exception p_e) {
            CustomLogHandler.printErrorlog(p_e);
        }
    }

    /**
     * Create URl to get the uploaded videos of the given playlist.
     *
     * @param p_playListId
     */
    private String getChannelUploadedVideoListUrl(String p_playListId) {
        // The region code is read again on every URL build and kept in m_locale. For playlist id P
        // the URL asks playlistItems for part id,snippet with 20 results, ending
        // &playlistId=P&regionCode= and that code.
        m_locale = CommonUtils.getRegionCode(m_context);
        return String
                .format("https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20&key=YOUR_API_KEY"
                        + "&playlistId=" + p_playListId + "&regionCode=" + m_locale);
    }

    /**
     * Create URl when get playlist from the give channel id.
     *
     * @param p_channelId
     */
    private String getChannelPlayListVideoUrl(String p_channelId) {
        // Same pattern for the playlists endpoint, adding contentDetails and filtering by channel
        // id.
        m_locale = CommonUtils.getRegionCode(m_context);
        return String
                .format("https://www.googleapis.com/youtube/v3/playlists?part=id,snippet,contentDetails&maxResults=20&key=YOUR_API_KEY"
                        + "&channelId=" + p_channelId + "&regionCode=" + m_locale);
    }

    /**
     * Create URl to get the activities of the given channel id.
     *
     * @param p_channelId
     */
    private String getChannelActivitiesUrl(String p_channelId) {
        // Same pattern for the activities endpoint, with contentDetails and filtered by channel
        // id.
        m_locale = CommonUtils.getRegionCode(m_context);
        return String
                .format("https://www.googleapis.com/youtube/v3/activities?part=id,snippet,contentDetails&maxResults=20&key=YOUR_API_KEY"
                        + "&channelId=" + p_channelId + "&regionCode=" + m_locale);
    }

    /**
     * Releases the resources when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // clearView runs after the framework teardown; then the popup is dismissed and released
        // and the shared share-image flag is reset.
        super.onDestroy();
        clearView();
        if (m_similarVideoPopupWindow != null) {
            m_similarVideoPopupWindow.dismiss();
            m_similarVideoPopupWindow = null;
            PreWatchConstant.SHARE_IMAGE_FLAG = 0;
        }
    }

    /**
     * Called when a subscribe or add to playlist action is completed
     *
     * @param p_httpResponse the http response object information
     * @param p_customException custom exception thrown if any
     */
    @Override
    public void onChange(final HttpResponse p_httpResponse, CustomException p_customException) {
        // Handles replies for subscription changes and playlist adds on the main thread.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityHelper.dismissProgressDialog();
                    // A null response shows the subscribe error dialog whatever the flag is.
                    if (p_httpResponse != null) {
                        // Flag 0, set by the subscribe button, selects the subscription messages,
                        // 1 selects the playlist-add messages, and any other value shows nothing.
                        if (PreWatchConstant.SUBSCRIBE_WATCH_LATER_FLAG == 0) {
                            // 200 and 204 both count as success. The label still shows the action
                            // that was sent: subscribe text means a subscribe just succeeded, so
                            // it now reads unsubscribe, and the reverse for an unsubscribe.
                            if (p_httpResponse.getStatusLine() != null
                                    && p_httpResponse.getStatusLine().getStatusCode() == 200) {
                                if (m_btnIsSubscribe.getText() != null && m_btnIsSubscribe.getText().toString().equalsIgnoreCase(getString(R.string.music_subButton))) {
                                    CommonUtils.showDialog(m_context, getString(R.string.msg_subscribed_success), 0);
                                    m_btnIsSubscribe.setText(getString(R.string.music_ubsubButton));
                                } else {
                                    CommonUtils.showDialog(m_context, getString(R.string.msg_unsubscribed_success), 0);
                                    m_btnIsSubscribe.setText(getString(R.string.music_subButton));
                                }
                            } else if (p_httpResponse.getStatusLine() != null
                                    && p_httpResponse.getStatusLine().getStatusCode() == 204) {
                                if (m_btnIsSubscribe.getText() != null && m_btnIsSubscribe.getText().toString().equalsIgnoreCase(getString(R.string.music_subButton))) {
                                    CommonUtils.showDialog(m_context, getString(R.string.msg_subscribed_success), 0);
                                    m_btnIsSubscribe.setText(getString(R.string.music_ubsubButton));
                                } else {
                                    CommonUtils.showDialog(m_context, getString(R.string.msg_unsubscribed_success), 0);
                                    m_btnIsSubscribe.setText(getString(R.string.music_subButton));
                                }
                            } else if (p_httpResponse.getStatusLine() != null
                                    && p_httpResponse.getStatusLine().getStatusCode() == 500) {
                                CommonUtils.showDialog(m_context, getString(R.string.unable_to_communicate_with_server), 0);
                            } else {
                                CommonUtils.showDialog(m_context, getString(R.string.sorry_please_try_again_), 0);
                            }

                        } else if (PreWatchConstant.SUBSCRIBE_WATCH_LATER_FLAG == 1) {

                            if (p_httpResponse.getStatusLine() != null
                                    && p_httpResponse.getStatusLine().getStatusCode() == 200) {
                                // ADD_MESSAGE picks the success text: 0 watch later, 1 favourites,
                                // 2 playlist; other values show no dialog.
                                if (PreWatchConstant.ADD_MESSAGE == 0) {
                                    CommonUtils.showDialog(m_context, getString(R.string.added_watch_later), 0);
                                } else if (PreWatchConstant.ADD_MESSAGE == 1) {
                                    CommonUtils.showDialog(m_context, getString(R.string.added_fav), 0);
                                } else if (PreWatchConstant.ADD_MESSAGE == 2) {
                                    CommonUtils.showDialog(m_context, getString(R.string.added_playlist), 0);
                                }
                            } else if (p_httpResponse.getStatusLine() != null
                                    && p_httpResponse.getStatusLine().getStatusCode() == 204) {
                                CommonUtils.showDialog(m_context, getString(R.string.added_playlist), 0);
                            } else if (p_httpResponse.getStatusLine() != null
                                    && p_httpResponse.getStatusLine().getStatusCode() == 403) {
                                if (PreWatchConstant.ADD_MESSAGE == 0) {
                                    CommonUtils.showDialog(m_context, getString(R.string.already_added_watch_later), 0);
                                }

                            } else {
                                CommonUtils.showDialog(m_context, getString(R.string.sorry_please_try_again_), 0);
                            }
                        }
                    } else {
                        CommonUtils.showDialog(m_context, getString(R.string.subscribe_channel_error_msg), 0);
                    }
                } catch (CustomException p_e) {
                    CustomLogHandler.printErrorlog(p_e);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem p_item) {
        // The up arrow enabled in setMainScreenActionBar closes this screen; every item still goes
        // on to the superclass.
        switch (p_item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(p_item);
    }

    /**
     * Action bar  view set method
     */
    @SuppressWarnings("deprecation")
    public void setMainScreenActionBar() {
        LayoutInflater m_inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBar m_actionBar = getSupportActionBar();
        View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
        // The custom title view is centered, wraps its width and fills the height; the default
        // title is hidden below so only this view shows.
        ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT, Gravity.CENTER);
        TextView m_tvTitle = (TextView) m_viewActionBar.findViewById(R.id.catl_tvActionbarText);
        m_tvTitle.setText(getResources().getString(R.string.details_title));
        m_actionBar.setCustomView(m_viewActionBar, m_params);
        m_actionBar.setDisplayShowCustomEnabled(true);
        m_actionBar.setDisplayShowTitleEnabled(false);
        m_actionBar.setDisplayHomeAsUpEnabled(true);
        m_actionBar.setHomeButtonEnabled(true);
        m_actionBar.setIcon(R.drawable.ic_action_bar_channels);
    }

    /**
     * Checks whether the uploaded video list is scrolled to its end so more data can be loaded.
     *
     * @param p_firstVisibleItem The index of the first visible item
     * @param p_visibleItemCount The number of visible items
     * @param p_totalItemCount   The total number of items in the list
     * @return true when more items should be loaded
     */
    protected boolean load(int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount) {
        // The end is reached when first visible plus visible count equals the total and the last
        // visible child's bottom lies within the list height. Example: first 15, visible 5, total
        // 20 gives 20 == 20, and a last child ending at or above the bottom edge makes this true.
        // With no children getChildAt returns null, so an empty list never counts as at its end.
        boolean m_lastItem = (p_firstVisibleItem + p_visibleItemCount) == p_totalItemCount
                && (m_lvUploadVideoList.getChildAt(p_visibleItemCount - 1) != null && (m_lvUploadVideoList
                .getChildAt(p_visibleItemCount - 1).getBottom() <= m_lvUploadVideoList.getHeight()));
        // Also needs an adapter, which exists only after a first reply or preview rebuild, and no
        // page load already running for this tab.
        return ((m_lvUploadVideoList.getAdapter() != null) && m_lastItem && !m_isListLoading[1]);
    }

    /**
     * Checks whether the playlist list is scrolled to its end so more data can be loaded.
     *
     * @param p_firstVisibleItem The index of the first visible item
     * @param p_visibleItemCount The number of visible items
     * @param p_totalItemCount   The total number of items in the list
     * @return true when more items should be loaded
     */
    protected boolean loadPlayList(int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount) {
        // Same end test on the playlists list, with its own loading flag at index 2.
        boolean m_lastItem = (p_firstVisibleItem + p_visibleItemCount) == p_totalItemCount
                && (m_lvPlayList.getChildAt(p_visibleItemCount - 1) != null && (m_lvPlayList
                .getChildAt(p_visibleItemCount - 1).getBottom() <= m_lvPlayList.getHeight()));
        return ((m_lvPlayList.getAdapter() != null) && m_lastItem && !m_isListLoading[2]);
    }

    /**
     * Checks whether the activities list is scrolled to its end so more data can be loaded.
     *
     * @param p_firstVisibleItem The index of the first visible item
     * @param p_visibleItemCount The number of visible items
     * @param p_totalItemCount   The total number of items in the list
     * @return true when more items should be loaded
     */
    protected boolean loadActivityVideoList(int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount) {
        // Same end test on the activities list, with its own loading flag at index 3.
        boolean m_lastItem = (p_firstVisibleItem + p_visibleItemCount) == p_totalItemCount
                && (m_lvActivitiesVideoList.getChildAt(p_visibleItemCount - 1) != null && (m_lvActivitiesVideoList
                .getChildAt(p_visibleItemCount - 1).getBottom() <= m_lvActivitiesVideoList.getHeight()));
        return ((m_lvActivitiesVideoList.getAdapter() != null) && m_lastItem && !m_isListLoading[3]);
    }

    /**
     * Starts the OAuth sign in activity; the result is received in onActivityResult().
     */
    public void startAuthorisationForYouTube() {

        // Request code REQ_OAUTH sends the result to the sign-in branch of onActivityResult.
        Intent m_intent = new Intent(this, OAuthActivity.class);
        startActivityForResult(m_intent, REQ_OAUTH);

    }


    /**
     * Handles the return from the preview list and from the OAuth sign in.
     */
    @Override
    protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data) {
        // 9 is the preview list screen started from the badge.
        if (p_requestCode == 9) {
            // That layout is visible on the uploads and activities tabs, and the list adapter of
            // the tab shown is rebuilt.
            if (m_llCheckplaylistLayout.getVisibility() == View.VISIBLE) {
                if (m_selectedTab == 1) {
                    clearPreviewUpload();
                } else if (m_selectedTab == 3) {
                    clearPreviewActivity();
                }
            }
            // When a video adapter exists, the shared counter goes back to 0, the badge hides and
            // the adapter is told to update its counter text.
            if (m_videofeedbaseAdapter != null) {
                PreWatchConstant.M_HOLDERCOUNTER = 0;
                m_ivPreview.setVisibility(View.INVISIBLE);
                m_videofeedbaseAdapter.updateCounterText();
            }
        } else if ((p_requestCode == REQ_OAUTH) && (p_resultCode == RESULT_OK)) {
            final Tokens m_tokens = dealWithResult(p_data);

            try {
                // loading the signed in user's channel details with the access token
                createToken(m_tokens);
            } catch (ParseException p_e) {
                p_e.printStackTrace();
            } catch (IOException p_e) {
                p_e.printStackTrace();
            }
        }

        // Every result, handled here or not, is passed on to the superclass.
        super.onActivityResult(p_requestCode, p_resultCode, p_data);
    }
    /**
     * Reads the tokens returned by the OAuth activity.
     *
     * @param p_data the result intent
     * @return the tokens
     */
    public Tokens dealWithResult(Intent p_data) {
        // Casts the serializable extra; a result intent without it gives null.
        return (Tokens) p_data
                .getSerializableExtra("com.torvivel.prewatch.view.OAuthActivity.EXTRA_TOKENS");
    }

    /**
     * Stores the session and loads the signed in user's channel and playlists in the background.
     */
    private HttpGet createToken(final Tokens p_tokens)
            throws ParseException, IOException {
        // The work runs on a new thread so the network call stays off the main thread; the method
        // returns null at once, before that thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {

                DefaultHttpClient m_httpClient = new DefaultHttpClient();
                // The access token goes both into the query and into the Bearer header below;
                // mine=true asks for the signed-in user's own channel.
                final String CHANNEL = "https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&mine=true&key=YOUR_API_KEY&access_token=" + p_tokens.getAccessToken();

                HttpGet m_httpGet = new HttpGet(CHANNEL);

                m_httpGet.setHeader("Authorization",
                        "Bearer " + p_tokens.getAccessToken());
                // The session is on only for a non-empty access token, while the token itself is
                // stored as given, even when empty.
                if (p_tokens.getAccessToken() != null && p_tokens.getAccessToken().length() > 0) {
                    CommonUtils.setBooleanPref(m_context, "isSession", true);
                } else {
                    CommonUtils.setBooleanPref(m_context, "isSession", false);
                }
                CommonUtils.setStringPref(m_context, "AuthorizationBearer", p_tokens
                        .getAccessToken());
                try {
                    HttpResponse m_httpResponse = m_httpClient.execute(m_httpGet);
                    HttpEntity m_httpEntity = m_httpResponse.getEntity();
                    // The whole body is read as text and parsed with Gson, mapping JSON names
                    // through PreWatchFieldNamePolicy.
                    m_output = EntityUtils.toString(m_httpEntity);
                    CategoryVo m_categoryVo;
                    Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
                            new PreWatchFieldNamePolicy()).create();
                    m_categoryVo = m_gson.fromJson(m_output, CategoryVo.class);
                    // Every returned channel overwrites the same preferences, so with several
                    // items the last one's values remain; an error body or an empty reply stores
                    // nothing.
                    for (int i = 0; m_categoryVo != null && m_categoryVo.getItemsList() != null && i < m_categoryVo.getItemsList().size(); i++) {
                        m_title = m_categoryVo.getItemsList().get(i).getSnippet().getTitle();
                        // The profile picture URL is taken from the snippet thumbnails by
                        // CommonUtils.
                        m_userimage = CommonUtils.getProfileThumbnail(m_categoryVo.getItemsList().get(i).getSnippet().getThumbnail());
                        CommonUtils.setStringPref(m_context, "loggedInUserName", m_title);
                        CommonUtils.setStringPref(m_context, "loggedInUserImage", m_userimage);
                        // Shared flag set once at least one channel comes back.
                        PreWatchConstant.CHANNEL_DETAIL_LOG_IN = 1;
                        m_favoritesPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getFavorites();
                        m_uploadsPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getUploads();
                        m_likesPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getLikes();
                        m_watchLaterPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getLater();
                        m_watchHistoryPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getWatchhistory();
                        // Related playlist ids are stored under fixed keys; getPlayListWatchLater
                        // reads accountTokenWatchLaterVideo.
                        CommonUtils.setStringPref(m_context, "accountTokenFavVideo", m_favoritesPlaylist);
                        CommonUtils.setStringPref(m_context, "accountTokenUploadVideo", m_uploadsPlaylist);
                        CommonUtils.setStringPref(m_context, "accountTokenLikedVideo", m_likesPlaylist);
                        CommonUtils.setStringPref(m_context, "accountTokenWatchLaterVideo", m_watchLaterPlaylist);
                        CommonUtils.setStringPref(m_context, "accountTokenHistoryVideo", m_watchHistoryPlaylist);
                        CommonUtils.getStringPref(m_context, "playlist_name", m_favoritesPlaylist);
                    }
                } catch (ClientProtocolException p_e) {
                    p_e.printStackTrace();
                } catch (IOException p_e) {
                    p_e.printStackTrace();
                }

            }
        }).start();
        return null;

    }

    /**
     * Rebuilds the uploads adapter over every loaded upload with an extra true argument and keeps
     * the remembered row. Before the first uploads page it binds an adapter over the empty list
     * with null popup view and window. Any Throwable is printed and ignored.
     */
    public void clearPreviewUpload() {
        try {
            if (m_alVideoFeedListAll != null) {
                m_videofeedbaseAdapter = new SimilarVideoListAdapter(m_context, m_alVideoFeedListAll,
                        m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_videoTitle, true, m_catCheck);
                m_lvUploadVideoList.setAdapter(m_videofeedbaseAdapter);
                m_lvUploadVideoList.setSelection(m_nLastIndexForUploadVideo);
            }
        } catch (Throwable p_e) {
            p_e.printStackTrace();
        }
    }

    /**
     * Same rebuild for the activities list and its remembered row.
     */
    public void clearPreviewActivity() {
        try {
            if (m_activitiesVideoList != null) {
                m_videofeedbaseAdapter = new SimilarVideoListAdapter(m_context, m_activitiesVideoList,
                        m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_videoTitle, true, m_catCheck);
                m_lvActivitiesVideoList.setAdapter(m_videofeedbaseAdapter);
                m_lvActivitiesVideoList.setSelection(m_nLastIndexForActivitiesVideo);
            }
        } catch (Throwable p_e) {
            p_e.printStackTrace();
        }

    }

    /**
     * m_ivPreview is static, so this shows or hides the badge of the screen last resumed.
     */
    public static void showPreview(boolean p_previewCheck) {
        // Visible for true, invisible otherwise; the counter text is not changed here.
        if (p_previewCheck) {
            m_ivPreview.setVisibility(View.VISIBLE);
        } else {
            m_ivPreview.setVisibility(View.INVISIBLE);
        }
    }
}
