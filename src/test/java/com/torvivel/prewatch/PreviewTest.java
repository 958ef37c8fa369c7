package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.view.*;
import com.torvivel.prewatch.vo.ItemsVo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Preview (J13) and sharing (J15). The feed's first video, sSp1FnlGoal, is 210 s long: 50 frames
 * in two 5x5 sheets of 160x90; the default setting "Few" keeps every 4th frame (13).
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

	@Test
	public void thumbnailShowsTheSheetFramesInOrderWithTheirTimes() throws Exception {
		VideoPreviewListActivity m_preview = previewFirstVideo(AppDriver.launch(null));
		TwoWayView m_strip = strip(m_preview, 0, 13);
		for (int i = 0; i < 13; i++) {
			// The kept frame is number 4i. It lies in cell 4i % 25 of sheet 4i / 25. For i = 7
			// that is frame 28, so sheet 1, cell 3. (80, 45) is the centre of a 160x90 frame.
			int m_cell = 4 * i % 25, m_got = ImageIO.read(new File(shown(m_strip, i))).getRGB(80, 45);
			// The cell's centre in the sheet is at column cell % 5 and row cell / 5. Cell 3 gives
			// (3·160+80, 45) = (560, 45).
			int m_want = ImageIO.read(new URL("https://i.ytimg.com/sb/sSp1FnlGoal/storyboard3_L0/M" + 4 * i / 25 + ".jpg")).getRGB(m_cell % 5 * 160 + 80, m_cell / 5 * 90 + 45);
			// Blue, green and red are compared one byte at a time, each within 12. Alpha is not
			// compared.
			for (int m_shift = 0; m_shift < 24; m_shift += 8) {
				assertEquals("frame " + i, m_want >> m_shift & 255, m_got >> m_shift & 255, 12);
			}
			// Frame i is stamped at i·210/13 seconds, rounded down. For i = 12 that is 2520/13 =
			// 193, "00:03:13".
			assertEquals(time(i * 210 / 13), time(m_strip, i));
		}
		// The default size gives a 120dp strip.
		assertEquals(dp(m_preview, 120), m_strip.getLayoutParams().height);
		assertEquals(View.GONE, m_preview.findViewById(R.id.pfrl_btnVideo).getVisibility());
	}

	@Test
	public void settingsChangeTheNumberAndSizeOfFrames() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ExpandableListView m_menu = (ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList);
		m_menu.performItemClick(null, 4, 4);
		AppDriver.idleUntil(() -> m_drawer.findViewById(R.id.sl_btnSubmit) != null);
		((Spinner) m_drawer.findViewById(R.id.sl_spPreviewThumbnailNumber)).setSelection(2);
		((Spinner) m_drawer.findViewById(R.id.sl_spPreviewThumbnailSize)).setSelection(0);
		// Submit stores the choices. The feed is opened again (group 0) so the next preview uses
		// them.
		m_drawer.findViewById(R.id.sl_btnSubmit).performClick();
		m_menu.performItemClick(null, 0, 0);
		AppDriver.idleUntil(() -> list(m_drawer).getChildCount() > 0);
		VideoPreviewListActivity m_preview = previewFirstVideo(m_drawer);
		// "Many": every frame; "Small": 80x60dp
		TwoWayView m_strip = strip(m_preview, 0, 50);
		assertEquals(dp(m_preview, 60), m_strip.getLayoutParams().height);
		assertEquals(dp(m_preview, 80), m_strip.getChildAt(0).findViewById(R.id.ci_ivItemImage).getWidth());
		// The last of 50 frames is at 49·210/50 = 205 s, "00:03:25".
		assertEquals(time(49 * 210 / 50), time(m_strip, 49));
	}

	/**
	 * The tall screen lays out at least six feed rows, so getChildAt(5) exists.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void fiveTickedVideosPreviewTogetherAndASixthIsRefused() throws Exception {
		// The tick count is a static field on PreWatchConstant, so it is reset before ticking.
		PreWatchConstant.M_HOLDERCOUNTER = 0;
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ListView m_list = list(m_drawer);
		for (int i = 0; i < 6; i++) {
			m_list.getChildAt(i).findViewById(R.id.vfrl_ivImagePreview).performClick();
			AppDriver.idleUntil(() -> true);
		}
		assertEquals(m_drawer.getString(R.string.can_not_select_more_than_5_videos), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused sixth row keeps its preview icon shown.
		assertEquals(View.VISIBLE, m_list.getChildAt(5).findViewById(R.id.vfrl_ivImagePreview).getVisibility());
		View m_badge = MenuItemCompat.getActionView(shadowOf(m_drawer).getOptionsMenu().findItem(R.id.sdm_mnPreview));
		assertEquals("5", ((TextView) m_badge.findViewById(R.id.counter)).getText().toString());
		m_badge.performClick();
		VideoPreviewListActivity m_preview = AppDriver.follow(m_drawer, VideoPreviewListActivity.class);
		ListView m_rows = (ListView) m_preview.findViewById(R.id.pll_lvPreviewList);
		assertEquals(5, m_rows.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// Preview rows keep the feed's order.
			assertEquals(((ItemsVo) m_list.getAdapter().getItem(i)).getId(), ((ItemsVo) m_rows.getAdapter().getItem(i)).getId());
			// Any frame count will do here. This waits until each of the five strips has loaded.
			strip(m_preview, i, -1);
		}
	}

	@Test
	public void shareOpensThePageBuiltFromWhatWasPosted() throws Exception {
		VideoPreviewListActivity m_preview = previewFirstVideo(AppDriver.launch(null));
		// The shared frame is taken from the frames on screen, so the strip has to be loaded
		// first.
		strip(m_preview, 0, 13);
		m_preview.findViewById(R.id.pfrl_ivImageShare).performClick();
		VideoSharingActivity m_share = AppDriver.follow(m_preview, VideoSharingActivity.class);
		assertEquals("https://share-service.example/share/1", shadowOf((WebView) m_share.findViewById(R.id.dwl_webview)).getLastLoadedUrl());
		JsonObject m_post = JsonParser.parseString(get("https://share-service.example/ws/prewatch/received")).getAsJsonArray().get(0).getAsJsonObject();
		JsonObject m_data = m_post.getAsJsonObject("fields").getAsJsonObject("webdata");
		assertEquals("sSp1FnlGoal", m_data.get("vid").getAsString());
		// The title arrives form-encoded, with spaces as '+'.
		assertEquals("Final+Minute+Goal+-+Highlights", m_data.get("vid_title").getAsString());
		// the selected frame is the middle one of the two on screen: frame 1, 16 s in
		assertEquals("16", m_data.get("time").getAsString());
		assertEquals("A0-0-4.jpg", m_post.getAsJsonObject("files").getAsJsonObject("vid_image").get("filename").getAsString());
		String m_page = get("https://share-service.example/share/1");
		assertTrue(m_page, m_page.contains("<h1>Final Minute Goal - Highlights</h1>") && m_page.contains("winner in the last minute.</p>")
				&& m_page.contains("v=sSp1FnlGoal&amp;t=16s\">0:16</a>"));
		try (InputStream m_in = new URL("https://share-service.example/share/1/image").openStream()) {
			// The image served back must be byte for byte the frame file saved in the video's
			// folder.
			assertArrayEquals(Files.readAllBytes(new File(PreWatchConstant.APP_DIR_PATH + "sSp1FnlGoal", "A0-0-4.jpg").toPath()), m_in.readAllBytes());
		}
	}

	@Test
	public void aScrolledStripSharesTheSecondFrameOnScreen() throws Exception {
		VideoPreviewListActivity m_preview = previewFirstVideo(AppDriver.launch(null));
		TwoWayView m_strip = strip(m_preview, 0, 13);
		// Selecting frame 4 puts it first on screen. Two frames fit, so frame 5 is the last one
		// visible.
		m_strip.setSelection(4);
		assertEquals(5, m_strip.getLastVisiblePosition());
		JsonObject m_post = share(m_preview);
		// frames 4 and 5 on screen: frame 5, 80 s in
		assertEquals("80", m_post.getAsJsonObject("fields").getAsJsonObject("webdata").get("time").getAsString());
		// The posted file is the one frame 5's view shows.
		assertEquals(new File(shown(m_strip, 5)).getName(), m_post.getAsJsonObject("files").getAsJsonObject("vid_image").get("filename").getAsString());
	}

	/**
	 * At this width only one frame fits, so after the scroll the last visible frame is the
	 * selected one.
	 */
	@Test
	@Config(qualifiers = "w120dp")
	public void aStripShowingOneFrameSharesThatFrame() throws Exception {
		VideoPreviewListActivity m_preview = previewFirstVideo(AppDriver.launch(null));
		TwoWayView m_strip = strip(m_preview, 0, 13);
		m_strip.setSelection(4);
		assertEquals(4, m_strip.getLastVisiblePosition());
		// frame 4, 64 s in
		assertEquals("64", share(m_preview).getAsJsonObject("fields").getAsJsonObject("webdata").get("time").getAsString());
	}

	@Test
	public void aFolderLeftWithoutFramesIsDownloadedAgain() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		// an interrupted download left the video's folder with no frame in it
		assertTrue(new File(PreWatchConstant.APP_DIR_PATH + "sSp1FnlGoal").mkdirs());
		VideoPreviewListActivity m_preview = previewFirstVideo(m_drawer);
		// The last of 13 stamps, 193 s, shows the full set was downloaded again.
		assertEquals(time(12 * 210 / 13), time(strip(m_preview, 0, 13), 12));
	}

	@Test
	public void aSheetNotFoundOrFailingStillEndsThePreview() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		// the first of its two sheets is not found: the strip shows the second sheet's frames
		VideoPreviewListActivity m_preview = previewFirstResult(m_drawer, "Quantum Computing");
		assertTrue(new File(shown(strip(m_preview, 0, -1), 0)).getName().startsWith("A1-"));
		// the second sheet fails: "no preview" and the play button
		VideoPreviewListActivity m_failed = previewFirstResult(m_drawer, "Solar Cell");
		AppDriver.idleUntil(() -> m_failed.findViewById(R.id.pfrl_tvNoPreview).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, m_failed.findViewById(R.id.pfrl_btnVideo).getVisibility());
		// After the failure the progress bar is hidden, not left spinning.
		assertEquals(View.GONE, m_failed.findViewById(R.id.pfrl_pgbrProgress).getVisibility());
	}

	private static VideoPreviewListActivity previewFirstResult(PrewatchDrawerActivity p_drawer, String p_search) throws Exception {
		SearchDetailActivity m_search = AppDriver.search(p_drawer, p_search);
		ListView m_results = (ListView) m_search.findViewById(R.id.svl_lvVideoList);
		AppDriver.idleUntil(() -> m_results.getChildCount() > 0);
		m_results.getChildAt(0).findViewById(R.id.vfrl_ivImageMain).performClick();
		return AppDriver.follow(m_search, VideoPreviewListActivity.class);
	}

	/** Shares the preview's chosen frame and returns what the share service received. */
	private static JsonObject share(VideoPreviewListActivity p_preview) throws Exception {
		p_preview.findViewById(R.id.pfrl_ivImageShare).performClick();
		AppDriver.follow(p_preview, VideoSharingActivity.class);
		return JsonParser.parseString(get("https://share-service.example/ws/prewatch/received")).getAsJsonArray().get(0).getAsJsonObject();
	}

	private static VideoPreviewListActivity previewFirstVideo(PrewatchDrawerActivity p_drawer) throws Exception {
		list(p_drawer).getChildAt(0).findViewById(R.id.vfrl_ivImageMain).performClick();
		return AppDriver.follow(p_drawer, VideoPreviewListActivity.class);
	}

	/** Waits for the row's strip to show p_count frames (any number if negative), the last with its image. */
	private static TwoWayView strip(Activity p_preview, int p_row, int p_count) throws Exception {
		ListView m_rows = (ListView) p_preview.findViewById(R.id.pll_lvPreviewList);
		AppDriver.idleUntil(() -> {
			TwoWayView m_strip = (TwoWayView) m_rows.getChildAt(p_row).findViewById(R.id.hlView);
			int m_n = m_strip.getChildCount();
			// Only the last frame's image is checked; a drawable there means the strip finished
			// loading.
			return m_n > 0 && (p_count < 0 || m_n == p_count) && ((ImageView) m_strip.getChildAt(m_n - 1).findViewById(R.id.ci_ivItemImage)).getDrawable() != null;
		});
		return (TwoWayView) m_rows.getChildAt(p_row).findViewById(R.id.hlView);
	}

	/** The file a frame's ImageView was given. */
	private static String shown(TwoWayView p_strip, int p_frame) {
		// ImageView keeps the Uri it was given in mUri, read here by reflection.
		return ReflectionHelpers.getField(p_strip.getChildAt(p_frame).findViewById(R.id.ci_ivItemImage), "mUri").toString();
	}

	private static String time(TwoWayView p_strip, int p_frame) {
		return ((TextView) p_strip.getChildAt(p_frame).findViewById(R.id.thumbTimeStamp)).getText().toString();
	}

	private static String time(int p_seconds) {
		// For example, 193 gives "00:03:13".
		return String.format("%02d:%02d:%02d", p_seconds / 3600, p_seconds / 60 % 60, p_seconds % 60);
	}

	private static ListView list(Activity p_drawer) {
		return ((SuperListview) p_drawer.findViewById(R.id.vl_lvVideoList)).getList();
	}

	private static String get(String p_url) throws Exception {
		try (InputStream m_in = new URL(p_url).openStream()) {
			return new String(m_in.readAllBytes(), "UTF-8");
		}
	}

	private static int dp(Activity p_activity, int p_dp) {
		// Layout sizes are in pixels. At density 1.5, 120dp gives 180.
		return Math.round(p_dp * p_activity.getResources().getDisplayMetrics().density);
	}
}
