package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.DrawerVo;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.view.AndroidVideoPlayer;
import com.torvivel.prewatch.view.OAuthActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SearchDetailActivity;
import com.torvivel.prewatch.view.SplashActivity;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;

import stubs.server.StandInServer;

/** Runs the app as Android would: follows the activities it starts and waits for its background work. */
public final class AppDriver {

	private AppDriver() {
	}

	/**
	 * Starts the stand-in server (once per JVM) with its data set as shipped. The app starts as a
	 * new process would:
	 * the player service and the settings cached from an earlier test are forgotten. One decode on this
	 * thread sets up what a device's runtime has from its start: Robolectric's native graphics sets its
	 * JNI class references up on first use, and crashes or hangs when the image threads come first at once.
	 */
	public static void server() throws Exception {
		// pom.xml is no image, so the decode returns null; only the first native use matters.
		BitmapFactory.decodeFile("pom.xml");
		// Static state lives as long as the JVM, so clear it as a new process would.
		PreWatchConstant.mService = null;
		PreWatchConstant.m_spPrewatch = AppConstant.m_sharedPreference = null;
		PreWatchConstant.m_speditPrewatch = AppConstant.m_sharedPrefEditor = null;
		StandInServer.start();
		// start() is once per JVM; reset() restores the data set on every call.
		StandInServer.reset();
	}

