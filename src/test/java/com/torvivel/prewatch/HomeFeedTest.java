package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's home feed: the region's most popular videos, paged on scroll, and a row's Watch later. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Test
	public void listsTheRegionsMostPopularAndLoadsTheNextPageAtTheEnd() throws Exception {
		ListView m_list = list(AppDriver.launch(null));
		// IN has 31 videos, most viewed first; the app asks 20 a page
		assertEquals(20, m_list.getAdapter().getCount());
		assertEquals("sSp1FnlGoal", id(m_list, 0));
		// Row 19 closes the first page of 20.
		assertEquals("rTg10Test00", id(m_list, 19));
		scrollToEnd(m_list);
		// The second page appends the other 11 rows: 20 + 11 = 31.
		AppDriver.idleUntil(() -> m_list.getAdapter().getCount() == 31);
		assertEquals("rTg11Test00", id(m_list, 20));
		assertEquals("rTg21Test00", id(m_list, 30));
	}

	@Test
	public void watchLaterOnASecondPageRowAddsThatVideoToTheAccount() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launchSignedIn();
		ListView m_list = list(m_drawer);
		scrollToEnd(m_list);
		AppDriver.idleUntil(() -> m_list.getAdapter().getCount() == 31);
		// Scrolled again so that the new last row, rTg21Test00, is on screen.
		scrollToEnd(m_list);
		PreWatchConstant.SHARE_IMAGE_FLAG = 0;
		m_list.getChildAt(m_list.getChildCount() - 1).findViewById(R.id.vfrl_ivImageShare).performClick();
		ListView m_actions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wlpll_lvPopup);
		// The popup's actions are filled in asynchronously.
		AppDriver.idleUntil(() -> m_actions.getChildCount() == 1);
		m_actions.getChildAt(0).findViewById(R.id.sil_tvShareImageText).performClick();
		// The Watch later playlist is read back with the stored bearer token until the video shows
		// up.
		String m_watchLater = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=WLt1Tester0PreWatch0Acc0&access_token="
				+ CommonUtils.getStringPref(m_drawer, "AuthorizationBearer", "");
		AppDriver.idleUntil(() -> AppDriver.get(m_watchLater).contains("rTg21Test00"));
	}

	private static ListView list(PrewatchDrawerActivity p_drawer) {
		return ((SuperListview) p_drawer.findViewById(R.id.vl_lvVideoList)).getList();
	}

	private static String id(ListView p_list, int p_row) {
		return ((ItemsVo) p_list.getAdapter().getItem(p_row)).getId();
	}

	/** Scrolls to the last row; the list's own scroll callback runs on the next layout. */
	private static void scrollToEnd(ListView p_list) throws Exception {
		int m_last = p_list.getCount() - 1;
		p_list.setSelection(m_last);
		AppDriver.idleUntil(() -> p_list.getLastVisiblePosition() >= m_last);
	}
}
