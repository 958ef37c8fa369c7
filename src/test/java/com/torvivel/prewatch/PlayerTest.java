package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SearchDetailActivity;
import com.torvivel.prewatch.view.SubscriptionActivity;
import com.torvivel.prewatch.view.TwoWayView;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.ItemsVo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The ways into the player from the app's screens: the preview's "show video" and frames, a channel's playlist. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Test
	public void showVideoOfAPreviewWithoutFramesPlaysThatVideo() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		SearchDetailActivity m_search = AppDriver.search(m_drawer, "My First Upload");
		ListView m_results = (ListView) m_search.findViewById(R.id.svl_lvVideoList);
		AppDriver.idleUntil(() -> m_results.getChildCount() > 0);
		m_results.getChildAt(0).findViewById(R.id.vfrl_ivImageMain).performClick();
		VideoPreviewListActivity m_preview = AppDriver.follow(m_search, VideoPreviewListActivity.class);
		// The play button appears only once the preview has found it has no frames, so waiting on
		// it waits for that result.
		AppDriver.idleUntil(() -> m_preview.findViewById(R.id.pfrl_btnVideo).getVisibility() == View.VISIBLE);
		// no storyboard data: "no preview" and the play button, no strip
		assertEquals(View.VISIBLE, m_preview.findViewById(R.id.pfrl_tvNoPreview).getVisibility());
		assertEquals(View.GONE, m_preview.findViewById(R.id.hlView).getVisibility());
		m_preview.findViewById(R.id.pfrl_btnVideo).performClick();
		VideoPlayListDetailActivity m_player = AppDriver.follow(m_preview, VideoPlayListDetailActivity.class);
		// "Show video" starts from second 0.
		MediaPlayer m_media = AppDriver.playing(m_player, "aTs1MyFirst");
		assertEquals(0, m_media.getCurrentPosition() / 1000);
		AppDriver.idleUntil(() -> "My First Upload".equals(((TextView) m_player.findViewById(R.id.al_tvTitle)).getText().toString()));
		// paused, the player takes a new video (here the same stream) and plays it; calls out of
		// state throw, as on a device
		shadowOf(m_media).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// It is paused before playNewvideo, so the new video is loaded from the paused state, and
		// any call out of state throws.
		m_media.pause();
		// The stored URL of the current video is played again.
		PreWatchConstant.mService.playNewvideo(AppSetting.getStringSharedPref(m_player, PreWatchConstant.VIDEO_URL_FLOAT, ""));
		AppDriver.playing(m_player, "aTs1MyFirst");
		// played to its end, the progress thread stops
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(m_media.getDuration()));
		// The service's field is read by name, so renaming m_thread breaks this wait.
		AppDriver.idleUntil(() -> !((Thread) ReflectionHelpers.getField(PreWatchConstant.mService, "m_thread")).isAlive());
	}

	@Test
	public void aFrameTapPlaysFromTheFramesSecond() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		((SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList)).getList().getChildAt(0).findViewById(R.id.vfrl_ivImageMain).performClick();
		VideoPreviewListActivity m_preview = AppDriver.follow(m_drawer, VideoPreviewListActivity.class);
		ListView m_rows = (ListView) m_preview.findViewById(R.id.pll_lvPreviewList);
		// At least four frames must be shown because child 3 is tapped.
		AppDriver.idleUntil(() -> ((TwoWayView) m_rows.getChildAt(0).findViewById(R.id.hlView)).getChildCount() > 3);
		TwoWayView m_frames = (TwoWayView) m_rows.getChildAt(0).findViewById(R.id.hlView);
		// the time shown on the frame, "hh:mm:ss"
		String[] m_shown = ((TextView) m_frames.getChildAt(3).findViewById(R.id.thumbTimeStamp)).getText().toString().split(":");
		m_frames.performItemClick(m_frames.getChildAt(3), 3, 3);
		VideoPlayListDetailActivity m_player = AppDriver.follow(m_preview, VideoPlayListDetailActivity.class);
		// The position is in milliseconds, so dividing by 1000 gives whole seconds.
		assertEquals(Integer.parseInt(m_shown[1]) * 60 + Integer.parseInt(m_shown[2]), AppDriver.playing(m_player, "sSp1FnlGoal").getCurrentPosition() / 1000);
	}

	@Test
	public void aChannelsPlaylistListsItsVideosPlaysTheFirstAndARowPlaysThatVideo() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).performItemClick(null, 2, 2);
		AppDriver.idleUntil(() -> ((ListView) m_drawer.findViewById(R.id.cl_lvCategory)).getChildCount() > 0);
		// the first guide category is Music
		((ListView) m_drawer.findViewById(R.id.cl_lvCategory)).performItemClick(null, 0, 0);
		SubscriptionActivity m_channels = AppDriver.follow(m_drawer, SubscriptionActivity.class);
		ListView m_channelList = (ListView) m_channels.findViewById(R.id.scl_lvSubCategory);
		AppDriver.idleUntil(() -> m_channelList.getAdapter().getCount() > 0);
		m_channelList.performItemClick(null, 0, 0);
		ChannelDetailActivity m_channel = AppDriver.follow(m_channels, ChannelDetailActivity.class);
		// The channel's uploads load before the playlist button is used.
		AppDriver.idleUntil(() -> ((ListView) m_channel.findViewById(R.id.svl_lvUploadVideoList)).getAdapter().getCount() > 0);
		m_channel.findViewById(R.id.ml_ibtnPlaylist).performClick();
		ListView m_playlists = (ListView) m_channel.findViewById(R.id.pll_lvPlayList);
		AppDriver.idleUntil(() -> m_playlists.getAdapter().getCount() > 0);
		assertEquals("PLbRvGreatestHits0000000001", ((ItemsVo) m_playlists.getAdapter().getItem(0)).getId());
		m_playlists.performItemClick(null, 0, 0);
		VideoPlayListDetailActivity m_player = AppDriver.follow(m_channel, VideoPlayListDetailActivity.class);
		// Opening a playlist starts its first video.
		AppDriver.playing(m_player, "bRv1Sunrise");
		ListView m_videos = (ListView) m_player.findViewById(R.id.svl_lvUploadVideoList);
		// The video list gets its adapter later, so the count is read only after the adapter is
		// set.
		AppDriver.idleUntil(() -> m_videos.getAdapter() != null);
		String[] m_ids = { "bRv1Sunrise", "bRv2NghtCty", "bRv3AcstcSt" };
		assertEquals(3, m_videos.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(m_ids[i], ((ItemsVo) m_videos.getAdapter().getItem(i)).getId());
		}
		// The third row plays bRv3AcstcSt from second 0.
		m_videos.performItemClick(null, 2, 2);
		assertEquals(0, AppDriver.playing(m_player, "bRv3AcstcSt").getCurrentPosition() / 1000);
	}
}