	/**
	 * Starts the app from its launcher activity with the stand-in server, and returns the drawer once
	 * its home feed has loaded. With a name, saves the splash screen under it.
	 */
	public static PrewatchDrawerActivity launch(String p_splashShot) throws Exception {
		server();
		SplashActivity m_splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		if (p_splashShot != null) {
			screenshot(m_splash, p_splashShot);
		}
		final PrewatchDrawerActivity m_drawer = follow(m_splash, PrewatchDrawerActivity.class);
		// The drawer counts as loaded only once its list has rows; until then the lookups can
		// throw, which idleUntil treats as not yet.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList)).getList().getAdapter().getCount() > 0;
			}
		});
		return m_drawer;
	}

	/** Searches from the drawer's search box, as a user types and taps, and returns the results screen. */
	public static SearchDetailActivity search(Activity p_drawer, String p_text) throws Exception {
		((EditText) p_drawer.findViewById(R.id.csl_etSearchText)).setText(p_text);
		p_drawer.findViewById(R.id.csl_ibtnSearchArticle).performClick();
		return follow(p_drawer, SearchDetailActivity.class);
	}

	/** Clicks a drawer entry as a user does: the group, or (child >= 0) the child of the opened group. */
	public static void clickDrawer(Activity p_drawer, int p_group, int p_child) {
		ExpandableListView m_menu = (ExpandableListView) p_drawer.findViewById(R.id.dl_explvDrawerList);
		if (p_child >= 0) {
			// A child has a flat position only while its group is expanded.
			m_menu.expandGroup(p_group);
		}
		int m_flat = m_menu.getFlatListPosition(p_child < 0 ? ExpandableListView.getPackedPositionForGroup(p_group)
				: ExpandableListView.getPackedPositionForChild(p_group, p_child));
		// The flat position is passed as both position and id.
		m_menu.performItemClick(null, m_flat, m_flat);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the list down as a finger does, and waits until the refresh it starts has set its answer. */
	public static void pullToRefresh(SuperListview p_list) throws Exception {
		// SuperListview's first child is its SwipeRefreshLayout.
		final SwipeRefreshLayout m_swipe = (SwipeRefreshLayout) p_list.getChildAt(0);
		long m_now = SystemClock.uptimeMillis();
		m_swipe.dispatchTouchEvent(MotionEvent.obtain(m_now, m_now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// A 390 px drag (y 10 to 400) in 100 ms, enough to start a refresh, as the next line
		// asserts.
		m_swipe.dispatchTouchEvent(MotionEvent.obtain(m_now, m_now + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
		assertTrue(m_swipe.isRefreshing());
		idleUntil(() -> !m_swipe.isRefreshing());
	}

	/** The text a list's row shows in the given view. */
	public static String rowText(ListView p_list, int p_row, int p_id) {
		// A null convertView builds a fresh row each time.
		return ((TextView) p_list.getAdapter().getView(p_row, null, p_list).findViewById(p_id)).getText().toString();
	}

	/** Opens a link with the launcher activity, as a browser hands it on, and returns the player it starts. */
	public static VideoPlayListDetailActivity openLink(String p_url) throws Exception {
		server();
		SplashActivity m_splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(p_url))).setup().get();
		return follow(m_splash, VideoPlayListDetailActivity.class);
	}

	/**
	 * Waits until the bound player service plays the stream the app stored for it
	 * (VIDEO_URL_FLOAT), a stream of the video, and returns its media player.
	 */
	public static MediaPlayer playing(final Context p_context, final String p_videoId) throws Exception {
		// A one-slot array lets the lambda hand the player out.
		final MediaPlayer[] m_player = new MediaPlayer[1];
		idleUntil(() -> {
			String m_url = AppSetting.getStringSharedPref(p_context, PreWatchConstant.VIDEO_URL_FLOAT, "");
			// Read again on every try, since the static field holds whichever player exists now.
			m_player[0] = ReflectionHelpers.getStaticField(AndroidVideoPlayer.class, "m_mediaPlayer");
			// "?id=<id>&" pins the id as the first query value, so id 12 does not match 123.
			return PreWatchConstant.mService != null && m_player[0].isPlaying() && m_url.contains("?id=" + p_videoId + "&")
					&& shadowOf(m_player[0]).getDataSource().equals(DataSource.toDataSource(m_url));
		});
		return m_player[0];
	}

	/** Lets the main looper run until the condition holds, while the app's threads work. */
	public static void idleUntil(Callable<Boolean> p_condition) throws Exception {
		// Gives up after 60 s of wall-clock time, polling every 50 ms.
		long m_end = System.currentTimeMillis() + 60000;
		while (true) {
			// Runs what the background threads posted to the main thread before each check.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(p_condition.call())) {
					return;
				}
			} catch (RuntimeException p_notYet) {
				// the screen is not there yet
			}
			// Checked after the condition, so it gets one last try at the deadline.
			assertTrue("timed out waiting", System.currentTimeMillis() < m_end);
			Thread.sleep(50);
		}
	}

	/** Waits for the activity to start the given one, and starts it as Android would. */
	public static <T extends Activity> T follow(final Activity p_from, Class<T> p_class) throws Exception {
		final Intent[] m_next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each call takes the next started intent off the queue.
				m_next[0] = shadowOf(p_from).getNextStartedActivity();
				return m_next[0] != null;
			}
		});
		// The first activity started must be the expected one; any other fails here.
		assertEquals(p_class.getName(), m_next[0].getComponent().getClassName());
		return Robolectric.buildActivity(p_class, m_next[0]).setup().get();
	}

	/**
	 * Answers the sign-in the activity started: runs OAuthActivity against the sign-in stand-in and
	 * hands its result back as Android would. Returns the result code.
	 */
	public static int signIn(Activity p_from) throws Exception {
		final OAuthActivity m_oauth = follow(p_from, OAuthActivity.class);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return m_oauth.isFinishing();
			}
		});
		ShadowActivity m_shadow = shadowOf(m_oauth);
		// Delivers the result to onActivityResult as if the sign-in had been started for a result.
		shadowOf(p_from).receiveResult(new Intent(p_from, OAuthActivity.class), m_shadow.getResultCode(), m_shadow.getResultIntent());
		return m_shadow.getResultCode();
	}

	/** Launches the app and signs the test account in from the drawer (group 7), as a user does. */
	public static PrewatchDrawerActivity launchSignedIn() throws Exception {
		final PrewatchDrawerActivity m_drawer = launch(null);
		((ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList)).performItemClick(null, 7, 7);
		assertEquals(Activity.RESULT_OK, signIn(m_drawer));
		// Signed in means the entry reads Logout and the history token is stored.
		idleUntil(() -> "Logout".equals(drawerTitle(m_drawer, 7)) && CommonUtils.getStringPref(m_drawer, "accountTokenHistoryVideo", null) != null);
		return m_drawer;
	}

	/** The title the drawer shows for a group. */
	public static String drawerTitle(Activity p_drawer, int p_group) {
		return ((DrawerVo) ((ExpandableListView) p_drawer.findViewById(R.id.dl_explvDrawerList)).getExpandableListAdapter().getGroup(p_group)).getScreenTitle();
	}

	/** GETs a URL from outside the app (e.g. the API with a token); returns "status body". */
	public static String get(String p_url) throws Exception {
		HttpURLConnection m_conn = (HttpURLConnection) new URL(p_url).openConnection();
		int m_code = m_conn.getResponseCode();
		// The input stream throws for error codes, so those bodies come from the error stream.
		try (InputStream m_in = m_code < 400 ? m_conn.getInputStream() : m_conn.getErrorStream()) {
			// e.g. "404 Not Found".
			return m_code + " " + new String(m_in.readAllBytes(), "UTF-8");
		}
	}

	/** Waits for the list's rows to show these titles (in the row view with the given id), in this order. */
	public static void shows(final ListView p_list, final int p_titleId, String... p_titles) throws Exception {
		final List<String> m_want = Arrays.asList(p_titles);
		try {
			idleUntil(() -> m_want.equals(titles(p_list, p_titleId)));
		} catch (AssertionError p_e) {
			// On timeout, compare once more so the failure shows the wanted and shown lists.
			assertEquals(m_want, titles(p_list, p_titleId));
		}
	}

	private static List<String> titles(ListView p_list, int p_titleId) {
		List<String> m_titles = new ArrayList<String>();
		// A list with no adapter yet gives an empty list.
		for (int i = 0; p_list.getAdapter() != null && i < p_list.getAdapter().getCount(); i++) {
			m_titles.add(((TextView) p_list.getAdapter().getView(i, null, p_list).findViewById(p_titleId)).getText().toString());
		}
		return m_titles;
	}

	/** What a stand-in service stored, from its .../received list (e.g. http://crashreports.example/services/received). */
	public static JSONArray received(String p_url) throws Exception {
		try (InputStream m_in = new URL(p_url).openStream()) {
			return new JSONArray(new String(m_in.readAllBytes(), "UTF-8"));
		}
	}

	/** Saves a PNG of the activity's window under target/screens/. */
	public static File screenshot(Activity p_activity, String p_name) throws Exception {
		View m_root = p_activity.getWindow().getDecorView();
		// The window must be laid out: createBitmap throws for a zero width or height.
		Bitmap m_bitmap = Bitmap.createBitmap(m_root.getWidth(), m_root.getHeight(), Bitmap.Config.ARGB_8888);
		m_root.draw(new Canvas(m_bitmap));
		File m_file = new File("target/screens/" + p_name + ".png");
		m_file.getParentFile().mkdirs();
		try (FileOutputStream m_out = new FileOutputStream(m_file)) {
			// PNG is lossless, so the quality 100 has no effect.
			m_bitmap.compress(Bitmap.CompressFormat.PNG, 100, m_out);
		}
		return m_file;
	}
}
