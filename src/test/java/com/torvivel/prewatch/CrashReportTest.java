package com.torvivel.prewatch;

import static org.junit.Assert.*;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.core.AppSetting;

import java.util.concurrent.Callable;

import org.acra.ACRA;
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

		ACRA.getErrorReporter().handleException(new IllegalStateException("the player lost its surface"));
		final String m_url = "http://crashreports.example/services/received";
		AppDriver.idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppDriver.received(m_url).length() > 0;
			}
		});
		JSONObject m_report = AppDriver.received(m_url).getJSONObject(0).getJSONObject("fields").getJSONObject("webdata");
		assertEquals("1", m_report.getString("version"));
		assertEquals("1.0", m_report.getString("build"));
		assertEquals("AAAAAAA", m_report.getString("device_id"));
		assertEquals("Tester's phone", m_report.getString("device_name"));
		assertEquals("u-42", m_report.getString("unique_id"));
		JSONObject m_device = new JSONObject(m_report.getString("device_info"));
		assertEquals("robolectric robolectric", m_device.getString("Model Name"));
		assertTrue(m_device.getString("Screen Size").endsWith("(W,H)"));
		String m_stack = m_report.getString("crash_log");
		assertTrue(m_stack, m_stack.startsWith("STACK_TRACE:java.lang.IllegalStateException: the player lost its surface"));
		assertTrue(m_stack, m_stack.contains("at " + getClass().getName() + ".aCrashReaches"));
	}
}
