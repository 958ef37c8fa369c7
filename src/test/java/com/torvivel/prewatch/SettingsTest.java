package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.TwoWayView;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.ItemsVo;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drawer › Settings: the regions come from the stand-in; the saved region, thumbnail number and size drive the next feed and preview. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void savedSettingsDriveTheNextFeedAndPreview() throws Exception {
		final PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		// Drawer entry 4 is the settings screen, which is reopened the same way below.
		AppDriver.clickDrawer(m_drawer, 4, -1);
		final Spinner m_region = (Spinner) m_drawer.findViewById(R.id.sl_spRegion);
		// The regions arrive asynchronously, so the test waits for all 5 before reading the
		// selected region or picking position 2.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_region.getAdapter().getCount() == 5;
			}
		});
		// the stored region (the default IN) is chosen; the user picks United Kingdom, many small thumbnails
		assertEquals("IN", ((ItemsVo) m_region.getSelectedItem()).getSnippet().getGl());
		m_region.setSelection(2);
		((Spinner) m_drawer.findViewById(R.id.sl_spPreviewThumbnailNumber)).setSelection(2);
		((Spinner) m_drawer.findViewById(R.id.sl_spPreviewThumbnailSize)).setSelection(0);
		m_drawer.findViewById(R.id.sl_btnSubmit).performClick();
		assertEquals(m_drawer.getString(R.string.msg_settings_saved), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The key must match the app's spelling exactly, or the lookup returns null.
		assertEquals("GB", AppSetting.getStringSharedPref(m_drawer, "PreviewTumbnailRegion", null));
		// submitting again without a change keeps the folder the preview writes into
		AppDriver.clickDrawer(m_drawer, 4, -1);
		m_drawer.findViewById(R.id.sl_btnSubmit).performClick();
		// The folder has to exist after a second submit that changes nothing.
		assertTrue(new File(PreWatchConstant.APP_DIR_PATH).isDirectory());
		// the next feed: GB's 8 most popular videos, with GB's own bRv3AcstcSt
		AppDriver.clickDrawer(m_drawer, 0, -1);
		final ListView m_feed = ((SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList)).getList();
		// The feed fills asynchronously, so the test waits for exactly 8 rows, the count for GB.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_feed.getAdapter().getCount() == 8;
			}
		});
		// Position 6 is the seventh video of the GB feed.
		assertEquals("bRv3AcstcSt", ((ItemsVo) m_feed.getAdapter().getItem(6)).getId());
		// the preview of its first video (210 s, 50 frames): every frame, small
		m_feed.getChildAt(0).findViewById(R.id.vfrl_ivImageMain).performClick();
		VideoPreviewListActivity m_preview = AppDriver.follow(m_drawer, VideoPreviewListActivity.class);
		final ListView m_rows = (ListView) m_preview.findViewById(R.id.pll_lvPreviewList);
		// The frame strip of the first row fills after the row appears, so the test waits for any
		// frames before counting them.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TwoWayView) m_rows.getChildAt(0).findViewById(R.id.hlView)).getAdapter().getCount() > 0;
			}
		});
		View m_strip = m_rows.getChildAt(0).findViewById(R.id.hlView);
		// Thumbnail number position 2 means every frame, so a 210 s video with 50 frames shows all
		// 50.
		assertEquals(50, ((TwoWayView) m_strip).getAdapter().getCount());
		// Thumbnail size position 0 sets the strip height to the small thumbnail dimension, in
		// pixels.
		assertEquals(m_preview.getResources().getDimensionPixelSize(R.dimen.thumbnail_small_height), m_strip.getLayoutParams().height);
	}
}
