package com.torvivel.prewatch.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The drawer's home screen: the region's most popular videos of every category, with the paging,
 * pull-to-refresh, preview, watch-later, search and log-out of CategoryFeedListFragment.
 */
public class VideoFeedListFragment extends CategoryFeedListFragment {

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		// The request starts only after the superclass has built the list views that the reply
		// fills.
		View m_view = super.onCreateView(p_inflater, p_container, p_savedInstanceState);
		// No category: the most popular videos of the region.
		changeCategory("");
		return m_view;
	}
}
