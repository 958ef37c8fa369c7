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
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** Runs the app as Android would: follows the activities it starts and waits for its background work. */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the stand-in server (once per JVM). */
	public static void server() throws Exception {
		StandInServer.start();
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
