package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SubscriptionActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** ChannelDetailActivity's button: signed out it asks to sign in; signed in it subscribes, then unsubscribes. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	/**
	 * The channel id used when querying subscriptions for Kitchen Corner.
	 */
	private static final String KITCHEN = "UCm4Gv8cKitchenCorner000";

	@Test
	public void signInThenSubscribeAndUnsubscribe() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).performItemClick(null, 2, 2);
		// The test waits for all 5 categories before clicking position 4.
		AppDriver.idleUntil(() -> ((ListView) m_drawer.findViewById(R.id.cl_lvCategory)).getCount() == 5);
		// Lifestyle › Kitchen Corner
		((ListView) m_drawer.findViewById(R.id.cl_lvCategory)).performItemClick(null, 4, 4);
		SubscriptionActivity m_channels = AppDriver.follow(m_drawer, SubscriptionActivity.class);
		ListView m_list = (ListView) m_channels.findViewById(R.id.scl_lvSubCategory);
		AppDriver.shows(m_list, R.id.scll_tvTitle, "Green Trail", "Kitchen Corner");
		// Row 1 is Kitchen Corner, as the titles checked above show.
		m_list.performItemClick(null, 1, 1);
		ChannelDetailActivity m_channel = AppDriver.follow(m_channels, ChannelDetailActivity.class);
		Button m_button = (Button) m_channel.findViewById(R.id.ml_btnSubscribe);
		// Signed out, the first click asks to sign in and does not subscribe.
		m_button.performClick();
		assertEquals(Activity.RESULT_OK, AppDriver.signIn(m_channel));
		// The token must be stored before the second click, or that click would ask to sign in
		// again.
		AppDriver.idleUntil(() -> CommonUtils.getStringPref(m_channel, "AuthorizationBearer", "").length() > 0);
		m_button.performClick();
		// The label changes only after the server answers.
		AppDriver.idleUntil(() -> "Unsubscribe".equals(m_button.getText().toString()));
		assertEquals(m_channel.getString(R.string.msg_subscribed_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The server must hold exactly one subscription to the channel, not a duplicate.
		assertEquals(1, subscriptions(m_channel));
		// the drawer built anew while signed in from this screen shows the account
		AppDriver.idleUntil(() -> PreWatchConstant.CHANNEL_DETAIL_LOG_IN == 1);
		// The new drawer is built only after CHANNEL_DETAIL_LOG_IN is 1; entry 7 then reads
		// "Logout".
		assertEquals("Logout", AppDriver.drawerTitle(Robolectric.buildActivity(PrewatchDrawerActivity.class).setup().get(), 7));
		// back to the list; opening the channel again finds the subscription
		m_channel.onBackPressed();
		// The list from before going back is still the one shown, so row 1 is again Kitchen
		// Corner.
		m_list.performItemClick(null, 1, 1);
		ChannelDetailActivity m_again = AppDriver.follow(m_channels, ChannelDetailActivity.class);
		Button m_unsubscribe = (Button) m_again.findViewById(R.id.ml_btnSubscribe);
		assertEquals("Unsubscribe", m_unsubscribe.getText().toString());
		m_unsubscribe.performClick();
		AppDriver.idleUntil(() -> "Subscribe".equals(m_unsubscribe.getText().toString()));
		// Unsubscribing must leave no subscription on the server.
		assertEquals(0, subscriptions(m_again));
	}

	/** How many subscriptions to Kitchen Corner the stand-in holds for the signed-in account. */
	private static int subscriptions(Context p_context) throws Exception {
		// mine=true with forChannelId limits the reply to the signed-in account's subscription to
		// this channel. A missing token sends an empty access_token.
		URL m_url = new URL("https://www.googleapis.com/youtube/v3/subscriptions?part=id&mine=true&forChannelId=" + KITCHEN
				+ "&access_token=" + CommonUtils.getStringPref(p_context, "AuthorizationBearer", ""));
		String m_body = new String(m_url.openStream().readAllBytes(), StandardCharsets.UTF_8);
		// A reply without "items" makes getAsJsonArray return null and size throw, rather than
		// counting 0.
		return JsonParser.parseString(m_body).getAsJsonObject().getAsJsonArray("items").size();
	}
}
