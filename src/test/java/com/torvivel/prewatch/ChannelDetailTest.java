package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A channel found by search → ChannelDetailActivity: its header and its Uploads, Playlists and Activities tabs. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTest {
	/**
	 * Titles of the channel's three uploads, shared by search, Uploads and Activities, which list
	 * them in different orders.
	 */
	private static final String ROCKET = "How a Rocket Launch Works", SOLAR = "Building a Solar Cell at Home",
			QUANTUM = "Quantum Computing in Five Minutes";

	@Test
	public void headerAndTabsShowTheChannel() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		SearchDetailActivity m_search = AppDriver.search(m_drawer, "open lab");
		ListView m_found = (ListView) m_search.findViewById(R.id.svl_lvVideoList);
		// Video results come in the same order as the channel's Uploads below.
		AppDriver.shows(m_found, R.id.vfrl_tvDescription, ROCKET, SOLAR, QUANTUM);
		// Navigation item 1 switches the same list to channel results, drawn with the channel row
		// layout.
		m_search.getActionBar().setSelectedNavigationItem(1);
		AppDriver.shows(m_found, R.id.scll_tvTitle, "Open Lab");
		m_found.performItemClick(null, 0, 0);
		ChannelDetailActivity m_channel = AppDriver.follow(m_search, ChannelDetailActivity.class);
		assertEquals("Open Lab", text(m_channel, R.id.ml_tvMusicTitle));
		// Counts are shown as plain digits with no grouping separators.
		assertEquals("1834534", text(m_channel, R.id.ml_tvViewCount));
		assertEquals("3", text(m_channel, R.id.ml_tvVideoCount));
		assertEquals("240501", text(m_channel, R.id.ml_tvSubscribeCount));
		assertEquals("Subscribe", text(m_channel, R.id.ml_btnSubscribe));
		// Uploads, newest first
		assertEquals("Uploads", text(m_channel, R.id.cl_tvTitle));
		AppDriver.shows((ListView) m_channel.findViewById(R.id.svl_lvUploadVideoList), R.id.vfrl_tvDescription, ROCKET, SOLAR, QUANTUM);
		// The header buttons swap the one list area; the title line tells which tab is on.
		m_channel.findViewById(R.id.ml_ibtnPlaylist).performClick();
		assertEquals("Playlists", text(m_channel, R.id.cl_tvTitle));
		AppDriver.shows((ListView) m_channel.findViewById(R.id.pll_lvPlayList), R.id.plil_tvName, "Space Science Series");
		m_channel.findViewById(R.id.ml_ibtnCheck).performClick();
		assertEquals("Activities", text(m_channel, R.id.cl_tvTitle));
		// newest first: the playlist's three additions, then the three uploads
		AppDriver.shows((ListView) m_channel.findViewById(R.id.svl_lvActivityVideoList), R.id.vfrl_tvDescription,
				ROCKET, QUANTUM, SOLAR, ROCKET, SOLAR, QUANTUM);
		// a second channel screen opened over this one and closed again leaves this one's preview badge working
		ActivityController<ChannelDetailActivity> m_second = Robolectric.buildActivity(ChannelDetailActivity.class, m_channel.getIntent()).setup();
		// Wait until the second screen has loaded its uploads, so its own loading is done before
		// it is torn down.
		AppDriver.idleUntil(() -> ((ListView) m_second.get().findViewById(R.id.svl_lvUploadVideoList)).getAdapter() != null);
		// Android's order on closing the top screen: the top one pauses, the one below resumes,
		// then the top one stops and is destroyed.
		m_second.pause();
		new Instrumentation().callActivityOnResume(m_channel);
		m_second.stop().destroy();
		ListView m_activities = (ListView) m_channel.findViewById(R.id.svl_lvActivityVideoList);
		AppDriver.idleUntil(() -> m_activities.getChildCount() > 0);
		// A tick on the first screen after the second is gone must still bring up its preview
		// image.
		m_activities.getChildAt(0).findViewById(R.id.vfrl_ivImagePreview).performClick();
		assertEquals(View.VISIBLE, m_channel.findViewById(R.id.cl_ivImage).getVisibility());
	}

	private static String text(ChannelDetailActivity p_channel, int p_id) {
		return ((TextView) p_channel.findViewById(p_id)).getText().toString();
	}
}
