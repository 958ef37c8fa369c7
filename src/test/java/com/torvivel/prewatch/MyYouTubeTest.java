package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drawer › My YouTube › My subscriptions and My playlists: signed-in screens, after sign-in through OAuthActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyYouTubeTest {

	/** Clicks the My YouTube child; signed out, it asks to sign in first, and after that it loads. */
	private static ListView open(final PrewatchDrawerActivity p_drawer, int p_child) throws Exception {
		// Signed out, this first click only asks for sign-in.
		AppDriver.clickDrawer(p_drawer, 3, p_child);
		assertEquals(Activity.RESULT_OK, AppDriver.signIn(p_drawer));
		// The second click is made only after the account's token pref is stored, so it runs
		// signed in.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return CommonUtils.getStringPref(p_drawer, "accountTokenFavVideo", null) != null;
			}
		});
		AppDriver.clickDrawer(p_drawer, 3, p_child);
		final ListView m_list = (ListView) p_drawer.findViewById(R.id.scl_lvSubCategory);
		// The test account has exactly two subscriptions and two playlists; any other count never
		// ends the wait.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_list.getAdapter().getCount() == 2;
			}
		});
		return m_list;
	}

	@Test
	public void subscriptionsListTheAccountsChannelsAndOpenOne() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ListView m_list = open(m_drawer, 5);
		assertEquals("Beat River", AppDriver.rowText(m_list, 0, R.id.scll_tvTitle));
		assertEquals("Open Lab", AppDriver.rowText(m_list, 1, R.id.scll_tvTitle));
		// Row 1 opens the second channel, Open Lab.
		m_list.performItemClick(null, 1, 1);
		ChannelDetailActivity m_channel = AppDriver.follow(m_drawer, ChannelDetailActivity.class);
		assertEquals("UCf5Nr1dOpenLab0Science0", m_channel.getIntent().getStringExtra("channelId"));
		assertEquals("Open Lab", m_channel.getIntent().getStringExtra("channelTitle"));
		// A channel opened from the subscriptions list starts as subscribed.
		assertEquals("yes", m_channel.getIntent().getStringExtra("isUserSubscribeForChannel"));
		// unsubscribed there, the channel opens again as not subscribed and the list stays shown
		Button m_button = (Button) m_channel.findViewById(R.id.ml_btnSubscribe);
		m_button.performClick();
		// The button text turning to "Subscribe" marks the end of the unsubscribe.
		AppDriver.idleUntil(() -> "Subscribe".equals(m_button.getText().toString()));
		// The same row, not reloaded, must now pass "no". The list's own state has to follow the
		// change.
		m_list.performItemClick(null, 1, 1);
		assertEquals("no", AppDriver.follow(m_drawer, ChannelDetailActivity.class).getIntent().getStringExtra("isUserSubscribeForChannel"));
		assertEquals(View.VISIBLE, m_list.getVisibility());
	}

	@Test
	public void playlistsListTheAccountsAndOpenOneWithVideos() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ListView m_list = open(m_drawer, 6);
		assertEquals("Road Trip Mix", AppDriver.rowText(m_list, 0, R.id.pllll_tvTitle));
		assertEquals("Watch Someday", AppDriver.rowText(m_list, 1, R.id.pllll_tvTitle));
		assertEquals("Watch Someday", ((ItemsVo) m_list.getAdapter().getItem(1)).getSnippet().getTitle());
		// the empty one says so
		m_list.performItemClick(null, 1, 1);
		// An empty playlist shows this dialog and starts no activity.
		assertEquals(m_drawer.getString(R.string.no_videos_available_in_this_playlist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(m_drawer).getNextStartedActivity());
		m_list.performItemClick(null, 0, 0);
		Intent m_next = shadowOf(m_drawer).getNextStartedActivity();
		assertEquals(VideoPlayListDetailActivity.class.getName(), m_next.getComponent().getClassName());
		assertEquals("PLt1RoadTripMix00000000006", m_next.getStringExtra("usersPlayListId"));
	}
}
