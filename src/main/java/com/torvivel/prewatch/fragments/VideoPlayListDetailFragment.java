/*
 * Shows the detail of one user playlist in two tabs, About and Similar Videos, inside a
 * PrewatchDrawerActivity. Switching to About reads the playlist id from the fragment arguments and
 * starts a WebServiceCaller request for that playlist's items. The parsed CategoryVo comes back
 * through onChange, which moves to the UI thread through m_handler, stores the items in
 * m_alFeedlist and fills the About title and description from the first item. Switching to Similar
 * Videos copies those items into m_alVideoFeedListAll and shows them through a PlayListAdapter
 * that shares one lazily created popup window. clearView, run from onDestroy, drops the view and
 * data references.
 */
package com.torvivel.prewatch.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.PlayListAdapter;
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
 * This class is used to show video preview.
 */
public class VideoPlayListDetailFragment extends Fragment implements ClearActivityObjectListner, PWHandler
{
	private Context m_context = null;
	private View m_vView;
	/**
	 * Items of the most recent non-empty playlist response. onChange replaces this list as a whole
	 * rather than merging into it, and the Similar tab copies from it.
	 */
	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
	private PlayListAdapter m_videofeedbaseAdapter = null;
	private WebServiceCaller m_oWebServiceCaller = null;
	private String m_strLocale;
	private String m_playListId;
	private LinearLayout m_llAboutUs;
	private LinearLayout m_llSimilarVideos;
	private TextView m_tvAbout;
	private TextView m_tvSimilarVideos;
	private LinearLayout m_llAboutUsLayout;
	private LinearLayout m_llSimilarVideosLayout;
	ListView m_lvVideoPlayList, m_lvVideoList, m_lvSimilarVideoPlayList;
	/**
	 * Handed to each PlayListAdapter when the adapter is built. It becomes true on the first
	 * scroll of the Similar list, so only adapters created after that scroll see true.
	 */
	private boolean m_bCatCheck = false;
	private Handler m_handler;
	public ArrayList<VideoPlayerPopupVo> m_alRowItems;
	public ArrayList<ItemsVo> m_alSimilarVideoRowItems;
	LayoutInflater m_layoutInflater;
	PopupWindow m_similarVideoPopupWindow;
	View m_vSimilarVideoPopupView;
	/**
	 * Backs m_videofeedbaseAdapter. It is cleared and refilled in place, so the adapter keeps
	 * pointing at the same list object.
	 */
	private ArrayList<ItemsVo> m_alVideoFeedListAll;
	private TextView m_tvAboutTitle;
	private TextView m_tvAboutDescription;
	/**
	 * Not assigned anywhere in this class, so it keeps its default of 0.
	 */
	private int m_nLastIndex;
	/**
	 * Captured in onCreateOptionsMenu and passed to each adapter as it stands when the adapter is
	 * built, so it is null for any adapter created before the menu exists.
	 */
	private Menu m_menu;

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
		// The host activity must be a PrewatchDrawerActivity, because setMainScreenActionBar casts
		// getActivity() to that type and throws ClassCastException otherwise.
		setMainScreenActionBar();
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
	 * onCreateView used to show view
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		m_context = getActivity();
		m_vView = inflater.inflate(R.layout.video_player, container, false);
		m_layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_llAboutUs = (LinearLayout) m_vView.findViewById(R.id.vp_llAbout);
		m_llSimilarVideos = (LinearLayout) m_vView.findViewById(R.id.vp_llSimilarVideos);
		m_tvAbout = (TextView) m_vView.findViewById(R.id.vp_tvAbout);
		m_tvSimilarVideos = (TextView) m_vView.findViewById(R.id.vp_tvSimilarVideos);
		m_tvAboutTitle = (TextView) m_vView.findViewById(R.id.al_tvTitle);
		m_tvAboutDescription = (TextView) m_vView.findViewById(R.id.al_tvDescription);

