package com.torvivel.prewatch.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * "My YouTube" lists: the videos of the account's playlist given as TOKEN, where WEBSERVICE
 * (0 favourites, 1 uploads, 2 likes, 3 watch later, 4 history) picks the title and request.
 */
public class YoutubeFeedListFragment extends CategoryFeedListFragment {

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		View m_view = super.onCreateView(p_inflater, p_container, p_savedInstanceState);
		// The arguments must be set before the fragment is attached; otherwise getArguments() is
		// null and this throws. A missing WEBSERVICE reads as 0 (favourites).
		getFavoriteVideos(getArguments().getString("TOKEN"), getArguments().getInt("WEBSERVICE"));
		return m_view;
	}
}
