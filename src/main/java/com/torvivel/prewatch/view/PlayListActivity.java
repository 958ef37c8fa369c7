/*
 * Shows, in a dialog-styled window, the list of playlists passed in through the PLAYLIST_VIDEOS
 * extra, and returns the tapped playlist's id to the caller as a RESULT_OK result under
 * playListId. While the list is open, the shared player service is switched to its add-to-playlist
 * size. onDestroy restores the player with resizePlayer and then clears the held references.
 */
package com.torvivel.prewatch.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.VideoPlayListAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.ArrayList;

/**
 * 
 * Class use to show the play list and return the selected one.
 * 
 */
public class PlayListActivity extends Activity implements
		ClearActivityObjectListner {
	private Context m_context;
	private ListView m_lvVideoList;
	private VideoPlayListAdapter m_videofeedbaseAdapter = null;
	private ArrayList<ItemsVo> m_alVideoFeedListAll = new ArrayList<ItemsVo>();

	/**
	 * set the UI.
	 */

	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		// Set dialog theme of the activity.
		setTheme(android.R.style.Theme_Dialog);
		// Request no title for the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The theme and the window feature are set before setContentView, since a window feature
		// has to be requested before any content is added.
		setContentView(R.layout.sub_category_layout);
		if (PreWatchConstant.mService != null) {
			PreWatchConstant.mService.changePlayerSizeAddtoPlayList();
		}
		m_lvVideoList = (ListView) findViewById(R.id.scl_lvSubCategory);
		// The extra must be present and hold an ArrayList of ItemsVo; the adapter and the click
		// handler both read this same list.
		m_alVideoFeedListAll = (ArrayList<ItemsVo>) getIntent().getExtras()
				.getSerializable("PLAYLIST_VIDEOS");
		m_context = this;
		m_videofeedbaseAdapter = new VideoPlayListAdapter(m_context,
				m_alVideoFeedListAll);
		m_lvVideoList.setAdapter(m_videofeedbaseAdapter);
		m_lvVideoList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> p_parent, View p_vView,
					int position, long p_id) {
				Intent m_data = new Intent();
				// position indexes the same list that was handed to the adapter, so it selects the
				// ItemsVo for the tapped row.
				m_data.putExtra("playListId",
						m_alVideoFeedListAll.get(position).getId());
				setResult(Activity.RESULT_OK, m_data);
				finish();
			}

		});

	}

	/**
	 * making object to null.
	 */
	@Override
	public void clearView() {
		m_lvVideoList = null;
		m_alVideoFeedListAll = null;
		m_context = null;

	}

	/**
	 * normalize video player size and calling for clearView() method.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (PreWatchConstant.mService != null) {
			PreWatchConstant.mService.resizePlayer();
		}

		clearView();
	}
}
