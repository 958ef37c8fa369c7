package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.fragments.CategoryFeedListFragment;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer › Categories › a category: its most popular videos, paging, the preview badge, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFeedTest {

	@Test
	public void categoryFeedPagesTicksAndRefreshes() throws Exception {
		final PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ExpandableListView m_menu = (ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList);
		// With group 0 collapsed and group 1 expanded, flat position 2 is group 1's first child: 0
		// is group 0, 1 is group 1, 2 is its first category.
		m_menu.expandGroup(1);
		// the first category by title: Autos & Vehicles (21 videos in the region, 20 a page)
		m_menu.performItemClick(null, 2, 0);
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_drawer.getSupportFragmentManager().findFragmentById(R.id.dl_flContainer) instanceof CategoryFeedListFragment;
			}
		});
		final SuperListview m_super = (SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList);
		final ListView m_list = m_super.getList();
		// Only the first page, 20 rows, is there before any scrolling.
		waitForCount(m_list, 20);
		assertEquals("rTg01Test00", ((ItemsVo) m_list.getAdapter().getItem(0)).getId());
		// scrolling to the end loads the next page
		m_list.setSelection(19);
		waitForCount(m_list, 21);
		assertEquals("rTg21Test00", ((ItemsVo) m_list.getAdapter().getItem(20)).getId());
		// ticking two videos shows the preview badge with their count
		m_list.setSelection(0);
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_list.getFirstVisiblePosition() == 0 && m_list.getChildCount() > 1;
			}
		});
		m_list.getChildAt(0).findViewById(R.id.vfrl_ivImagePreview).performClick();
		m_list.getChildAt(1).findViewById(R.id.vfrl_ivImagePreview).performClick();
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(m_drawer).getOptionsMenu().findItem(R.id.sdm_mnPreview).isVisible();
			}
		});
		MenuItem m_badge = shadowOf(m_drawer).getOptionsMenu().findItem(R.id.sdm_mnPreview);
		assertEquals("2", ((TextView) m_badge.getActionView().findViewById(R.id.counter)).getText().toString());
		// The badge count and the shared FEED_PREVIEW_HMLIST must agree.
		assertEquals(2, PreWatchConstant.FEED_PREVIEW_HMLIST.size());
		// pulling down reloads the first page and clears the ticks
		AppDriver.pullToRefresh(m_super);
		// The badge is back to 0 straight after the pull, before the first page has reloaded.
		assertEquals("0", ((TextView) m_badge.getActionView().findViewById(R.id.counter)).getText().toString());
		waitForCount(m_list, 20);
		assertTrue(PreWatchConstant.FEED_PREVIEW_HMLIST.isEmpty());
		// a category without videos says so
		m_menu.performItemClick(null, 4, 0);
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_drawer.findViewById(R.id.vl_tvNoPreview).getVisibility() == View.VISIBLE;
			}
		});
	}

	/**
	 * Waits for exactly p_count rows; a count that goes past it never matches.
	 */
	private static void waitForCount(final ListView p_list, final int p_count) throws Exception {
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return p_list.getAdapter().getCount() == p_count;
			}
		});
	}
}
