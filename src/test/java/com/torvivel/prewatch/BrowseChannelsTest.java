package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.prewatch.fragments.BrowseChannelFragment;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SubscriptionActivity;
import com.torvivel.prewatch.vo.ItemsVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer › Channels → BrowseChannelFragment (guide categories) → SubscriptionActivity (a category's channels). */
@RunWith(RobolectricTestRunner.class)
public class BrowseChannelsTest {

	/**
	 * Walks the path in the class comment; the names are checked both as shown and in the
	 * adapter's items, so a row and its data cannot drift apart.
	 */
	@Test
	public void guideCategoriesThenTheirChannels() throws Exception {
		final PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).performItemClick(null, 2, 2);
		AppDriver.idleUntil(() -> m_drawer.getSupportFragmentManager().findFragmentById(R.id.dl_flContainer) instanceof BrowseChannelFragment);
		ListView m_categories = (ListView) m_drawer.findViewById(R.id.cl_lvCategory);
		AppDriver.shows(m_categories, R.id.ll_tvCatName, "Music", "Sports", "Gaming", "Science & Education", "Lifestyle");
		// Row 3 must carry the same title it shows, since tapping row 3 is what opens that
		// category below.
		assertEquals("Science & Education", ((ItemsVo) m_categories.getAdapter().getItem(3)).getSnippet().getTitle());
		m_categories.performItemClick(null, 3, 3);
		SubscriptionActivity m_channels = AppDriver.follow(m_drawer, SubscriptionActivity.class);
		// The new screen's action-bar title comes from the tapped category.
		assertEquals("Science & Education", ((TextView) m_channels.getActionBar().getCustomView().findViewById(R.id.catl_tvActionbarText)).getText().toString());
		ListView m_list = (ListView) m_channels.findViewById(R.id.scl_lvSubCategory);
		AppDriver.shows(m_list, R.id.scll_tvTitle, "Open Lab", "Green Trail");
		assertEquals("Green Trail", ((ItemsVo) m_list.getAdapter().getItem(1)).getSnippet().getTitle());
	}
}
