/*
 * Shows one channel's details screen: a header filled from the fragment arguments, a subscribe
 * toggle, and three tabs whose lists are fetched through WebServiceCaller. Each tab button sets
 * m_selectedTab and calls a method that switches the tab indicators and layouts and then sends the
 * request. Replies come back through one of two onChange callbacks, which post to a Handler made
 * in onCreateView so view updates run on the thread that created it. The list callback reads
 * m_selectedTab when the reply arrives to choose which ListView and adapter get the items, while
 * the HttpResponse callback flips the subscribe button label. onDestroy nulls the views through
 * clearView, and both callbacks check for that before touching the screen.
 */
package com.torvivel.prewatch.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.VideoPlayerPopupVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpResponse;

/**
 * This class is used for showing the Channel Details.
 **/

public class ChannelDetailFragment extends Fragment implements PWHandler,
		View.OnClickListener, ClearActivityObjectListner {

	private View m_vView;
	/**
	 * Most recent non-empty result list from onChange; adapters get a shallow copy of it in
	 * m_alVideoFeedListAll, not this list itself.
	 */
	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
	private Context m_context = null;
	private WebServiceCaller m_webServiceCaller;
	private SimilarVideoListAdapter m_videofeedbaseAdapter = null;
	private ChannelDetailPlayListAdapter m_channelDetailPlayListAdapter = null;
	private String m_locale;
	/**
	 * Which tab the next list reply is shown in: 1 uploads, 2 playlists, 3 activity. It is set
	 * just before each tab's request and read when a reply arrives.
	 */
	private int m_selectedTab = 1;
	public ArrayList<VideoPlayerPopupVo> m_alRowItems;
	public ArrayList<ItemsVo> m_alRowItemsPlayList;
	private TextView m_tvTotalViewCount, m_tvTotalVideoCount,
			m_tvTotalSubscriberCount, m_tvSelectedTabTitle, m_tvChannelTitle;
	ImageButton m_ibtnCheck, m_ibtnPlayList, m_ibtnUpload;
	private ImageView m_ivUploadTab, m_ivPlayListTab, m_ivCheckTab,
			m_ivCommonImage;
	private LinearLayout m_llMusicLayout, m_llCheckLayout, m_llPlayListLayout,
			m_llUploadChangeLayout, m_llCheckplaylistLayout;
	LayoutInflater m_layoutInflater;
	PopupWindow m_popupWindow, m_similarVideoPopupWindow;
	View m_vPopupView, m_vSimilarVideoPopupView;
	String m_videoTitle;

	ListView m_lvUploadVideoList;
	/**
	 * Set from the arguments in onCreateView and reused by the tab clicks and the subscribe
	 * button; they stay null when no arguments were given.
	 */
	private String m_playListId, m_channelId, m_subscriptionId;
	private ImageLoader m_imageLoader;

	private Button m_btnIsSubscribe;

	/**
	 * Created in onCreateView before the first request at the end of that method, so each onChange
	 * callback has a Handler to post its view updates to.
	 */
	private Handler m_handler;

	@Override
	public void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		// Runs in onCreate, before any view exists, because it only touches the host activity's
		// action bar.
		setMainScreenActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		// Holds the logo image and its progress bar only for the DisplayImage call below; it is
		// not kept afterwards.
		ViewHolder m_viewHolder = new ViewHolder();
		this.m_context = getActivity();
		m_vView = p_inflater.inflate(R.layout.music_layout, p_container, false);

		m_imageLoader = new ImageLoader(m_context);
		m_viewHolder.m_ivImageMain = (ImageView) m_vView
				.findViewById(R.id.ml_rlImageLogo);
		m_viewHolder.m_pgbrVideoDefaultImage = (ProgressBar) m_vView
				.findViewById(R.id.vfrl_pgbrVideoDefaultImage);
		this.m_layoutInflater = p_inflater;

		m_tvSelectedTabTitle = (TextView) m_vView
				.findViewById(R.id.cl_tvTitle);
		m_tvChannelTitle = (TextView) m_vView
				.findViewById(R.id.ml_tvMusicTitle);
		m_tvTotalViewCount = (TextView) m_vView
				.findViewById(R.id.ml_tvViewCount);
		m_tvTotalVideoCount = (TextView) m_vView
				.findViewById(R.id.ml_tvVideoCount);
		m_tvTotalSubscriberCount = (TextView) m_vView
				.findViewById(R.id.ml_tvSubscribeCount);
		m_btnIsSubscribe = (Button) m_vView.findViewById(R.id.ml_btnSubscribe);
		// The button's current label stands for the subscription state: the subscribe label sends
		// a subscribe request for m_channelId, and any other label sends an unsubscribe request
		// for m_subscriptionId.
		m_btnIsSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {
				// A missing isSession preference reads as false, so the user counts as signed out
				// and only sees the sign-in dialog.
				boolean m_isSession = (CommonUtils.getBooleanPref(m_context,
						"isSession", false));
				if (m_isSession) {
					if (m_btnIsSubscribe.getText().toString()
							.equalsIgnoreCase(getString(R.string.music_subButton))) {
						subscribeForChannel(m_channelId);
					} else {
						unSubscribeForChannel(m_subscriptionId);
					}
				} else {
					CommonUtils.showDialog(m_context,
							getString(R.string.signinvalidation),
							0);
				}

			}
		});
		m_ivUploadTab = (ImageView) m_vView.findViewById(R.id.ml_ivUpload);
		m_ivPlayListTab = (ImageView) m_vView.findViewById(R.id.ml_ivPlaylist);
		m_ivCheckTab = (ImageView) m_vView.findViewById(R.id.ml_ivCheck);
		m_ivCommonImage = (ImageView) m_vView.findViewById(R.id.cl_ivImage);

		m_ibtnCheck = (ImageButton) m_vView.findViewById(R.id.ml_ibtnCheck);
		m_ibtnPlayList = (ImageButton) m_vView
				.findViewById(R.id.ml_ibtnPlaylist);
		m_ibtnUpload = (ImageButton) m_vView.findViewById(R.id.ml_ibtnUpload);
		m_llMusicLayout = (LinearLayout) m_vView
				.findViewById(R.id.ml_llMusicLayout);
		m_llCheckplaylistLayout = (LinearLayout) m_vView
				.findViewById(R.id.ml_llPlayCheckLayout);
		m_llUploadChangeLayout = (LinearLayout) m_vView
				.findViewById(R.id.ml_llUploadChangeLayout);
		m_llPlayListLayout = (LinearLayout) m_vView
				.findViewById(R.id.ml_llPlayList);
		m_llCheckLayout = (LinearLayout) m_vView.findViewById(R.id.ml_llCheck);
		m_lvUploadVideoList = (ListView) m_vView
				.findViewById(R.id.svl_lvUploadVideoList);
		m_handler = new Handler();
		// Each tab's results go into a new list that replaces this one.
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		// Only the three image-button ids change anything in onClick; clicks on the registered
		// layouts reach it but match no branch.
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
		// Without arguments no header is filled and no request is sent, so the id fields stay
		// null.
		if (getArguments() != null) {
			// These locals shadow the fields; the fields are copied from them only after the
			// upload request has started, and that request uses the local playlist id directly.
			String m_playListId = getArguments().getString(
					"playListId");
			String m_channelId = getArguments().getString(
					"channelId");
			String m_subscriptionId = getArguments().getString(
					"subscriptionId");
			m_videoTitle = getArguments().getString(
					"channelTitle");
			m_tvChannelTitle.setText(getArguments().getString(
					"channelTitle"));
			m_tvTotalViewCount.setText(getArguments().getString(
					"totalViews"));
			m_tvTotalVideoCount.setText(getArguments().getString(
					"totalVideos"));
			m_tvTotalSubscriberCount.setText(getArguments().getString(
					"totalSubscribers"));

			// A value of yes, in any letter case, shows the unsubscribe label; null or any other
			// value shows the subscribe label, which then decides what the click handler above
			// does.
			if (getArguments().getString(
					"isUserSubscribeForChannel") != null
					&& getArguments()
							.getString(
									"isUserSubscribeForChannel")
							.toString().equalsIgnoreCase("yes")) {
				m_btnIsSubscribe.setText(getString(R.string.music_ubsubButton));
			} else {
				m_btnIsSubscribe.setText(getString(R.string.music_subButton));
			}

			// A failure while loading the logo is printed and skipped, so the upload request below
			// still runs.
			try {
				m_imageLoader.DisplayImage(
						getArguments().getString("profilePic"),
						m_viewHolder.m_ivImageMain,
						m_viewHolder.m_pgbrVideoDefaultImage,
						m_context.getResources().getDrawable(
								R.drawable.ic_no_preview_logo), false);
			} catch (Exception p_e) {
				p_e.printStackTrace();
			}
			getUploadVideos(m_playListId);
			this.m_playListId = m_playListId;
			this.m_channelId = m_channelId;
			this.m_subscriptionId = m_subscriptionId;

		}

		// Uploads is the starting tab, which matches the request sent from the arguments above.
		m_selectedTab = 1;
		// Any scroll or change of scroll state closes the similar-video popup and resets the
		// shared flag to 0; onScroll also sets m_catCheck to true, which only adapters built
		// afterwards receive.
		m_lvUploadVideoList
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView p_view,
							int p_scrollState) {
						if (m_similarVideoPopupWindow != null) {
							m_similarVideoPopupWindow.dismiss();
							PreWatchConstant.SHARE_IMAGE_FLAG = 0;
						}
					}

					@Override
					public void onScroll(AbsListView p_view,
							int p_firstVisibleItem, int p_visibleItemCount,
							int p_totalItemCount) {
						m_catCheck = true;
						if (m_similarVideoPopupWindow != null) {
							m_similarVideoPopupWindow.dismiss();
							PreWatchConstant.SHARE_IMAGE_FLAG = 0;
						}
					}
				});

		return m_vView;
	}

	/**
	 * Static, so it holds no reference to the fragment.
	 */
	public static class ViewHolder {
		private ImageView m_ivImageMain;
		private ProgressBar m_pgbrVideoDefaultImage;
	}

	/**
	 * Each tab button sets m_selectedTab before its request so the list callback knows where to
	 * put the reply; the checks are separate ifs, but a view id can match at most one of them.
	 */
	@Override
	public void onClick(View p_v) {
		if (p_v.getId() == R.id.ml_ibtnUpload) {
			m_selectedTab = 1;
			getUploadVideos(m_playListId);
		}
		if (p_v.getId() == R.id.ml_ibtnPlaylist) {
			m_selectedTab = 2;
			getPlayListVideos();
		}
		if (p_v.getId() == R.id.ml_ibtnCheck) {
			m_selectedTab = 3;
			getChannelActivitiesList(m_channelId);
		}

	}

	/**
	 * Upload tab: shows its indicator and the common image, hides the playlist change layout,
	 * shows the check/playlist layout, then requests the playlist's items.
	 */
	private void getUploadVideos(String p_playListId) {
		m_ivUploadTab.setVisibility(View.VISIBLE);
		m_ivPlayListTab.setVisibility(View.INVISIBLE);
		m_ivCheckTab.setVisibility(View.INVISIBLE);
		m_llMusicLayout.setVisibility(View.VISIBLE);
		m_ivCommonImage.setVisibility(View.VISIBLE);
		m_tvSelectedTabTitle.setText(m_context
				.getString(R.string.lbl_upload));
		m_llUploadChangeLayout.setVisibility(View.GONE);
		m_llCheckplaylistLayout.setVisibility(View.VISIBLE);
		getChannelUploadedVideoList(p_playListId);
	}

	/**
	 * Playlist tab: shows the change layout instead of the check/playlist layout, hides the common
	 * image, then requests the channel's playlists by m_channelId.
	 */
	private void getPlayListVideos() {
		m_ivUploadTab.setVisibility(View.INVISIBLE);
		m_ivPlayListTab.setVisibility(View.VISIBLE);
		m_ivCheckTab.setVisibility(View.INVISIBLE);
		m_llMusicLayout.setVisibility(View.VISIBLE);
		m_tvSelectedTabTitle.setText(m_context
				.getString(R.string.lbl_playlist));
		m_llUploadChangeLayout.setVisibility(View.VISIBLE);
		m_llCheckplaylistLayout.setVisibility(View.GONE);
		m_ivCommonImage.setVisibility(View.INVISIBLE);
		getChannelPlayListVideo(m_channelId);

	}

	/**
	 * Activity tab: same layout arrangement as uploads but with the check indicator and activity
	 * title, then requests the channel's activity by channel id.
	 */
	private void getChannelActivitiesList(String p_channelId) {
		m_ivUploadTab.setVisibility(View.INVISIBLE);
		m_ivPlayListTab.setVisibility(View.INVISIBLE);
		m_ivCheckTab.setVisibility(View.VISIBLE);
		m_llMusicLayout.setVisibility(View.VISIBLE);
		m_tvSelectedTabTitle.setText(m_context
				.getString(R.string.lbl_activity));
		m_ivCommonImage.setVisibility(View.VISIBLE);
		m_llUploadChangeLayout.setVisibility(View.GONE);
		m_llCheckplaylistLayout.setVisibility(View.VISIBLE);
		getChannelActivitiesVideoList(p_channelId);
	}

	/**
	 * Receives a list reply from WebServiceCaller; the work is posted to m_handler so dismissing
	 * the progress dialog and every view change run on the Handler's thread.
	 */
	@Override
	public void onChange(final CategoryVo p_response, final CustomException p_e) {

		m_handler.post(new Runnable() {
			@SuppressLint("InlinedApi")
			@Override
			public void run() {
				try {
					ActivityHelper.dismissProgressDialog();
					// After onDestroy cleared the view there is nothing left to fill.
					if (m_vView == null) {
						return;
					}
					// A null reply, a null list or an empty list changes nothing on screen; the
					// previous adapter and items stay in place.
					if (p_response != null
							&& p_response.getItemsList() != null
							&& p_response.getItemsList().size() > 0) {
						m_alFeedlist = p_response.getItemsList();
						if (m_selectedTab == 1) {
							// Upload results replace the items shown before, so tapping the tab
							// again or coming back from another tab shows the page once.
							m_alVideoFeedListAll = new ArrayList<ItemsVo>();
							// ArrayList.clone makes a shallow copy, so the adapter's list is
							// separate from m_alFeedlist but shares the same ItemsVo objects.
							m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
							// A fresh popup view is inflated for each reply, but the PopupWindow
							// is made only once, with the first such view as its content; later
							// views go to the adapter together with that same window.
							m_vSimilarVideoPopupView = m_layoutInflater
									.inflate(
											R.layout.similar_video_popup_listview__layout,
											null);
							if (m_similarVideoPopupWindow == null) {
								m_similarVideoPopupWindow = new PopupWindow(
										m_vSimilarVideoPopupView,
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
							}
							// m_catCheck is passed by value, so this adapter keeps whatever the
							// scroll listener had set by this moment.
							m_videofeedbaseAdapter = new SimilarVideoListAdapter(
									m_context, m_alVideoFeedListAll,
									m_vSimilarVideoPopupView,
									m_similarVideoPopupWindow, m_videoTitle,
									m_catCheck);
							m_lvUploadVideoList
									.setAdapter(m_videofeedbaseAdapter);

						} else if (m_selectedTab == 2) {
							// The playlist adapter goes on the playlist ListView; the upload and
							// activity tabs keep theirs.
							ListView m_lvPlayList = (ListView) m_vView
									.findViewById(R.id.pll_lvPlayList);
							m_alVideoFeedListAll = new ArrayList<ItemsVo>();
							m_alVideoFeedListAll.clear();
							m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());

							m_vSimilarVideoPopupView = m_layoutInflater
									.inflate(
											R.layout.similar_video_popup_listview__layout,
											null);
							if (m_similarVideoPopupWindow == null) {
								m_similarVideoPopupWindow = new PopupWindow(
										m_vSimilarVideoPopupView,
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
							}
							m_channelDetailPlayListAdapter = new ChannelDetailPlayListAdapter(
									m_context, m_alVideoFeedListAll,
									m_vSimilarVideoPopupView,
									m_similarVideoPopupWindow);
							m_lvPlayList
									.setAdapter(m_channelDetailPlayListAdapter);
						} else if (m_selectedTab == 3) {
							// Activity results replace the items shown before.
							m_alVideoFeedListAll = new ArrayList<ItemsVo>();
							m_alVideoFeedListAll.addAll((Collection<ItemsVo>) m_alFeedlist.clone());
							m_vSimilarVideoPopupView = m_layoutInflater
									.inflate(
											R.layout.similar_video_popup_listview__layout,
											null);
							if (m_similarVideoPopupWindow == null) {
								m_similarVideoPopupWindow = new PopupWindow(
										m_vSimilarVideoPopupView,
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
							}
							m_videofeedbaseAdapter = new SimilarVideoListAdapter(
									m_context, m_alVideoFeedListAll,
									m_vSimilarVideoPopupView,
									m_similarVideoPopupWindow, m_videoTitle,
									m_catCheck);
							m_lvUploadVideoList
									.setAdapter(m_videofeedbaseAdapter);
						}
						// Runs after every non-empty reply whatever the tab, and it targets the
						// upload/activity list, not the playlist list.
						m_lvUploadVideoList
								.setSelection(m_nLastIndex);
					}
				} catch (CustomException p_e) {
					// Only CustomException is caught here; it is logged and the screen keeps its
					// current state.
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});
	}

	/**
	 * This method is used for subscribing for Channel
	 * 
	 * @param p_channelId
	 */
	public void subscribeForChannel(String p_channelId) {
		// Shows the progress dialog first; both onChange callbacks begin by dismissing it.
		try {
			CommonUtils.ShowProgressDialog(m_context);
			// The channel id itself, not a built URL, is handed to WebServiceCaller together with
			// request code 209.
			m_webServiceCaller = new WebServiceCaller(p_channelId, this,
					209, m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			// Any exception while starting the call is only logged.
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is used to Delete the subscribe for the Channel
	 * 
	 * @param p_subscriptionId
	 */
	public void unSubscribeForChannel(String p_subscriptionId) {
		try {
			CommonUtils.ShowProgressDialog(m_context);
			// Unsubscribing goes by the subscription id from the arguments, with request code 210.
			m_webServiceCaller = new WebServiceCaller(p_subscriptionId, this,
					210, m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is used to Get the channel uploaded Video List.
	 * 
	 * @param p_playListId
	 */
	public void getChannelUploadedVideoList(String p_playListId) {
		try {
			CommonUtils.ShowProgressDialog(m_context);
			// Each request replaces m_webServiceCaller, so the fragment only keeps a reference to
			// the latest caller.
			m_webServiceCaller = new WebServiceCaller(
					getChannelUploadedVideoListUrl(p_playListId), this,
					205, m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is used to Get the channel PlayList Video.
	 * 
	 * @param p_channelId
	 */
	public void getChannelPlayListVideo(String p_channelId) {
		try {
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(
					getChannelPlayListVideoUrl(p_channelId), this,
					206,
					m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is used to Get the channel Activities Video List.
	 * 
	 * @param p_channelId
	 */
	public void getChannelActivitiesVideoList(String p_channelId) {
		try {
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(
					getChannelActivitiesUrl(p_channelId), this,
					207, m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is to get the URL for for ChannelUploadedVideoList
	 * 
	 * @param p_playListId
	 * @return Url
	 */
	private String getChannelUploadedVideoListUrl(String p_playListId) {
		// Each URL builder refreshes m_locale from the device region and appends it as regionCode,
		// with maxResults=20 capping a page at 20 items; for example playlist id PL1 and region US
		// end the query with playlistId=PL1&regionCode=US.
		m_locale = CommonUtils.getRegionCode(m_context);
		String m_url = String
				.format("https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20&key=YOUR_API_KEY&playlistId="
								+ p_playListId + "&regionCode=" + m_locale);
		return m_url;
	}

	/**
	 * This method is to get the URL for Get the channel PlayList Video.
	 * 
	 * @param p_channelId
	 * @return Url
	 */
	private String getChannelPlayListVideoUrl(String p_channelId) {
		// Asks the YouTube Data API for the channel's playlists by channelId, with the id, snippet
		// and contentDetails parts.
		m_locale = CommonUtils.getRegionCode(m_context);
		String m_url = String
				.format("https://www.googleapis.com/youtube/v3/playlists?part=id,snippet,contentDetails&maxResults=20&key=YOUR_API_KEY&channelId="
								+ p_channelId + "&regionCode=" + m_locale);
		return m_url;
	}

	/**
	 * This method is to get the URL for the Activities Video List.
	 * 
	 * @param p_channelId
	 * @return Url
	 */
	private String getChannelActivitiesUrl(String p_channelId) {
		// Asks for the channel's activity feed by channelId; the list callback shows its items
		// with the same adapter type as uploads.
		m_locale = CommonUtils.getRegionCode(m_context);
		String m_url = String
				.format("https://www.googleapis.com/youtube/v3/activities?part=id,snippet,contentDetails&maxResults=20&key=YOUR_API_KEY&channelId="
								+ p_channelId + "&regionCode=" + m_locale);
		return m_url;
	}

	/**
	 * Copy of the latest result that the current adapter shows; replaced by a new list on every
	 * non-empty reply.
	 */
	private ArrayList<ItemsVo> m_alVideoFeedListAll;
	/**
	 * False until the upload list first reports a scroll; it is read only when an adapter is
	 * constructed.
	 */
	private boolean m_catCheck = false;

	private int m_nLastIndex;

	/**
	 * Drops references to views, adapters, lists and ids; m_vView and m_btnIsSubscribe becoming
	 * null is what the two onChange callbacks check before updating the screen. m_handler and the
	 * similar-video popup are left here, and onDestroy deals with the popup.
	 */
	@Override
	public void clearView() {
		m_vView = null;
		m_alFeedlist = null;
		m_videofeedbaseAdapter = null;
		m_channelDetailPlayListAdapter = null;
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
		m_ivCommonImage = null;
		m_llMusicLayout = null;
		m_llCheckLayout = null;
		m_llPlayListLayout = null;
		m_llUploadChangeLayout = null;
		m_llCheckplaylistLayout = null;
		m_vPopupView = null;
		m_popupWindow = null;
		m_playListId = null;
		m_channelId = null;
		m_subscriptionId = null;
		m_imageLoader = null;
		m_btnIsSubscribe = null;
		m_videoTitle = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing first means any callback still queued on m_handler returns early instead of
		// filling views.
		clearView();
		// The popup is dismissed and dropped so it does not outlive the screen, and the shared
		// share-image flag is reset to 0 as the scroll listener does.
		if (m_similarVideoPopupWindow != null) {
			m_similarVideoPopupWindow.dismiss();
			m_similarVideoPopupWindow = null;
			PreWatchConstant.SHARE_IMAGE_FLAG = 0;
		}
	}

	/**
	 * Receives a raw HTTP reply and reflects it on the subscribe button; like the list callback it
	 * posts its work to m_handler.
	 */
	@Override
	public void onChange(final HttpResponse p_httpResponse, CustomException p_e) {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					ActivityHelper.dismissProgressDialog();
					// After onDestroy cleared the button there is no screen to update.
					if (m_btnIsSubscribe == null) {
						return;
					}
					if (p_httpResponse != null) {
						// Status 200 and 204 are handled alike by flipping the label: if it reads
						// the subscribe text after a 200 reply, it becomes the unsubscribe text,
						// so the next click sends an unsubscribe request.
						if (p_httpResponse.getStatusLine() != null
								&& p_httpResponse.getStatusLine()
										.getStatusCode() == 200) {
							if (m_btnIsSubscribe.getText() != null
									&& m_btnIsSubscribe
											.getText()
											.toString()
											.equalsIgnoreCase(
													getString(R.string.music_subButton))) {
								m_btnIsSubscribe
										.setText(getString(R.string.music_ubsubButton));
							} else {
								m_btnIsSubscribe
										.setText(getString(R.string.music_subButton));
							}
						} else if (p_httpResponse.getStatusLine() != null
								&& p_httpResponse.getStatusLine()
										.getStatusCode() == 204) {
							if (m_btnIsSubscribe.getText() != null
									&& m_btnIsSubscribe
											.getText()
											.toString()
											.equalsIgnoreCase(
													getString(R.string.music_subButton))) {
								m_btnIsSubscribe
										.setText(getString(R.string.music_ubsubButton));
							} else {
								m_btnIsSubscribe
										.setText(getString(R.string.music_subButton));
							}
						} else if (p_httpResponse.getStatusLine() != null
								&& p_httpResponse.getStatusLine()
										.getStatusCode() == 500) {
							// Status 500 gets a server-communication message, any other status or
							// a missing status line gets a generic retry message, and a null reply
							// gets a subscription error message; none of these changes the label.
							CommonUtils
									.showDialog(
											m_context,
											getActivity()
													.getString(
															R.string.unable_to_communicate_with_server),
											0);

						} else {
							CommonUtils
									.showDialog(
											m_context,
											getActivity()
													.getString(
															R.string.sorry_please_try_again_),
											0);
						}
					} else {
						CommonUtils
								.showDialog(
										m_context,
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
	 * Sets the main actionBar.
	 */
	public void setMainScreenActionBar() {
		// The host must be a PrewatchDrawerActivity, since the cast below fails with
		// ClassCastException otherwise.
		LayoutInflater m_inflator = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		android.support.v7.app.ActionBar m_actionBar = ((PrewatchDrawerActivity) getActivity())
				.getSupportActionBar();
		// Inflated without a parent and placed by the LayoutParams below: centred, wrap-content
		// wide and full height.
		View m_viewActionBar = m_inflator.inflate(
				R.layout.custom_actionbar_title_layout, null);
		android.support.v7.app.ActionBar.LayoutParams m_params = new android.support.v7.app.ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		TextView m_tvTitle = (TextView) m_viewActionBar
				.findViewById(R.id.catl_tvActionbarText);
		m_tvTitle.setText(getResources().getString(R.string.details_title));
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		// The default title is hidden so only the custom centred title shows, while the home
		// button is enabled and shows the up arrow.
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
	}

}
