package com.torvivel.prewatch.common;

import android.content.SharedPreferences;

import com.torvivel.prewatch.view.AndroidVideoPlayer;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.SearchFilterOptionVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Class PreWatchConstant : <code>PreWatchConstant</code> holds the keys, the URL and the
 * process-wide state that the app's screens, adapters and the player service share.
 */
public final class PreWatchConstant {

	/**
	 * Static holder only; it is never instantiated.
	 */
	private PreWatchConstant() {
	}

	// Preview engine web service: posts the template's time stamp and gets the newer template.
	public static final String PREVIEW_ENGINE_WS_URL = "https://preview-engine.example/ws/prewatch/preview_engine";

	// Intent extra and AppSetting keys.
	public static final String VIDEO_ID = "VIDEO_ID";
	public static final String VIDEO_POSITION = "VIDEO_POSITION";
	public static final String VIDEO_URL_FLOAT = "VIDEO_URL_FLOAT";
	public static final String VIDEO_CURRENT_POSITION = "VIDEO_CURRENT_POSITION";
	public static final String BRIGHTNESS_VALUE = "BRIGHTNESS_VALUE";

	/**
	 * These stay null until the app sets them at run time.
	 */
	public static String APP_DIR_PATH;
	public static String TEMPLATE;
	public static String IMAGE_PATH;

	/**
	 * These collections are static and mutable: every screen shares the same instances for the
	 * life of the process, with no locking.
	 */
	public static final ArrayList<ItemsVo> CATEGORY_LIST = new ArrayList<ItemsVo>();
	// Keeps the order in which the user ticked the videos to preview.
	public static final Map<String, ItemsVo> FEED_PREVIEW_HMLIST = new LinkedHashMap<String, ItemsVo>();
	public static final Map<String, String> SEARCH_FILTER_HM = new HashMap<String, String>();
	public static ArrayList<SearchFilterOptionVo> m_alSearchList = new ArrayList<SearchFilterOptionVo>();

	/**
	 * Set by VideoPlayListDetailActivity when the player is bound. It is null while no player runs
	 * or after a screen stops it.
	 */
	public static AndroidVideoPlayer mService;
	public static SharedPreferences m_spPrewatch;
	public static SharedPreferences.Editor m_speditPrewatch;

	/**
	 * The int flags start at 0. ADD_MESSAGE picks the reply text: 0 Watch Later, 1 favourites, 2 a
	 * playlist, 3 a rating.
	 */
	public static int ADD_MESSAGE;
	public static int ADD_WATCH_LATER_VALUE;
	public static int SUBSCRIBE_WATCH_LATER_FLAG;
	public static int M_HOLDERCOUNTER;
	public static int PREVIEW_BUTTON_FLAG;
	public static int PREVIEW_DRAWER_FLAG;
	public static int FEED_PREVIEW_FLAG;
	public static int SHARE_IMAGE_FLAG;
	public static boolean GET_CATEGORY_DATA;
	public static boolean IS_SAME_FILTER;
	public static int SEARCH_FILTER_TYPE;
	public static boolean VIDEO_SHARE;
	public static int CHANNEL_DETAIL_LOG_IN;
	public static int SEARCH_DETAIL_LOG_IN;
	public static int VIDEO_PLAY_LIST_DETAIL_LOG_IN;
	/**
	 * 1 means the id handed to the detail screen is a playlist id rather than a video id.
	 */
	public static int VIDEO_PLAYER_TYPE;
	public static int OUTSIDE_PLAY_LIST;
	public static int OUTSIDE_PLAY_LIST_SEARCH;
	public static int PLAY_LIST_SELECTED;
	public static boolean IS_PLAYLIST_FROM_CHANNELS;
	/**
	 * The list shown below the player: 1 quality, 2 "add to", 0 none.
	 */
	public static int SELECTED_LIST_VIDEO;
	public static int FLAG;
	public static int IMAGE_POS;
	public static boolean m_isUnbind;
}
