package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import com.raltaren.superlistview.SuperListview;
import com.torvivel.prewatch.view.OAuthActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SplashActivity;

import stubs.server.StandInServer;

/** Runs the app as Android would: follows the activities it starts and waits for its background work. */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the stand-in server (once per JVM) with its data set as shipped. */
	public static void server() throws Exception {
		StandInServer.start();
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
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((SuperListview) m_drawer.findViewById(R.id.vl_lvVideoList)).getList().getAdapter().getCount() > 0;
			}
		});
		return m_drawer;
	}

	/** Lets the main looper run until the condition holds, while the app's threads work. */
	public static void idleUntil(Callable<Boolean> p_condition) throws Exception {
		long m_end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(p_condition.call())) {
					return;
				}
			} catch (RuntimeException p_notYet) {
				// the screen is not there yet
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < m_end);
			Thread.sleep(50);
		}
	}

	/** Waits for the activity to start the given one, and starts it as Android would. */
	public static <T extends Activity> T follow(final Activity p_from, Class<T> p_class) throws Exception {
		final Intent[] m_next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				m_next[0] = shadowOf(p_from).getNextStartedActivity();
				return m_next[0] != null;
			}
		});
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
		shadowOf(p_from).receiveResult(new Intent(p_from, OAuthActivity.class), m_shadow.getResultCode(), m_shadow.getResultIntent());
		return m_shadow.getResultCode();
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
		Bitmap m_bitmap = Bitmap.createBitmap(m_root.getWidth(), m_root.getHeight(), Bitmap.Config.ARGB_8888);
		m_root.draw(new Canvas(m_bitmap));
		File m_file = new File("target/screens/" + p_name + ".png");
		m_file.getParentFile().mkdirs();
		try (FileOutputStream m_out = new FileOutputStream(m_file)) {
			m_bitmap.compress(Bitmap.CompressFormat.PNG, 100, m_out);
		}
		return m_file;
	}
}
