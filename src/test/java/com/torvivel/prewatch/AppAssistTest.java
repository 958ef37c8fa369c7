package com.torvivel.prewatch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Parcel;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.db.DatabaseHelper;
import com.torvivel.appassist.http.HttpConnection;
import com.torvivel.appassist.io.FileIO;
import com.torvivel.appassist.util.CommonUtills;
import com.torvivel.appassist.vo.CrashReportVo;
import com.torvivel.appassist.vo.FeedBackVo;
import com.torvivel.appassist.vo.VideoFrameVo;
import com.torvivel.appassist.ws.FileUploader;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The appassist SDK's jobs as a caller uses them: the feedback queue, SDK crashes, upload, HTTP, device info, files. */
@RunWith(RobolectricTestRunner.class)
public class AppAssistTest {

	private final Context m_context = RuntimeEnvironment.getApplication();
	private DatabaseHelper m_db;

	@Before
	public void openStore() throws Exception {
		// the handler is process-wide; drop the one an earlier test's app opened
		CommonUtills.closeDatabase();
		// Comes after closeDatabase, so each test gets the helper opened for this test's context.
		m_db = CommonUtills.checkDB(m_context);
	}

	@Test
	public void feedbackQueueKeepsOrderCountsAndFrames() throws Exception {
		// Both rows belong to user 7 (see feedback()), the id that getFeedbackById(7) looks up
		// below.
		long m_shotId = m_db.addFeedbackValue(feedback(1, "Crash on start", "/sdcard/shot.png"));
		long m_videoId = m_db.addFeedbackValue(feedback(2, "Video stutters", null));
		for (int i = 0; i < 2; i++) {
			VideoFrameVo m_frame = new VideoFrameVo();
			// Frames link to their feedback by its row id, narrowed to int.
			m_frame.setnFeedbackId((int) m_videoId);
			m_frame.setsFramePath("/sdcard/frame" + i + ".png");
			m_db.addVideoFrameValues(m_frame);
		}
		assertEquals(2, m_db.getFeedbackCount());
		// The queue hands out the oldest row first: the shot was added before the video.
		assertEquals(m_shotId, m_db.getFirstQueueData(false).getnFeedbackId());
		// a failed upload leaves the queue; the video comes next, with its frames
		m_db.uplateFeedbackStatus((int) m_shotId, true);
		FeedBackVo m_next = m_db.getFirstQueueData(false);
		assertEquals("Video stutters", m_next.getsTitle());
		assertEquals("/sdcard/frame1.png", ((VideoFrameVo) m_next.getFrameVos().get(1)).getsFramePath());
		// With true the queue returns only rows marked as failed, so the shot comes back here.
		assertEquals(m_shotId, m_db.getFirstQueueData(true).getnFeedbackId());
		// The upload status is set on the row whose image path matches, here the shot.
		m_db.uplateFeedbackData("40", "/sdcard/shot.png");
		assertEquals("40", ((FeedBackVo) m_db.getFeedbackById(7).get(0)).getsUploadStatus());
		// Returns how many failed rows it changed: one, and after it none are left (next line).
		assertEquals(1, m_db.uplateFailedFeedbackStatus());
		assertNull(m_db.getFirstQueueData(true));
		// handed to another component in a Parcel
		m_next.setbIssue(true);
		Parcel m_parcel = Parcel.obtain();
		m_next.writeToParcel(m_parcel, 0);
		// Rewind before reading, or the read starts where the write ended.
		m_parcel.setDataPosition(0);
		FeedBackVo m_copy = (FeedBackVo) FeedBackVo.CREATOR.createFromParcel(m_parcel);
		assertTrue(m_copy.isbIssue());
		assertEquals(2, m_copy.getFrameVos().size());
		m_db.deleteFeedbackVideoData((int) m_videoId);
		// Deleting the video removes its frames as well, leaving only the shot.
		assertEquals(1, m_db.getRawsCount());
		assertEquals(0, DatabaseUtils.queryNumEntries(m_db.getReadableDatabase(), "tblVideoFrame"));
		m_db.deleteAllData();
		assertEquals(0, m_db.getFeedbackCount());
	}