		m_llAboutUs.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p_v)
			{
				selectedAbout();
			}
		});

		m_llSimilarVideos.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p_v)
			{
				selectedSimilarVideos();
			}
		});

		m_llAboutUsLayout = (LinearLayout) m_vView.findViewById(R.id.vp_llAboutusLayout);
		m_llSimilarVideosLayout = (LinearLayout) m_vView.findViewById(R.id.vp_llSimilarVideosLayout);
		// Opens on the About tab. When arguments are present, this also starts the first playlist
		// request.
		selectedAbout();

		m_alVideoFeedListAll = new ArrayList<ItemsVo>();

		// Created on the UI thread, so the runnables that onChange posts run there and may update
		// views.
		m_handler = new Handler();
		return m_vView;
	}

	/**
	 * Selected About
	 */
	private void selectedAbout()
	{
		m_tvAbout.setTextColor(getResources().getColor(R.color.black_unselected_text));
		m_tvSimilarVideos.setTextColor(getResources().getColor(R.color.unselected_text));
		m_llAboutUsLayout.setVisibility(LinearLayout.VISIBLE);
		m_llSimilarVideosLayout.setVisibility(LinearLayout.GONE);

		// Every switch to About sends a new request. Without arguments the tab only changes its
		// colours and which layout is visible.
		if (getArguments() != null)
		{
			m_playListId = getArguments().getString("usersPlayListId");
			getUserPlayListVideos();
		}
	}

	/**
	 * Selected Similar videos
	 */
	@SuppressLint("InlinedApi")
	private void selectedSimilarVideos()
	{
		m_tvAbout.setTextColor(getResources().getColor(R.color.unselected_text));
		m_tvSimilarVideos.setTextColor(getResources().getColor(R.color.black_unselected_text));
		m_llAboutUsLayout.setVisibility(LinearLayout.GONE);
		m_llSimilarVideosLayout.setVisibility(LinearLayout.VISIBLE);

		// The list view is looked up once and reused on later switches.
		if (m_lvVideoList == null)
		{
			m_lvVideoList = (ListView) m_vView.findViewById(R.id.svl_lvUploadVideoList);
		}

		m_alSimilarVideoRowItems = new ArrayList<ItemsVo>();
		// create layout of popup window once, so the adapters fill the view the popup shows
		if (m_vSimilarVideoPopupView == null)
		{
			m_vSimilarVideoPopupView = m_layoutInflater.inflate(R.layout.feedlist_popup_listview__layout, null);
		}

		// The popup window is created only on the first switch and then kept; later switches reuse
		// it and its view.
		if (m_similarVideoPopupWindow == null)
		{
			// create a popup window with second layout
			m_similarVideoPopupWindow = new PopupWindow(m_vSimilarVideoPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		PlayListAdapter similarVideosBaseAdapter = new PlayListAdapter(getActivity(), m_alSimilarVideoRowItems, m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_menu, m_bCatCheck, 0, 0);
		m_lvVideoList.setAdapter(similarVideosBaseAdapter);
		m_lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener()
        {
			@Override
			public void onScrollStateChanged(AbsListView p_view, int p_scrollState)
			{
				// Any scroll state change or scroll hides the popup and resets the shared
				// SHARE_IMAGE_FLAG.
				m_similarVideoPopupWindow.dismiss();
				PreWatchConstant.SHARE_IMAGE_FLAG = 0;
			}

			@Override
			public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount,
									int p_totalItemCount)
			{
				m_bCatCheck = true;
				m_similarVideoPopupWindow.dismiss();
				PreWatchConstant.SHARE_IMAGE_FLAG = 0;
			}
        });

		// Clearing and then copying keeps the same list object. ArrayList.clone makes a shallow
		// copy, so the items are shared with m_alFeedlist. If the request has not answered yet,
		// the copy is empty and onChange fills it later.
		m_alVideoFeedListAll.clear();
		m_alVideoFeedListAll.addAll((Collection<? extends ItemsVo>) m_alFeedlist.clone());
		m_videofeedbaseAdapter = new PlayListAdapter(getActivity(), m_alVideoFeedListAll, m_vSimilarVideoPopupView, m_similarVideoPopupWindow, m_menu, m_bCatCheck, 0, 0);
		// This adapter replaces the empty one set above, and it is the one that onChange
		// refreshes.
		m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
		m_lvVideoList.setSelection(m_nLastIndex);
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
					// A null, item-less or empty response changes nothing apart from dismissing
					// the progress dialog.
					if (p_feedList != null && p_feedList.getItemsList() != null && p_feedList.getItemsList().size() > 0)
					{
						m_alFeedlist = p_feedList.getItemsList();
						// A Similar tab opened before this response shows the fetched items too.
						if (m_videofeedbaseAdapter != null)
						{
							m_alVideoFeedListAll.clear();
							m_alVideoFeedListAll.addAll((Collection<? extends ItemsVo>) m_alFeedlist.clone());
							m_videofeedbaseAdapter.notifyDataSetChanged();
						}
						// The title and description come only from the first item; for example, a
						// response of three items shows the snippet of item 0.
						String aboutTitle = m_alFeedlist.get(0).getSnippet().getTitle();
						// A null or zero-length value falls back to a placeholder string resource.
						if (aboutTitle != null && (aboutTitle.toString().length() > 0))
						{
							m_tvAboutTitle.setText(aboutTitle);
						}
						else
						{
							m_tvAboutTitle.setText(m_context.getString(R.string.lbl_no_title));
						}

						String aboutDesc = m_alFeedlist.get(0).getSnippet().getDescription();
						if (aboutDesc != null && (aboutDesc.toString().length() > 0))
						{
							m_tvAboutDescription.setText(aboutDesc);
						}
						else
						{
							m_tvAboutDescription.setText(m_context.getString(R.string.lbl_no_discription));
						}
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
	 * clearView
	 */
	@Override
	public void clearView()
	{
		// Drops the references so the view tree, the lists and the popup can be garbage collected.
		m_vView = null;
		m_alFeedlist = null;
		m_videofeedbaseAdapter = null;
		m_oWebServiceCaller = null;
		m_strLocale = null;
		m_playListId = null;
		m_llAboutUs = null;
		m_llSimilarVideos = null;
		m_tvAbout = null;
		m_tvSimilarVideos = null;
		m_llAboutUsLayout = null;
		m_llSimilarVideosLayout = null;
		m_alRowItems = null;
		m_alSimilarVideoRowItems = null;
		m_lvVideoPlayList = null;
		m_lvVideoList = null;
		m_lvSimilarVideoPlayList = null;

		m_layoutInflater = null;
		m_vSimilarVideoPopupView = null;
		m_similarVideoPopupWindow = null;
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
	public void onChange(HttpResponse p_response, CustomException p_e)
	{
	}

	/**
	 * Shows the progress dialog, which onChange dismisses, then starts the request with this
	 * fragment as the PWHandler. An exception from building or starting the call is only logged.
	 */
	private void getUserPlayListVideos()
	{
		try
		{
			CommonUtils.ShowProgressDialog(m_context);
			m_oWebServiceCaller = new WebServiceCaller(getUsersPlaylistVideoListUrl(), this, 211, m_context);
			m_oWebServiceCaller.call();
		}
		catch (Exception e)
		{
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * This method is used to get URL.
	 * @return Url
	 */
	private String getUsersPlaylistVideoListUrl()
	{
		// The region code is looked up anew for each request. The URL asks for the id and snippet
		// parts and at most 20 items of m_playListId; for example, id PLx and region US end it
		// with &playlistId=PLx&regionCode=US.
		m_strLocale = CommonUtils.getRegionCode(m_context);
		String strUrl = String.format(
				"https://www.googleapis.com/youtube/v3/playlistItems?part=id,snippet&maxResults=20&key=YOUR_API_KEY" + //
						"&playlistId=" + m_playListId + "&regionCode=" + m_strLocale

						);
		return strUrl;
	}
}
