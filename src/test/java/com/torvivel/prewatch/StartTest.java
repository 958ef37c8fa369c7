package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.support.v4.widget.DrawerLayout;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.fragments.VideoFeedListFragment;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: SplashActivity updates the preview engine, loads the categories and opens the drawer
 * with the home feed. Saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsIntoTheDrawerWithTheHomeFeed() throws Exception {
		// The name labels the splash screenshot; the other tests pass null.
		final PrewatchDrawerActivity m_drawer = AppDriver.launch("1-splash");
		ListView m_list = ((SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList)).getList();
		assertTrue(m_drawer.getSupportFragmentManager().findFragmentById(R.id.dl_flContainer) instanceof VideoFeedListFragment);
		// the region's most popular video first
		assertEquals("sSp1FnlGoal", ((ItemsVo) m_list.getAdapter().getItem(0)).getId());
		ExpandableListView m_menu = (ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList);
		// The drawer has 8 groups, and group 1 holds the categories that SplashActivity loaded.
		assertEquals(8, m_menu.getExpandableListAdapter().getGroupCount());
		assertTrue(m_menu.getExpandableListAdapter().getChildrenCount(1) > 0);
		// the drawer, opened from the action bar's home button, with its categories
		m_drawer.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
		// Group 1 is expanded so that the screenshot shows the categories.
		m_menu.expandGroup(1);
		// The drawer slides open over time, so the test waits for it to be fully open before the
		// screenshot.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((DrawerLayout) m_drawer.findViewById(R.id.dl_dlMainLayout)).isDrawerOpen(m_drawer.findViewById(R.id.dl_llLeftPanel));
			}
		});
		AppDriver.screenshot(m_drawer, "2-drawer");
		((DrawerLayout) m_drawer.findViewById(R.id.dl_dlMainLayout)).closeDrawers();
		// The test waits likewise for the drawer to close, or the home-feed shot would still show
		// it.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !((DrawerLayout) m_drawer.findViewById(R.id.dl_dlMainLayout)).isDrawerOpen(m_drawer.findViewById(R.id.dl_llLeftPanel));
			}
		});
		AppDriver.screenshot(m_drawer, "3-home-feed");
	}
}