	@Test
	public void sdkCrashIsStoredAndCleared() throws Exception {
		// Stored in the database openStore opened.
		CommonUtills.sdkCrashHandle(new IllegalArgumentException("bad frame index"));
		CrashReportVo m_crash = (CrashReportVo) m_db.getCrashVo().get(0);
		assertEquals("bad frame index", m_crash.getCrashReason());
		// The trace begins with the exception's toString, then the frame where it was made: this
		// test class.
		assertTrue(m_crash.getCrashReport().startsWith("java.lang.IllegalArgumentException: bad frame index\n\tat " + getClass().getName()));
		// Two-digit day and month fields, four-digit year, 24-hour time.
		assertTrue(m_crash.getCrashDate().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		m_db.deleteCrashData();
		assertEquals(0, m_db.getCrashVo().size());
	}

	@Test
	public void uploadSendsEveryPartAndStoresProgress() throws Exception {
		AppDriver.server();
		// The sizes are checked back on the server side below.
		File m_log = file("Log.txt", 1500), m_image = file("shot.png", 5000);
		m_db.addFeedbackValue(feedback(1, "Crash on start", m_image.getPath()));
		String m_url = "http://feedback-api.example/services/upload/file";
		assertTrue(FileUploader.submitData(m_url, "{\"title\":\"Crash on start\"}", "image", m_image.getPath(), "logcat", m_log.getPath(), 0, 1, 0, null).contains("Saved"));
		FileUploader.submitData(m_url, "{\"title\":\"Screenshot only\"}", "image", m_image.getPath());
		JSONObject m_both = AppDriver.received("http://feedback-api.example/services/received").getJSONObject(0);
		assertEquals("Crash on start", m_both.getJSONObject("fields").getJSONObject("webdata").getString("title"));
		// The JSON goes up as one form field, named webdata.
		assertEquals(1, m_both.getJSONObject("fields").length());
		assertEquals(2, m_both.getJSONObject("files").length());
		assertEquals(1500, m_both.getJSONObject("files").getJSONObject("logcat").getInt("size"));
		assertEquals(5000, m_both.getJSONObject("files").getJSONObject("image").getInt("size"));
		JSONObject m_one = AppDriver.received("http://feedback-api.example/services/received").getJSONObject(1);
		assertEquals("shot.png", m_one.getJSONObject("files").getJSONObject("image").getString("filename"));
		assertEquals(1, m_one.getJSONObject("files").length());
		// The long form of submitData stores progress on the matching row; it ends at "100".
		assertEquals("100", ((FeedBackVo) m_db.getFeedbackById(7).get(0)).getsUploadStatus());
	}

	@Test
	public void httpPostsAndFetchesTextAndReportsAServerError() throws Exception {
		AppDriver.server();
		// No request has been made yet, so there is no cookie.
		assertNull(new HttpConnection().getCookieValue("session"));
		// with Basic credentials
		AppAssistConstant.AUTHENTICATION_FLAG = true;
		String m_reply = HttpConnection.getData("http://feedback-api.example/services/device/check", "{\"device\":\"d-1\"}", "application/json");
		// The flag is static: clear it at once so later calls and tests go without credentials.
		AppAssistConstant.AUTHENTICATION_FLAG = false;
		assertEquals("1", new JSONObject(m_reply).getString("sStatus"));
		String m_list = HttpConnection.getData("http://feedback-api.example/services/received", null, null);
		assertEquals("d-1", new org.json.JSONArray(m_list).getJSONObject(0).getJSONObject("fields").getJSONObject("body").getString("device"));
		// A failing status throws an exception carrying this static message, so give it a known
		// value.
		AppAssistConstant.m_unableToConnectServer = "Unable to connect to the server";
		try {
			HttpConnection.getData("http://feedback-api.example/services/missing", null, null);
			fail("a 404 is not data");
		} catch (Exception p_e) {
			assertEquals("Unable to connect to the server", p_e.getMessage());
		}
	}

	@Test
	public void deviceAndAppInfoReport() throws Exception {
		JSONObject m_device = new JSONObject(CommonUtills.generateRequestParameterForDeviceInfo(m_context, "PORTRAIT"));
		assertEquals("PORTRAIT", m_device.getString("Orientation"));
		assertEquals(android.os.Build.VERSION.RELEASE, m_device.getString("OS Version"));
		assertTrue(m_device.getString("Screen Size").matches("\\d+X\\d+\\(W,H\\)"));
		// The zone is written as an offset, e.g. +05:30.
		assertTrue(m_device.getString("Time Zone").matches("[+-]\\d\\d:\\d\\d"));
		// Battery is written only once battery info has been set; it is static, so it is reset to
		// null after the check.
		assertFalse(m_device.has("Battery"));
		CommonUtills.setbatteryInfo("80%");
		assertEquals("80%", new JSONObject(CommonUtills.generateRequestParameterForDeviceInfo(m_context, "")).getString("Battery"));
		CommonUtills.setbatteryInfo(null);
		JSONObject m_app = new JSONObject(CommonUtills.generateRequestParameterForAppInfo(m_context));
		assertEquals("1.0", m_app.getString("App Version"));
		// Each permission is followed by a comma.
		assertTrue(m_app.getString("App Permissions").contains("android.permission.INTERNET,"));
		// 1024-based: 1536 = 1.5 × 1024 gives "1.5 kB", 5 × 1024 × 1024 gives "5 MB", zero gives
		// "0".
		assertEquals("0", CommonUtills.formatFileSize(0));
		assertEquals("1.5 kB", CommonUtills.formatFileSize(1536));
		assertEquals("5 MB", CommonUtills.formatFileSize(5 * 1024 * 1024));
		// the app's icon is a shape, not a bitmap
		assertTrue(new File(CommonUtills.saveAppIcon(Robolectric.buildActivity(Activity.class).setup().get())).length() > 0);
	}

	@Test
	public void filesAndFoldersAreMadeAndDeleted() throws Exception {
		String m_root = m_context.getFilesDir() + "/feedback";
		// A folder is made only when its parent exists; here it does not yet.
		assertFalse(FileIO.makeDirdectory(m_root + "/frames"));
		assertTrue(FileIO.makeDirdectory(m_root));
		assertTrue(FileIO.makeDirdectory(m_root + "/frames"));
		assertTrue(new File(m_root + "/frames/1.png").createNewFile());
		assertFalse(FileIO.isFileExist(null));
		// Deletes the folder together with what it holds.
		assertTrue(FileIO.deleteFilesandDir(m_root));
		assertFalse(FileIO.isFileExist(m_root));
		// the log kept for an upload lives in the app's own files
		File m_log = new File(m_context.getFilesDir(), AppAssistConstant.LOG_FILE);
		try (FileOutputStream m_out = new FileOutputStream(m_log)) {
			m_out.write("I/Player: ready".getBytes());
		}
		assertEquals("I/Player: ready", CommonUtills.readLogFile());
		CommonUtills.deleteLogs();
		assertFalse(m_log.exists());
	}

	/**
	 * Every row gets user 7 and an empty logcat.
	 */
	private static FeedBackVo feedback(int p_type, String p_title, String p_image) {
		FeedBackVo m_vo = new FeedBackVo();
		m_vo.setnFeedbackType(p_type);
		m_vo.setnUserId(7);
		m_vo.setsTitle(p_title);
		m_vo.setsDescription("seen on " + p_title);
		m_vo.setsLogCat("");
		m_vo.setsTimeStamp("12-12-2026 10:00:00");
		m_vo.setsImagePath(p_image);
		return m_vo;
	}

	/**
	 * A file of p_size zero bytes in the cache folder.
	 */
	private File file(String p_name, int p_size) throws Exception {
		File m_file = new File(m_context.getCacheDir(), p_name);
		try (FileOutputStream m_out = new FileOutputStream(m_file)) {
			m_out.write(new byte[p_size]);
		}
		return m_file;
	}
}
