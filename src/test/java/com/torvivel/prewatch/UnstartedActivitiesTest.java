package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.ListView;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.view.SubscriptionListActivity;
import com.torvivel.prewatch.view.VideoFeedListActivity;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities nothing in the app starts open when started, showing what their layouts hold. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedActivitiesTest {

	@Test
	public void videoFeedListAndSubscriptionListOpen() throws Exception {
		// The app is launched first, and then the two activities are built directly.
		AppDriver.launch(null);
		// the feed fragment, without arguments: the region's most popular videos
		VideoFeedListActivity m_feed = Robolectric.buildActivity(VideoFeedListActivity.class).setup().get();
		final ListView m_list = ((SuperListview) m_feed.findViewById(R.id.vl_lvVideoList)).getList();
		// The feed fills asynchronously, so the test waits for exactly 20 rows.
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_list.getAdapter().getCount() == 20;
			}
		});
		// This is the same first video as the home feed in StartTest.
		assertEquals("sSp1FnlGoal", ((ItemsVo) m_list.getAdapter().getItem(0)).getId());
		// an empty layout
		SubscriptionListActivity m_subscriptions = Robolectric.buildActivity(SubscriptionListActivity.class).setup().get();
		ViewGroup m_content = (ViewGroup) m_subscriptions.findViewById(android.R.id.content);
		// Content holds only the layout root, and the root holds nothing.
		assertEquals(1, m_content.getChildCount());
		assertEquals(0, ((ViewGroup) m_content.getChildAt(0)).getChildCount());
	}
}
