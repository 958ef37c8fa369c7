/*
 * Hosts a VideoFeedListFragment, which supplies the screen's content; the activity only sets its
 * layout and puts the fragment in the container.
 */
package com.torvivel.prewatch.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.fragments.VideoFeedListFragment;

public class VideoFeedListActivity extends ActionBarActivity 
{
	private Fragment 										m_videolistFragment;

	/**Called when the activity is first created.**/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videofeed_listactivity_layout);		
		m_videolistFragment=new VideoFeedListFragment();
		// replace() removes any fragment already in the container, and the simple class name is
		// the tag for finding it later.
		getSupportFragmentManager().beginTransaction().replace(R.id.vll_rlMainContainer, m_videolistFragment,VideoFeedListFragment.class.getSimpleName()).commit();
	}

}
