package com.torvivel.prewatch;

import static org.junit.Assert.*;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.core.AppSetting;

import java.util.concurrent.Callable;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash reporting: the Application starts ACRA, which turns a crash into a report; the project's
 * HttpSender hands it to ErrorHandler, which posts it to the crash-report service.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void aCrashReachesTheCrashReportServiceWithVersionDeviceAndStackTrace() throws Exception {
		AppDriver.server();
		// the appassist preferences ErrorHandler reads (the cached file belongs to an earlier test's app)
		AppAssistConstant.m_sharedPreference = null;
		AppAssistConstant.m_sharedPrefEditor = null;
		AppSetting.setStringSharedPref(RuntimeEnvironment.getApplication(), "USER_DEVICE_NAME", "Tester's phone");
		AppSetting.setStringSharedPref(RuntimeEnvironment.getApplication(), "KEY_UNIQUE_ID_VAL", "u-42");
		// credentials come from the settings; the Authorization header is one line
		AppSetting.setStringSharedPref(RuntimeEnvironment.getApplication(), "KEY_AUTH_CREDENTIALS", "reporter:secret");
		// With this set, the report goes out with the credentials above; the record's secure flag
		// is checked below.
		AppAssistConstant.AUTHENTICATION_FLAG = true;

		// Goes straight through ACRA's reporter, so the test thread never has to crash.
		ACRA.getErrorReporter().handleException(new IllegalStateException("the player lost its surface"));
		// this crash's report (a background thread that died in an earlier test may report too)
		final JSONObject[] m_found = new JSONObject[1], m_record = new JSONObject[1];
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONArray m_all = AppDriver.received("http://crashreports.example/services/received");
				// Stops at the first report whose log holds this crash's message, so m_record is
				// left on that same entry.
				for (int i = 0; i < m_all.length() && m_found[0] == null; i++) {
					JSONObject m_data = m_all.getJSONObject(i).getJSONObject("fields").getJSONObject("webdata");
					m_found[0] = m_data.getString("crash_log").contains("the player lost its surface") ? m_data : null;
					m_record[0] = m_all.getJSONObject(i);
				}
				return m_found[0] != null;
			}
		});
		assertTrue(m_record[0].getBoolean("secure"));
		JSONObject m_report = m_found[0];
		assertEquals("1", m_report.getString("version"));
		assertEquals("1.0", m_report.getString("build"));
		assertEquals("AAAAAAA", m_report.getString("device_id"));
		assertEquals("Tester's phone", m_report.getString("device_name"));
		assertEquals("u-42", m_report.getString("unique_id"));
		JSONObject m_device = new JSONObject(m_report.getString("device_info"));
		// device_info arrives as a JSON object inside a string, so it is parsed again.
		assertEquals("robolectric robolectric", m_device.getString("Model Name"));
		assertTrue(m_device.getString("Screen Size").endsWith("(W,H)"));
		String m_stack = m_report.getString("crash_log");
		assertTrue(m_stack, m_stack.startsWith("STACK_TRACE:java.lang.IllegalStateException: the player lost its surface"));
		// The trace must name this test method, so it is the handled exception's own trace.
		assertTrue(m_stack, m_stack.contains("at " + getClass().getName() + ".aCrashReaches"));
	}
}
