package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SplashActivity;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A shared link opened through SplashActivity plays its video; the player's menu then changes the quality or adds the video to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class SharedLinkTest {

	@Test
	public void aSharedLinkPlaysTheVideoFromItsTimeAndBackOpensTheDrawer() throws Exception {
		String m_link = "https://share-service.example/watch?v=bRv1Sunrise&t=30";
		// The manifest must route an ACTION_VIEW of the share link to SplashActivity, so the test
		// starts where a tap on the link would.
		assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m_link)), 0).activityInfo.name);
		VideoPlayListDetailActivity m_player = AppDriver.openLink(m_link);
		// t=30 in the link is in seconds and getCurrentPosition is in milliseconds, so whole
		// seconds are compared; 30 400 ms gives 30.
		assertEquals(30, AppDriver.playing(m_player, "bRv1Sunrise").getCurrentPosition() / 1000);
		// similar videos: the others of its category or channel that are seen in the default region, IN
		AppDriver.shows((ListView) m_player.findViewById(R.id.svl_lvUploadVideoList), R.id.vfrl_tvDescription,
				"Night City Lights - Live Session", "Beat River World Tour - Teaser");
		m_player.onBackPressed();
		// Going back from a player that a link opened lands in the drawer.
		PrewatchDrawerActivity m_drawer = AppDriver.follow(m_player, PrewatchDrawerActivity.class);
		// the categories SplashActivity left
		assertTrue(((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).getExpandableListAdapter().getChildrenCount(1) > 0);
	}

	@Test
	public void aLinkWithoutTimePlaysFromTheStartAndOneToAnUnknownVideoSaysSo() throws Exception {
		VideoPlayListDetailActivity m_player = AppDriver.openLink("https://share-service.example/watch?v=kCr2KnifeSk");
		// A link without t starts at 0 s.
		assertEquals(0, AppDriver.playing(m_player, "kCr2KnifeSk").getCurrentPosition() / 1000);
		// The message text is read from the player that the unknown id opened, and then the test
		// waits for the dialog to show it.
		String m_cantPlay = AppDriver.openLink("https://share-service.example/watch?v=noSuchVideo&t=5").getString(R.string.msg_video_cant_play);
		AppDriver.idleUntil(() -> m_cantPlay.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}

	@Test
	public void anotherQualityPlaysThatStreamFromTheSamePosition() throws Exception {
		VideoPlayListDetailActivity m_player = AppDriver.openLink("https://share-service.example/watch?v=oLb1RcktLch&t=40");
		AppDriver.playing(m_player, "oLb1RcktLch");
		// the streams come in the stand-in's order: itags 22, 18, 36 and 17, which plays first
		pick(m_player, R.id.vp_mnQuality, 1);
		// Row 1 is itag 18, whose URL is stored under VIDEO_URL_FLOAT. The surrounding "&" make
		// the check match the whole parameter, so an itag such as 180 would not count.
		assertTrue(AppSetting.getStringSharedPref(m_player, PreWatchConstant.VIDEO_URL_FLOAT, "").contains("&itag=18&"));
		// The new stream resumes at the 40 s where the old one stood.
		assertEquals(40, AppDriver.playing(m_player, "oLb1RcktLch").getCurrentPosition() / 1000);
	}

	@Test
	public void addToFavouritesSignsInThenAddsTheVideo() throws Exception {
		VideoPlayListDetailActivity m_player = AppDriver.openLink("https://share-service.example/watch?v=bRv2NghtCty&t=5");
		AppDriver.playing(m_player, "bRv2NghtCty");
		// Signed out, this pick starts the sign-in instead of adding the video.
		pick(m_player, R.id.vp_mnAddTo, 1);
		assertEquals(Activity.RESULT_OK, AppDriver.signIn(m_player));
		// The player must record the sign-in before the second pick, or that pick would ask to
		// sign in again.
		AppDriver.idleUntil(() -> PreWatchConstant.VIDEO_PLAY_LIST_DETAIL_LOG_IN == 1);
		pick(m_player, R.id.vp_mnAddTo, 1);
		String m_added = m_player.getString(R.string.added_fav);
		AppDriver.idleUntil(() -> m_added.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Reading the playlist back checks that the server holds the video, not only that the
		// dialog reported it.
		try (InputStream m_in = new URL("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=FLt1Tester0PreWatch0Acc0").openStream()) {
			assertTrue(new String(m_in.readAllBytes(), "UTF-8").contains("\"videoId\":\"bRv2NghtCty\""));
		}
	}

	/** Picks a menu item and then a row of the list it shows below the player. */
	private static void pick(Activity p_activity, int p_item, int p_row) throws Exception {
		p_activity.onOptionsItemSelected(shadowOf(p_activity).getOptionsMenu().findItem(p_item));
		// A one-element array, because the lambda can only capture effectively final locals.
		ListView[] m_list = new ListView[1];
		AppDriver.idleUntil(() -> {
			// The popup list sits in its own window, so every window view is searched. The last
			// window that holds the list wins, and an earlier match is kept when a later window
			// lacks it.
			for (View m_window : ((ShadowWindowManagerImpl) Shadow.extract(p_activity.getWindowManager())).getViews()) {
				m_list[0] = m_window.findViewById(R.id.wlpll_lvPopup) != null ? (ListView) m_window.findViewById(R.id.wlpll_lvPopup) : m_list[0];
			}
			return m_list[0].getChildCount() > p_row;
		});
		m_list[0].getChildAt(p_row).findViewById(R.id.puwl_rlMain).performClick();
	}
}
