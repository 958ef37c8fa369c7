package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.fragments.YoutubeFeedListFragment;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in account's lists under "My YouTube", and signing out. */
@RunWith(RobolectricTestRunner.class)
public class MyYouTubeListsTest {

	@Test
	public void eachMyYouTubeListShowsThatPlaylistsVideos() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launchSignedIn();
		ExpandableListView m_menu = (ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList);
		// Clicking flat row 3 expands group 3 while every group is collapsed, so the children the
		// loop clicks get flat positions.
		m_menu.performItemClick(null, 3, 3);
		// favourites, uploads, likes, watch later, history of the test account
		String[][] m_lists = { { "oLb1RcktLch", "gTr2WhlSong" }, { "aTs1MyFirst" }, { "bRv1Sunrise", "pQs1SpdRunA" }, { "kCr1Pancake" },
				{ "sSp1FnlGoal", "bRv2NghtCty", "gTr1FoxDen0" } };
		for (int m_child = 0; m_child < 5; m_child++) {
			List<String> m_expected = Arrays.asList(m_lists[m_child]);
			// The flat position of (group 3, child) is worked out on each pass and passed to
			// performItemClick, because a packed position is not a row index.
			m_menu.performItemClick(null, m_menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, m_child)), m_child);
			// Loading is asynchronous, so this waits for the feed fragment and for the exact ids
			// in order; a missing, extra or reordered video keeps the wait going.
			AppDriver.idleUntil(() -> m_drawer.getSupportFragmentManager().findFragmentById(R.id.dl_flContainer) instanceof YoutubeFeedListFragment
					&& m_expected.equals(ids(((SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList)).getAdapter())));
		}
		// pulling down the history reloads the history
		SuperListview m_history = (SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList);
		// After the loop the history is still shown. The refreshed rows must equal the list
		// exactly, so a refresh that appended instead of replacing would fail.
		AppDriver.pullToRefresh(m_history);
		assertEquals(Arrays.asList(m_lists[4]), ids(m_history.getAdapter()));
	}

	@Test
	public void signingOutRevokesTheTokenAndTheDrawerShowsLogin() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launchSignedIn();
		// A request for the account's own channel made with the stored token shows whether the
		// token is still accepted.
		String m_mine = "https://www.googleapis.com/youtube/v3/channels?part=id&mine=true&access_token=" + CommonUtils.getStringPref(m_drawer, "AuthorizationBearer", "");
		assertTrue(AppDriver.get(m_mine).startsWith("200"));
		((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).performItemClick(null, 7, 7);
		// Group 7's title turning to "Login" marks the end of sign-out.
		AppDriver.idleUntil(() -> "Login".equals(AppDriver.drawerTitle(m_drawer, 7)));
		// Revoking makes the same token get 401, not just forget it on the device.
		assertTrue(AppDriver.get(m_mine).startsWith("401"));
		assertFalse(CommonUtils.getBooleanPref(m_drawer, "isSession", true));
	}

	/**
	 * Row ids in adapter order; an empty adapter gives an empty list.
	 */
	private static List<String> ids(ListAdapter p_adapter) {
		List<String> m_ids = new ArrayList<String>();
		for (int m_row = 0; m_row < p_adapter.getCount(); m_row++) {
			m_ids.add(((ItemsVo) p_adapter.getItem(m_row)).getId());
		}
		return m_ids;
	}
}
