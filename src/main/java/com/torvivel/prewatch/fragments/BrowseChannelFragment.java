/*
 * Shows channel categories from the YouTube Data API guideCategories endpoint for the device's
 * region. onCreateView inflates the list, wires taps to open SubscriptionActivity and starts the
 * request. The response arrives in onChange, which is posted to a main-thread Handler before
 * touching views. Each response is appended to m_alVideoFeedListAll, which is also what tap
 * positions index into. The action bar gets a custom centred title on create and on each resume,
 * and onDestroy drops held references.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.BrowseChannelListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SubscriptionActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class BrowseChannelFragment extends Fragment implements PWHandler, ClearActivityObjectListner {
	private Context m_context = null;
	private ListView m_lvVideoList;
	/**
	 * Holds only the latest response's item list; each response replaces it.
	 */
	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();
	/**
	 * Accumulates every item shown. Both the adapter and the click handler read this list, so list
	 * positions and items line up.
	 */
	private ArrayList<ItemsVo> m_alVideoFeedListAll;
	private BrowseChannelListAdapter m_videofeedbaseAdapter = null;
	private Handler m_handler;
	private WebServiceCaller m_webServiceCaller;
	private String m_locale;
	/**
	 * Only read in this class, so as an int field it stays 0 and setSelection returns to the first
	 * row.
	 */
	private int m_nLastIndex;
	private View m_vView;

	@Override
	public void onResume() {
		super.onResume();
		setMainScreenActionBar();
	}

	@Override
	public void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		setMainScreenActionBar();

	}

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {

		m_context = getActivity();
		m_vView = p_inflater.inflate(R.layout.category_layout, p_container, false);

		m_lvVideoList = (ListView) m_vView.findViewById(R.id.cl_lvCategory);
		m_lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The position indexes m_alVideoFeedListAll directly, because the adapter was built on
			// that same list.
			public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id) {
				Intent m_intent = new Intent(m_context, SubscriptionActivity.class);
				m_intent.putExtra("dataCategory", "listChannel");
				m_intent.putExtra("playListId", m_alVideoFeedListAll.get(p_position).getId());
				m_intent.putExtra("playListTitle", m_alVideoFeedListAll.get(p_position).getSnippet().getTitle());
				getActivity().startActivity(m_intent);
			}
		});
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		m_handler = new Handler();
		getListOfChannelCategoryWS();
		return m_vView;
	}

	public void onChange(final CategoryVo p_response, CustomException p_e) {
		// The Handler was created on the thread running onCreateView, the main thread, so the view
		// updates run there whichever thread calls back.
		m_handler.post(new Runnable() {

			public void run() {
				try {
					// The dialog is dismissed first so it closes even when the response is null or
					// empty.
					ActivityHelper.dismissProgressDialog();
					if (p_response != null) {
						if (p_response.getItemsList() != null && p_response.getItemsList().size() > 0) {
							m_alFeedlist = p_response.getItemsList();
							// A shallow clone is appended, so the accumulated list never shares
							// the response's list object.
							m_alVideoFeedListAll.addAll((ArrayList<ItemsVo>) m_alFeedlist.clone());
							// A new adapter is built and set on every response rather than
							// updating the previous one.
							m_videofeedbaseAdapter = new BrowseChannelListAdapter(m_context, m_alVideoFeedListAll);
							m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
							m_lvVideoList.setSelection(m_nLastIndex);
						}

					}

				} catch (CustomException p_e) {
					CustomLogHandler.printErrorlog(p_e);

				}

			}
		});

	}

	public void onChange(HttpResponse p_httpResponse, CustomException p_e) {

	}

	public void getListOfChannelCategoryWS() {
		try {
			// Clears the shared GET_CATEGORY_DATA flag, then shows the progress dialog, which
			// onChange dismisses.
			PreWatchConstant.GET_CATEGORY_DATA = false;
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(getChannelCategoryUrl(), BrowseChannelFragment.this, 201,
					m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}

	}

	private String getChannelCategoryUrl() {
		m_locale = CommonUtils.getRegionCode(m_context);
		// The region code from CommonUtils is appended as the regionCode query parameter.
		String m_url = String.format("https://www.googleapis.com/youtube/v3/guideCategories?part=id,snippet&key=YOUR_API_KEY&regionCode="
				+ m_locale);
		return m_url;
	}

	public void setMainScreenActionBar() {
		try {
			LayoutInflater m_inflator = (LayoutInflater) this.getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// The cast requires the host activity to be PrewatchDrawerActivity; any exception
			// during this setup is caught and printed.
			ActionBar m_actionBar = ((PrewatchDrawerActivity) getActivity()).getSupportActionBar();
			// The view is inflated without a parent, so the centred WRAP_CONTENT by MATCH_PARENT
			// params passed to setCustomView supply its layout.
			View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
			ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			TextView m_tvTitle = (TextView) m_viewActionBar.findViewById(R.id.catl_tvActionbarText);
			m_tvTitle.setText(getResources().getString(R.string.browse_channel_title));

			m_actionBar.setCustomView(m_viewActionBar, m_params);
			m_actionBar.setDisplayShowCustomEnabled(true);
			m_actionBar.setDisplayShowTitleEnabled(false);
			m_actionBar.setDisplayHomeAsUpEnabled(true);
			m_actionBar.setHomeButtonEnabled(true);
			m_actionBar.setIcon(R.drawable.ic_action_bar_channels);
			
		} catch (Exception m_e) {
			m_e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearView();
	}

	public void clearView() {
		// Drops the references held here; the list view, handler and accumulated list are kept.
		m_vView = null;
		m_alFeedlist = null;
		m_videofeedbaseAdapter = null;
		m_webServiceCaller = null;
		m_locale = null;
	}

}
