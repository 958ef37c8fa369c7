package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvivel.prewatch.view.FeedbackActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The drawer's and Settings' other entries: help and other apps, feedback, exit; and the page views sent to analytics. */
@RunWith(RobolectricTestRunner.class)
public class DrawerExtrasTest {

	/**
	 * Each call takes the next started intent, so calls must follow the clicks one for one.
	 */
	private static void assertViews(PrewatchDrawerActivity p_drawer, int p_link) {
		Intent m_view = shadowOf(p_drawer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, m_view.getAction());
		assertEquals(Uri.parse(p_drawer.getString(p_link)), m_view.getData());
	}

	@Test
	public void helpAndOtherAppsOpenTheirLinks() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		// Drawer entry 5 and Settings' Help link must open the same page.
		AppDriver.clickDrawer(m_drawer, 5, -1);
		assertViews(m_drawer, R.string.prewatch_help);
		AppDriver.clickDrawer(m_drawer, 4, -1);
		m_drawer.findViewById(R.id.sl_tvHelp).performClick();
		assertViews(m_drawer, R.string.prewatch_help);
		m_drawer.findViewById(R.id.sl_tvOtherApps).performClick();
		assertViews(m_drawer, R.string.webline_apps_url);
	}

	@Test
	public void feedbackPageReceivesTheAppsNameDeviceAndVersion() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		AppDriver.clickDrawer(m_drawer, 6, -1);
		AppDriver.follow(m_drawer, FeedbackActivity.class);
		final URL m_received = new URL("https://www.feedback.example/app-feedback/received");
		final JsonArray[] m_posts = new JsonArray[1];
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The feedback page posts by itself; the received list is read again until the
				// first post appears.
				m_posts[0] = JsonParser.parseString(new String(m_received.openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
				return m_posts[0].size() > 0;
			}
		});
		JsonObject m_info = m_posts[0].get(0).getAsJsonObject().getAsJsonObject("fields");
		assertEquals("PreWatch", m_info.get("app_name").getAsString());
		assertEquals("Android", m_info.get("platform").getAsString());
		// Screen size, any text, app version 1.0, then a dotted number, such as
		// 480X800(W,H)|robolectric robolectric|1.0|9.
		assertTrue(m_info.get("device_info").getAsString(), m_info.get("device_info").getAsString().matches("\\d+X\\d+\\(W,H\\)\\|.+\\|1\\.0\\|[\\d.]+"));
		// Settings leads to the same page
		AppDriver.clickDrawer(m_drawer, 4, -1);
		m_drawer.findViewById(R.id.sl_tvFeedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(m_drawer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToCloseAndOkClosesTheApp() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		m_drawer.onBackPressed();
		AlertDialog m_dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(m_drawer.getString(R.string.close_app), shadowOf(m_dialog).getMessage());
		// Cancel only dismisses; idling runs any work the click posted before the check.
		m_dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(m_drawer.isFinishing());
		m_drawer.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_drawer.isFinishing());
		// Android then destroys it, and the drawer ends the process (recorded by Robolectric, the JVM lives on)
		((Instrumentation) ReflectionHelpers.getField(m_drawer, "mInstrumentation")).callActivityOnDestroy(m_drawer);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void screensSendTheirPageViews() throws Exception {
		// Screens sent earlier in this JVM stay in the list, so only those after this count belong
		// to this test.
		int m_before = Tracker.sentScreens().size();
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		AppDriver.clickDrawer(m_drawer, 4, -1);
		List<String> m_sent = Tracker.sentScreens();
		// The launch sends Most Popular and Categories, then entry 4 sends Settings, in that
		// order.
		assertEquals(Arrays.asList("Most Popular", "Categories", "Settings"), m_sent.subList(m_before, m_sent.size()));
	}
}
