package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.model.ClickListener;
import com.torvivel.framework.model.OnChangeListener;
import com.torvivel.framework.model.SimpleObservable;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;
import com.torvivel.framework.util.ConnectionUtility;
import com.torvivel.framework.util.DateUtility;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.util.StringGenerator;
import com.torvivel.framework.util.UUIDManager;
import com.torvivel.framework.util.UniqueIdentifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The framework's util, model and log jobs. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkUtilTest {

	@Test
	public void dateUtilityConverts() throws Exception {
		// The first pattern parses the text and the second writes it; the expected words assume an
		// English default locale.
		assertEquals("12 Dec 2026, 10:30 AM", DateUtility.formatDate(null, "2026-12-12 10:30", "yyyy-MM-dd HH:mm", "dd MMM yyyy, hh:mm a"));
		try {
			// Text that does not fit its pattern throws a CustomException instead of returning a
			// value.
			DateUtility.formatDate(null, "12/12/2026", "yyyy-MM-dd", "dd MMM");
			fail("the date does not match its format");
		} catch (CustomException p_e) {
			assertTrue(p_e.getMessage().contains("Date format mismatch"));
		}
		long m_now = System.currentTimeMillis();
		// The long and Date overloads agree on the same instant.
		assertEquals(DateUtility.formatDate(new Date(m_now), "yyyy-MM-dd HH:mm:ss"), DateUtility.formatDate(m_now, "yyyy-MM-dd HH:mm:ss"));
		// The dates are 26 h 5 min 30 s apart: 26*3600 + 5*60 + 30 = 93930 s, which is 1565 whole
		// minutes, 26 whole hours and 1 whole day.
		Date m_from = new Date(m_now), m_to = new Date(m_now + ((26 * 60 + 5) * 60 + 30) * 1000L);
		assertEquals(1, DateUtility.getRemainingDays(m_to, m_from));
		assertEquals(26, DateUtility.getRemainingHours(m_to, m_from));
		assertEquals(1565, DateUtility.getRemainingMinutes(m_to, m_from));
		assertEquals(93930, DateUtility.getRemainingSeconds(m_to, m_from));
		// With the dates swapped the result is 0, not -26.
		assertEquals(0, DateUtility.getRemainingHours(m_from, m_to));
		// 24 of the 26 hours make the day, leaving 2 hrs; the seconds are dropped and the text
		// ends in a space.
		assertEquals("1 day 2 hrs 5 mins ", DateUtility.getDateDifference(m_to, m_from));
		// A second of slack covers the clock moving between m_now and the call.
		assertEquals(m_now - 30 * 86400000L, DateUtility.getDateBeforeDays(30).getTime(), 1000);
		assertEquals(m_now + 30 * 86400000L, DateUtility.getDateAfterDays(30).getTime(), 1000);
		Calendar m_born = new GregorianCalendar(2000, Calendar.JUNE, 15);
		// Only whole years count, so the day before the 26th birthday still gives 25.
		assertEquals(25, DateUtility.getYear(m_born, new GregorianCalendar(2026, Calendar.JUNE, 14)));
		assertEquals(26, DateUtility.getYear(m_born, new GregorianCalendar(2026, Calendar.JUNE, 15)));
	}

	@Test
	public void settingsIdsRequestsScreenAndStorage() throws Exception {
		Activity m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the preferences are cached process-wide; drop an earlier test's
		AppConstant.m_sharedPreference = null;
		AppConstant.m_sharedPrefEditor = null;
		AppSetting.setIntSharedPref(m_activity, "quality", 18);
		AppSetting.setBooleanSharedPref(m_activity, "autoplay", true);
		AppSetting.setLongSharedPref(m_activity, "seen", 1234567890123L);
		assertEquals(18, AppSetting.getIntSharedPref(m_activity, "quality", 0));
		assertTrue(AppSetting.getBooleanSharedPref(m_activity, "autoplay", false));
		assertEquals(1234567890123L, AppSetting.getLongSharedPref(m_activity, "seen", 0));
		AppSetting.clearSharedPref(m_activity);
		// After clearSharedPref the key is gone and the default comes back.
		assertEquals(17, AppSetting.getIntSharedPref(m_activity, "quality", 17));

		// Clearing the static m_sID makes this run write and read its own installation file.
		ReflectionHelpers.setStaticField(UUIDManager.class, "m_sID", null);
		String m_id = UniqueIdentifier.getUUID(m_activity);
		// A lowercase version-4 UUID.
		assertTrue(m_id.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
		// The id is kept in the INSTALLATION file under the files dir, and both entry points
		// return it.
		assertEquals(m_id, UUIDManager.readInstallationFile(new File(m_activity.getFilesDir(), "INSTALLATION")));
		assertEquals(m_id, UUIDManager.getUUID(m_activity));

		ArrayList<RequestParametersVo> m_params = new ArrayList<RequestParametersVo>(
				Arrays.asList(new RequestParametersVo("q", "rock & roll"), new RequestParametersVo("max", 20)));
		// The parameters keep their order, the number stays unquoted, and & is left as it is in
		// JSON.
		assertEquals("{\"q\":\"rock & roll\",\"max\":20}", StringGenerator.getJsonObject(m_params).toString());
		String m_xml = StringGenerator.getXMLString(m_params, "request");
		// XML escapes & as &amp; and wraps the parameters in the given root tag.
		assertTrue(m_xml, m_xml.contains("<request>") && m_xml.contains("<q>rock &amp; roll</q>") && m_xml.contains("<max>20</max>"));

		float m_density = m_activity.getResources().getDisplayMetrics().densityDpi / 160f;
		// Pixels are dp times densityDpi / 160.
		assertEquals(10 * m_density, CommonUtility.convertDpToPixel(m_activity, 10), 0.001);
		Configuration m_xhdpi = new Configuration(m_activity.getResources().getConfiguration());
		m_xhdpi.densityDpi = 320;
		// At 320 dpi the density is 2, so 100 px is 50 dp.
		assertEquals(50, CommonUtility.convertPixelToDp(m_activity.createConfigurationContext(m_xhdpi), 100, 160), 0.001);
		// 6.849 to one place is 6.8, since the dropped 0.049 is under half a unit.
		assertEquals(6.8, CommonUtility.doRound(6.849, 1), 0);
		CommonUtility.setIsTablet(m_activity);
		// The default test device does not count as a tablet.
		assertFalse(AppConstant.m_isTablet);
		// the app's folder on external storage, or its cache without one
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared so the call below has to set the directory again, which the next assertion
		// checks.
		AppConstant.APP_STORAGE_DIRECTORY = null;
		assertEquals(Environment.getExternalStorageDirectory() + "/Android/data/com.torvivel.prewatch/databases/", CommonUtility.getAppDatabasePath(m_activity));
		assertTrue(AppConstant.APP_STORAGE_DIRECTORY.isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Without mounted external storage the app's cache directory is used.
		CommonUtility.setUpAppCacheDirectory(m_activity);
		assertEquals(m_activity.getCacheDir(), AppConstant.APP_STORAGE_DIRECTORY);
		ConnectionUtility.setWifiEnabled(m_activity, false);
		assertFalse(ConnectionUtility.isWiFiActive(m_activity));
		ConnectionUtility.setWifiEnabled(m_activity, true);
		assertTrue(ConnectionUtility.isWiFiActive(m_activity));
	}

	/** A model that tells its listeners of changes and clicks. */
	static class Feed extends SimpleObservable<String> {
		/**
		 * notifyObservers reaches only change listeners; click listeners hear only through
		 * notifyClickObservers.
		 */
		void change(String p_value) {
			notifyObservers(p_value);
		}

		void click(String p_value) {
			notifyClickObservers(p_value);
		}
	}

	@Test
	public void observablesNotifyTheirListeners() {
		final List<String> m_seen = new ArrayList<String>();
		Feed m_feed = new Feed();
		OnChangeListener<String> m_first = change(m_seen, "first:"), m_second = change(m_seen, "second:");
		m_feed.addListener(m_first);
		m_feed.addListener(m_second);
		m_feed.addListener(new ClickListener<String>() {
			public void handleClickListener(String p_data) {
				m_seen.add("click:" + p_data);
			}

			public void clearView() {
			}
		});
		m_feed.change("a");
		m_feed.removeListener(m_first);
		m_feed.change("b");
		m_feed.click("c");
		// Listeners hear changes in the order they were added, and a removed one hears nothing
		// more.
		assertEquals(Arrays.asList("first:a", "second:a", "second:b", "click:c"), m_seen);
		// a listener that leaves on its first change
		final Feed m_once = new Feed();
		m_once.addListener(new OnChangeListener<String>() {
			public void onChange(String p_data) {
				// Removing itself during a notification must neither throw nor make the next
				// listener miss this change.
				m_once.removeListener(this);
			}

			public void clearView() {
			}
		});
		m_once.addListener(m_second);
		m_once.change("d");
		m_once.change("e");
		assertEquals(Arrays.asList("first:a", "second:a", "second:b", "click:c", "second:d", "second:e"), m_seen);
	}

	private static OnChangeListener<String> change(final List<String> p_seen, final String p_name) {
		return new OnChangeListener<String>() {
			public void onChange(String p_data) {
				p_seen.add(p_name + p_data);
			}

			public void clearView() {
			}
		};
	}

	@Test
	public void logTagsErrorsWithTheirPlaceAndObeysTheSwitch() {
		ShadowLog.clear();
		Exception m_error = new IllegalStateException("no frames");
		// The error is written at ERROR level; a debug line with a null message is not written at
		// all.
		CustomLogHandler.printErrorlog(m_error);
		CustomLogHandler.printDebuglog("Player", null);
		List<ShadowLog.LogItem> m_logs = ShadowLog.getLogs();
		assertEquals(1, m_logs.size());
		// The tag names the class, method and line where the exception was created, taken from its
		// top stack frame.
		assertEquals("FrameworkUtilTest.logTagsErrorsWithTheirPlaceAndObeysTheSwitch():" + m_error.getStackTrace()[0].getLineNumber(), m_logs.get(0).tag);
		assertEquals(Log.ERROR, m_logs.get(0).type);
		LogConstants.DEBUG = false;
		CustomLogHandler.printInfolog("Player", "ready");
		// The switch is put back before asserting, so a failure cannot leave logging off for other
		// tests.
		LogConstants.DEBUG = true;
		assertEquals(1, ShadowLog.getLogs().size());
	}
}
