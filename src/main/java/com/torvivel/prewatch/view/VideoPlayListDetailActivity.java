package com.torvivel.prewatch.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.AddVideoAdapter;
import com.torvivel.prewatch.adapter.PlayListAdapter;
import com.torvivel.prewatch.adapter.VideoPlayerAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.vo.AddPlaylistVo;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.RelatedPlaylistVo;
import com.torvivel.prewatch.vo.Tokens;
import com.torvivel.prewatch.vo.VideoPlayerPopupVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;
import com.torvivel.prewatch.youtube.VideoAlgo;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Description:- Plays a video, or a playlist from its first video, in the floating
 * AndroidVideoPlayer, and shows the video's details ("About") and the similar videos or the
 * playlist's videos ("Similar videos"). Its menu changes the quality, adds the video to a
 * playlist, the favourites or Watch Later, and likes or dislikes it.
 */
public class VideoPlayListDetailActivity extends ActionBarActivity implements PWHandler, View.OnClickListener,
		ClearActivityObjectListner {
	/** The preview counter badge, updated by PlayListAdapter. */
	public static TextView m_tvCounter;
	/** Request codes of the sign in, the preview list and the playlist picker. */
	private static final int REQ_OAUTH = 123, REQ_PREVIEW = 9, REQ_PLAYLIST = 10;
	/** WS action 6: the signed in user's playlists, offered by addToPlayList. */
	private static final int WS_MY_PLAYLISTS = 6;
	/**
	 * KEY starts with "&", so it is always appended after a query string has begun.
	 */
	private static final String API = "https://www.googleapis.com/youtube/v3/", KEY = "&key=YOUR_API_KEY";
	private Context m_context;
	private Handler m_handler;
	private Menu m_menu;
	private ListView m_lvVideoList;
	/** The similar videos, or the playlist's videos, shown by m_adapter. */
	private ArrayList<ItemsVo> m_alVideoList = new ArrayList<ItemsVo>();
	private PlayListAdapter m_adapter;
	/** The row "add to Watch Later" popup that PlayListAdapter shows. */
	private View m_vSharePopupView;
	private PopupWindow m_sharePopupWindow;
	/** The quality or "add to" list added to the WindowManager below the player, or null. */
	private View m_vPopup;
	/** The streams of the video playing and their labels for the quality list. */
	private ArrayList<String> m_alStreamUrls;
	private ArrayList<VideoPlayerPopupVo> m_alQualities;
	private String m_videoId, m_playListId;
	/** Second the first video starts at; the y of the player's bottom edge; the CategoryVo request in flight. */
	private int m_startSecond, m_playerBottom, m_wsAction;
	/** Opened from a shared link, so no drawer is below this screen. */
	private boolean m_fromSplash, m_isBound;

	/** Receives the player service once it is bound. */
	private final ServiceConnection m_connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName p_name, IBinder p_service) {
			// The static service is shared with the other screens and the adapters.
			PreWatchConstant.mService = ((AndroidVideoPlayer.LocalBinder) p_service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName p_name) {
			// Android calls this only when the service's process is lost; unbindService does not
			// call it.
			PreWatchConstant.mService = null;
		}
	};

	/**
	 * Reads the extras (usersPlayListId, PLAYLIST_DURARION, fromsplash) and starts either the video
	 * (stream lookup and WS 213) or the playlist (WS 214).
	 */
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		setContentView(R.layout.video_player);
		m_context = this;
		m_handler = new Handler();
		ActionBar m_actionBar = getSupportActionBar();
		m_actionBar.setTitle(getString(R.string.details_title));
		m_actionBar.setIcon(R.drawable.ic_action_bar_video);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		CommonUtils.trackPageView(m_context, getString(R.string.details_title));
		// Cleared here; createToken sets it to 1 after a sign-in.
		PreWatchConstant.VIDEO_PLAY_LIST_DETAIL_LOG_IN = 0;
		// m_menu is still null here, so only the picked list and its flags are reset.
		clearPreview();
		// The service places its window right under the action bar, floating_height tall.
		TypedValue m_value = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.actionBarSize, m_value, true);
		// For example, a 168 px action bar plus a 540 px floating_height puts the popups and
		// messages at y 708.
		m_playerBottom = TypedValue.complexToDimensionPixelSize(m_value.data, getResources().getDisplayMetrics())
				+ getResources().getDimensionPixelSize(R.dimen.floating_height);
		m_lvVideoList = (ListView) findViewById(R.id.svl_lvUploadVideoList);
		findViewById(R.id.vp_llAbout).setOnClickListener(this);
		findViewById(R.id.vp_llSimilarVideos).setOnClickListener(this);
		m_vSharePopupView = getLayoutInflater().inflate(R.layout.watch_later_popup_listview__layout, null);
		m_sharePopupWindow = new PopupWindow(m_vSharePopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		/** A row of the list plays that video. */
		m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id) {
				showAbout(m_alVideoList.get(p_position));
				playVideo(m_alVideoList.get(p_position).getId());
			}
		});
		selectTab(true);

		Bundle m_extras = getIntent().getExtras();
		// Expects extras to be present; any non-null "fromsplash" value counts.
		m_fromSplash = m_extras.getString("fromsplash") != null;
		// A shared link's id may still carry "&t=…".
		String m_id = m_extras.getString("usersPlayListId").split("&")[0];
		// PLAYLIST_DURARION is an int from a preview frame and a String from a shared link.
		try {
			// A missing extra becomes "null" and then 0. An Integer 95 and a String " 95 " both
			// give 95.
			m_startSecond = Integer.parseInt(String.valueOf(m_extras.get("PLAYLIST_DURARION")).trim());
		} catch (NumberFormatException p_e) {
			m_startSecond = 0;
		}
		// A player left floating by an earlier screen is stopped, so the new one starts from the
		// given second.
		if (PreWatchConstant.mService != null) {
			// Cleared so that showStream starts and binds a fresh service instead of switching a
			// stale one.
			PreWatchConstant.mService.stopService();
			PreWatchConstant.mService = null;
		}
		// A shared link always names a video, whatever VIDEO_PLAYER_TYPE says.
		if (!m_fromSplash && PreWatchConstant.VIDEO_PLAYER_TYPE == 1) {
			m_playListId = m_id;
			// maxResults=1 fetches only the first video; its reply then loads the playlist.
			callWS(API + "playlistItems?part=id,snippet,contentDetails&maxResults=1&playlistId=" + m_id + KEY, 214);
		} else {
			// The stream lookup and the details request run at the same time.
			playVideo(m_id);
			callWS(API + "videos?part=id,snippet,contentDetails,statistics&id=" + m_id + KEY, 213);
		}
	}

	/** Marks this screen as the Watch Later host and gives the player its full size again. */
	@Override
	protected void onResume() {
		super.onResume();
		PreWatchConstant.ADD_WATCH_LATER_VALUE = 1;
		if (PreWatchConstant.mService != null) {
			PreWatchConstant.mService.resizePlayer();
		}
	}

	/**
	 * Leaving the screen lets the player float in a corner with its close button; covering it
	 * (preview, sign in, playlist picker) hides the player until onResume.
	 */
	@Override
	protected void onPause() {
		// Views added to the WindowManager have to be removed before this window goes.
		dismissPopup();
		if (PreWatchConstant.mService != null) {
			if (isFinishing()) {
				PreWatchConstant.mService.makeVideoFloating();
				PreWatchConstant.mService.setCloseButtonVisibility();
			} else {
				PreWatchConstant.mService.changePlayerSizeAddtoPlayList();
			}
		}
		super.onPause();
	}

	/**
	 * A shared link has no drawer below, so back starts it with the categories SplashActivity
	 * left in PreWatchConstant.CATEGORY_LIST.
	 */
	@Override
	public void onBackPressed() {
		if (m_fromSplash) {
			startActivity(new Intent(m_context, PrewatchDrawerActivity.class));
		}
		super.onBackPressed();
	}

	/** Inflates the menu; its preview item shows the badge with the count of picked videos. */
	@Override
	public boolean onCreateOptionsMenu(Menu p_menu) {
		getMenuInflater().inflate(R.menu.videopreview, p_menu);
		m_menu = p_menu;
		MenuItem m_menuItem = p_menu.findItem(R.id.clAddVideo);
		View m_badgeLayout = m_menuItem.setActionView(R.layout.preview_badge_layout).getActionView();
		m_badgeLayout.setOnClickListener(this);
		m_tvCounter = (TextView) m_badgeLayout.findViewById(R.id.counter);
		m_tvCounter.setText(String.valueOf(PreWatchConstant.M_HOLDERCOUNTER));
		// The badge is hidden while no video is picked.
		m_menuItem.setVisible(PreWatchConstant.M_HOLDERCOUNTER > 0);
		return super.onCreateOptionsMenu(p_menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem p_item) {
		int m_id = p_item.getItemId();
		if (m_id == android.R.id.home) {
			onBackPressed();
		} else if (m_id == R.id.vp_mnQuality || m_id == R.id.vp_mnAddTo) {
			showPopup(m_id == R.id.vp_mnQuality ? 1 : 2);
		} else if (m_id == R.id.vp_mnLike || m_id == R.id.vp_mnDislike) {
			rateVideo(m_id == R.id.vp_mnLike ? "like" : "dislike");
		}
		return super.onOptionsItemSelected(p_item);
	}

	/** The tabs select About or Similar videos; the preview badge opens the preview list. */
	@Override
	public void onClick(View p_v) {
		if (p_v.getId() == R.id.vp_llAbout || p_v.getId() == R.id.vp_llSimilarVideos) {
			selectTab(p_v.getId() == R.id.vp_llAbout);
		} else if (PreWatchConstant.FEED_PREVIEW_HMLIST.size() > 0) {
			PreWatchConstant.FEED_PREVIEW_FLAG = 1;
			Intent m_intent = new Intent(m_context, VideoPreviewListActivity.class);
			// The copy keeps the order in which videos were ticked, and is an ArrayList so it can
			// travel as a Serializable extra.
			m_intent.putExtra("previewList", new ArrayList<ItemsVo>(PreWatchConstant.FEED_PREVIEW_HMLIST.values()));
			startActivityForResult(m_intent, REQ_PREVIEW);
		}
	}

	/** Shows the About tab (true) or the Similar videos tab (false). */
	private void selectTab(boolean p_about) {
		((TextView) findViewById(R.id.vp_tvAbout)).setTextColor(getResources().getColor(p_about ? R.color.black_unselected_text : R.color.unselected_text));
		((TextView) findViewById(R.id.vp_tvSimilarVideos)).setTextColor(getResources().getColor(p_about ? R.color.unselected_text : R.color.black_unselected_text));
		findViewById(R.id.vp_llAboutusLayout).setVisibility(p_about ? View.VISIBLE : View.GONE);
		findViewById(R.id.vp_llSimilarVideosLayout).setVisibility(p_about ? View.GONE : View.VISIBLE);
	}

	/** Shows the title and description of a video in the About tab. */
	private void showAbout(ItemsVo p_item) {
		// Every item is expected to have a snippet; an empty title or description shows the
		// placeholder text.
		String m_title = p_item.getSnippet().getTitle(), m_description = p_item.getSnippet().getDescription();
		((TextView) findViewById(R.id.al_tvTitle)).setText(m_title != null && m_title.length() > 0 ? m_title : getString(R.string.lbl_no_title));
		((TextView) findViewById(R.id.al_tvDescription)).setText(m_description != null && m_description.length() > 0 ? m_description
				: getString(R.string.lbl_no_discription));
	}

	/** Looks up the streams of a video off the main thread, then plays one through showStream. */
	private void playVideo(final String p_videoId) {
		// Set before the lookup so that showStream keeps only the latest request.
		m_videoId = p_videoId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String m_url = null;
				final ArrayList<String> m_urls = new ArrayList<String>();
				final ArrayList<VideoPlayerPopupVo> m_qualities = new ArrayList<VideoPlayerPopupVo>();
				try {
					// VideoAlgo keeps the streams in static lists, so one lookup runs at a time.
					synchronized (VideoAlgo.class) {
						// Element 1 is the stream to play; the loop below marks its row as
						// selected.
						m_url = VideoAlgo.fetchPlayableUrls(p_videoId)[1];
						// The static lists are copied inside the lock, before the next lookup
						// replaces them.
						m_urls.addAll(VideoAlgo.m_arrUrl);
						for (int m_i = 0; m_i < m_urls.size(); m_i++) {
							VideoPlayerPopupVo m_item = new VideoPlayerPopupVo();
							// The label is the type in upper case plus the itag, e.g. "mp4" and 18
							// give "MP4 18".
							m_item.setItems(VideoAlgo.m_arrType.get(m_i).toUpperCase(Locale.US) + " " + VideoAlgo.m_arrItag.get(m_i));
							m_item.setSelected(m_urls.get(m_i).equals(m_url));
							m_qualities.add(m_item);
						}
					}
				} catch (Exception p_e) {
					// Any failure leaves the URL null, and showStream then shows the "can't play"
					// message.
					CustomLogHandler.printErrorlog(p_e);
				}
				final String m_streamUrl = m_url;
				// m_handler was created in onCreate, so this runs on the UI thread.
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						showStream(p_videoId, m_streamUrl, m_urls, m_qualities);
					}
				});
			}
		}).start();
	}

	/**
	 * Stores the stream where AndroidVideoPlayer reads it, then starts and binds a new player
	 * (from m_startSecond) or switches the running one to it (from its start).
	 */
	private void showStream(String p_videoId, String p_url, ArrayList<String> p_urls,
			ArrayList<VideoPlayerPopupVo> p_qualities) {
		// A lookup for a video the user has already left is dropped.
		if (!p_videoId.equals(m_videoId) || isFinishing()) {
			return;
		}
		if (p_url == null) {
			showMessage(R.string.msg_video_cant_play);
			return;
		}
		m_alStreamUrls = p_urls;
		m_alQualities = p_qualities;
		// The player reads the stream and the start second from these preferences, so they are
		// written before starting or switching it.
		AppSetting.setStringSharedPref(m_context, PreWatchConstant.VIDEO_URL_FLOAT, p_url);
		AppSetting.setIntSharedPref(m_context, PreWatchConstant.VIDEO_CURRENT_POSITION, m_startSecond);
		// Reset so that later videos, such as rows of the list, start from 0.
		m_startSecond = 0;
		if (PreWatchConstant.mService != null) {
			PreWatchConstant.mService.replayVideo(p_url);
			// Forgets the start second and shows the loading state until the new stream is ready.
			PreWatchConstant.mService.showLoadingProgress();
		} else {
			Intent m_intent = new Intent(m_context, AndroidVideoPlayer.class);
			// A player closed with its own button is stopped but still bound here; unbinding ends
			// it so that a new one is created.
			if (m_isBound) {
				unbindService(m_connection);
			}
			startService(m_intent);
			// The service was started, so it outlives the unbind in onDestroy. m_isBound records
			// whether the bind succeeded.
			m_isBound = bindService(m_intent, m_connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** Quality row picked (VideoPlayerAdapter removed the list): plays it from the same position. */
	public void replayVideo(int p_position) {
		// VideoPlayerAdapter already removed the view, so it is forgotten without calling
		// removeView.
		m_vPopup = null;
		if (PreWatchConstant.mService != null) {
			// Written before changePlayerSize and replayVideo, which read it.
			AppSetting.setStringSharedPref(m_context, PreWatchConstant.VIDEO_URL_FLOAT, m_alStreamUrls.get(p_position));
			// changePlayerSize makes the player seek back to the saved position once prepared.
			PreWatchConstant.mService.changePlayerSize();
			PreWatchConstant.mService.replayVideo(m_alStreamUrls.get(p_position));
			PreWatchConstant.mService.resizePlayer();
		}
	}

	/** Shows the quality (1) or "add to" (2) list below the player, or removes the one shown. */
	private void showPopup(int p_which) {
		// Choosing the list that is already shown closes it.
		boolean m_isShown = m_vPopup != null && PreWatchConstant.SELECTED_LIST_VIDEO == p_which;
		dismissPopup();
		// The quality list opens only after a lookup has found streams.
		if (m_isShown || (p_which == 1 && m_alQualities == null)) {
			return;
		}
		m_vPopup = getLayoutInflater().inflate(R.layout.watch_later_popup_listview__layout, null);
		ListView m_lvPopup = (ListView) m_vPopup.findViewById(R.id.wlpll_lvPopup);
		if (p_which == 1) {
			m_lvPopup.setAdapter(new VideoPlayerAdapter(m_context, m_alQualities, true, getWindowManager(), m_vPopup));
		} else {
			ArrayList<AddPlaylistVo> m_items = new ArrayList<AddPlaylistVo>();
			// Row order 0 playlist, 1 favourites, 2 Watch Later must match addToPlayList,
			// addToFavorites and addToWatchLater.
			for (int m_resId : new int[] { R.string.lbl_playlist, R.string.favourite_list_data, R.string.watch_later_list_data }) {
				AddPlaylistVo m_item = new AddPlaylistVo();
				m_item.setAddToPlaylist(getString(m_resId));
				m_items.add(m_item);
			}
			m_lvPopup.setAdapter(new AddVideoAdapter(m_context, m_items, getWindowManager(), m_vPopup));
		}
		WindowManager.LayoutParams m_params = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
		m_params.gravity = Gravity.TOP | Gravity.RIGHT;
		// Aligned to the top right and offset down to the player's bottom edge.
		m_params.y = m_playerBottom;
		getWindowManager().addView(m_vPopup, m_params);
		PreWatchConstant.SELECTED_LIST_VIDEO = p_which;
	}

	/** Removes the quality or "add to" list if it is shown. */
	private void dismissPopup() {
		if (m_vPopup != null) {
			getWindowManager().removeView(m_vPopup);
			m_vPopup = null;
		}
		// Reset even when nothing is shown, so the next showPopup opens a list.
		PreWatchConstant.SELECTED_LIST_VIDEO = 0;
	}

	/** "Add to" row 0: loads the user's playlists (WS 6) to pick one in PlayListActivity. */
	public void addToPlayList() {
		// AddVideoAdapter already removed the view.
		m_vPopup = null;
		if (signedIn()) {
			// Only the first 50 playlists are offered.
			callWS(API + "playlists?part=id,snippet,contentDetails&mine=true&maxResults=50" + KEY, WS_MY_PLAYLISTS);
		}
	}

	/** "Add to" row 1: adds the video playing to the favourites. */
	public void addToFavorites() {
		m_vPopup = null;
		PreWatchConstant.ADD_MESSAGE = 1;
		// The favourites playlist id is stored by createToken; it is null before the first
		// sign-in.
		addVideo(CommonUtils.getStringPref(m_context, "accountTokenFavVideo", null), m_videoId);
	}

	/** "Add to" row 2: adds the video playing to Watch Later. */
	public void addToWatchLater() {
		m_vPopup = null;
		PreWatchConstant.ADD_MESSAGE = 0;
		addVideo(CommonUtils.getStringPref(m_context, "accountTokenWatchLaterVideo", null), m_videoId);
	}

	/** Adds the video at the given row of the list to Watch Later (ShareImageAdapter). */
	public void getPlayListWatchLater(int p_videoPosition) {
		PreWatchConstant.ADD_MESSAGE = 0;
		addVideo(CommonUtils.getStringPref(m_context, "accountTokenWatchLaterVideo", null),
				m_alVideoList.get(p_videoPosition).getId());
	}

	/** Posts a video to a playlist (WS 221), or signs in first; the reply follows ADD_MESSAGE. */
	private void addVideo(String p_playListId, String p_videoId) {
		if (signedIn()) {
			CommonUtils.ShowProgressDialog(m_context);
			new WebServiceCaller(API + "playlistItems?part=snippet" + KEY, p_playListId, p_videoId, this, 221, m_context).call();
		}
	}

	/** Likes or dislikes the video playing (WS 222); ADD_MESSAGE 3 marks the reply as a rating. */
	private void rateVideo(String p_rating) {
		if (signedIn()) {
			PreWatchConstant.ADD_MESSAGE = 3;
			CommonUtils.ShowProgressDialog(m_context);
			new WebServiceCaller(API + "videos/rate?id=" + m_videoId + "&rating=" + p_rating + KEY, this, 222, m_context).call();
		}
	}

	/** True with a session; otherwise starts the sign in. */
	private boolean signedIn() {
		// Without a session this opens the sign-in and returns false. The interrupted action is
		// not resumed after sign-in.
		boolean m_session = CommonUtils.getBooleanPref(m_context, "isSession", false);
		if (!m_session) {
			startAuthorisationForYouTube();
		}
		return m_session;
	}

	/** Starts a CategoryVo request; onChange routes its reply by p_action. */
	private void callWS(String p_url, int p_action) {
		// Only the latest action is remembered, and replies are routed by it. Each reply starts
		// the next request in turn: 213 then 215, and 214 then 211 or 223.
		m_wsAction = p_action;
		CommonUtils.ShowProgressDialog(m_context);
		new WebServiceCaller(p_url, this, p_action, m_context).call();
	}

	/**
	 * Replies of WS 213 (video details, then similar videos), 214 (a playlist's first video, then
	 * its videos), 215, 211 and 223 (the list) and 6 (the user's playlists).
	 */
	@Override
	public void onChange(final CategoryVo p_response, CustomException p_e) {
		// Replies may come on a worker thread; views are touched only on the UI thread.
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				ArrayList<ItemsVo> m_items = p_response != null ? p_response.getItemsList() : null;
				// An empty or failed reply is reported only for a playlist (214); otherwise the
				// current list stays.
				if (m_items == null || m_items.isEmpty()) {
					if (m_wsAction == 214) {
						showMessage(R.string.no_videos_available_in_this_playlist);
					}
				} else if (m_wsAction == WS_MY_PLAYLISTS) {
					Intent m_intent = new Intent(m_context, PlayListActivity.class);
					m_intent.putExtra("PLAYLIST_VIDEOS", m_items);
					startActivityForResult(m_intent, REQ_PLAYLIST);
				} else if (m_wsAction == 213) {
					showAbout(m_items.get(0));
					// Uses the video that is playing, which m_videoId tracks.
					callWS(API + "search?part=id,snippet&type=video&maxResults=20&relatedToVideoId=" + m_videoId
							+ "&regionCode=" + CommonUtils.getRegionCode(m_context) + KEY, 215);
				} else if (m_wsAction == 214) {
					showAbout(m_items.get(0));
					playVideo(m_items.get(0).getId());
					// A signed in user's own playlists may be private, so they are read with the
					// token (211).
					callWS(API + "playlistItems?part=id,snippet&maxResults=20&playlistId=" + m_playListId + "&regionCode="
							+ CommonUtils.getRegionCode(m_context) + KEY, CommonUtils.getBooleanPref(m_context, "isSession", false) ? 211 : 223);
				} else {
					m_alVideoList.clear();
					m_alVideoList.addAll(m_items);
					// A new adapter is built for every list reply.
					m_adapter = new PlayListAdapter(m_context, m_alVideoList, m_vSharePopupView, m_sharePopupWindow,
							m_menu, false, 0, m_playerBottom);
					m_lvVideoList.setAdapter(m_adapter);
				}
			}
		});
	}

	/** Replies of WS 221 (add to a playlist) and 222 (rating), shown as the sibling screens do. */
	@Override
	public void onChange(final HttpResponse p_response, CustomException p_e) {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				// 0 stands for no response at all.
				int m_status = p_response == null ? 0 : p_response.getStatusLine().getStatusCode();
				// ADD_MESSAGE 0 means Watch Later and 1 favourites; any other value means a
				// playlist.
				int m_added = PreWatchConstant.ADD_MESSAGE == 0 ? R.string.added_watch_later
						: PreWatchConstant.ADD_MESSAGE == 1 ? R.string.added_fav : R.string.added_playlist;
				if (p_response == null) {
					showMessage(R.string.subscribe_channel_error_msg);
				} else if ((m_status == 200 || m_status == 204) && PreWatchConstant.ADD_MESSAGE == 3) {
					showMessage(R.string.msg_video_rated);
				} else if (m_status == 200 || m_status == 204) {
					// A 204 always shows the playlist text; a 200 follows ADD_MESSAGE.
					showMessage(m_status == 200 ? m_added : R.string.added_playlist);
				} else if (m_status == 403) {
					// A 403 is reported only for Watch Later and ignored otherwise.
					if (PreWatchConstant.ADD_MESSAGE == 0) {
						showMessage(R.string.already_added_watch_later);
					}
				} else {
					showMessage(m_status == 500 ? R.string.unable_to_communicate_with_server : R.string.sorry_please_try_again_);
				}
			}
		});
	}

	private void dismissProgress() {
		try {
			ActivityHelper.dismissProgressDialog();
		} catch (CustomException p_ce) {
			CustomLogHandler.printErrorlog(p_ce);
		}
	}

	/** Shows a message below the player, the orientation locked until OK calls enableRotation. */
	private void showMessage(int p_resId) {
		// Locks the current orientation so the dialog placed at m_playerBottom stays where it is
		// until OK.
		setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		CommonUtils.showDialogPlayer(m_context, getString(p_resId), 4, 0, m_playerBottom);
	}

	/** Unlocks the orientation again (CommonUtils.showDialogPlayer, action 4). */
	public void enableRotation(Activity p_activity) {
		p_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/** Starts the OAuth sign in activity; the result is received in onActivityResult(). */
	public void startAuthorisationForYouTube() {
		startActivityForResult(new Intent(m_context, OAuthActivity.class), REQ_OAUTH);
	}

	/**
	 * Handles the sign in (tokens), the preview list (clears the selection) and the playlist picked
	 * for addToPlayList.
	 */
	@Override
	protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data) {
		if (p_requestCode == REQ_OAUTH && p_resultCode == RESULT_OK) {
			// OAuthActivity always attaches an Intent with RESULT_OK, so p_data is not null here.
			createToken((Tokens) p_data.getSerializableExtra(OAuthActivity.EXTRA_TOKENS));
		} else if (p_requestCode == REQ_PREVIEW) {
			// Runs whatever the result code.
			clearPreview();
		} else if (p_requestCode == REQ_PLAYLIST && p_resultCode == RESULT_OK) {
			// Set before addVideo so the reply reads as "added to playlist". PlayListActivity
			// returns the id under "playListId".
			PreWatchConstant.ADD_MESSAGE = 2;
			addVideo(p_data.getStringExtra("playListId"), m_videoId);
		}
		super.onActivityResult(p_requestCode, p_resultCode, p_data);
	}

	/**
	 * Stores the session, then loads the signed in user's channel in the background and stores its
	 * name, image and playlist ids, as ChannelDetailActivity does.
	 */
	private void createToken(Tokens p_tokens) {
		final String m_token = p_tokens.getAccessToken();
		// The session is true only for a non-empty token.
		CommonUtils.setBooleanPref(m_context, "isSession", m_token != null && m_token.length() > 0);
		CommonUtils.setStringPref(m_context, "AuthorizationBearer", m_token);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpGet m_httpGet = new HttpGet(API + "channels?part=id,snippet,contentDetails,statistics&mine=true" + KEY
							+ "&access_token=" + m_token);
					m_httpGet.setHeader("Authorization", "Bearer " + m_token);
					// The network call runs on this worker thread; nothing here touches views.
					String m_output = EntityUtils.toString(new DefaultHttpClient().execute(m_httpGet).getEntity());
					for (ItemsVo m_item : new GsonBuilder().setFieldNamingStrategy(new PreWatchFieldNamePolicy()).create()
							.fromJson(m_output, CategoryVo.class).getItemsList()) {
						RelatedPlaylistVo m_lists = m_item.getContentdetails().getRelatedplaylistVo();
						CommonUtils.setStringPref(m_context, "loggedInUserName", m_item.getSnippet().getTitle());
						CommonUtils.setStringPref(m_context, "loggedInUserImage", CommonUtils.getProfileThumbnail(m_item.getSnippet().getThumbnail()));
						CommonUtils.setStringPref(m_context, "accountTokenFavVideo", m_lists.getFavorites());
						CommonUtils.setStringPref(m_context, "accountTokenUploadVideo", m_lists.getUploads());
						CommonUtils.setStringPref(m_context, "accountTokenLikedVideo", m_lists.getLikes());
						CommonUtils.setStringPref(m_context, "accountTokenWatchLaterVideo", m_lists.getLater());
						CommonUtils.setStringPref(m_context, "accountTokenHistoryVideo", m_lists.getWatchhistory());
						// Tells the drawer to show the account.
						PreWatchConstant.VIDEO_PLAY_LIST_DETAIL_LOG_IN = 1;
					}
				} catch (Exception p_e) {
					// On failure the session stays set, but the name, image and playlist ids from
					// any earlier sign-in remain.
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		}).start();
	}

	/** Clears the videos picked for preview (at the start and once the preview list returns). */
	private void clearPreview() {
		PreWatchConstant.M_HOLDERCOUNTER = 0;
		PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
		PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
		for (ItemsVo m_item : m_alVideoList) {
			m_item.setSelectedForPreview(false);
		}
		if (m_adapter != null) {
			m_adapter.notifyDataSetChanged();
		}
		if (m_menu != null) {
			m_menu.findItem(R.id.clAddVideo).setVisible(false);
			m_tvCounter.setText("0");
		}
	}

	/** Unbinds the player (it keeps floating while started) and releases the views. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_isBound) {
			// The service was started, so it keeps floating after the unbind.
			unbindService(m_connection);
			m_isBound = false;
		}
		m_sharePopupWindow.dismiss();
		PreWatchConstant.SHARE_IMAGE_FLAG = 0;
		clearView();
	}

	/** Clear resources which are used here. */
	@Override
	public void clearView() {
		// The static badge is cleared so it does not keep the finished screen's views.
		m_tvCounter = null;
		m_menu = null;
		m_adapter = null;
		m_alStreamUrls = null;
		m_alQualities = null;
	}
}
