package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.http.HttpsConnection;
import com.torvivel.framework.io.CsvFileVo;
import com.torvivel.framework.io.FileDownloader;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.io.FileUpload;
import com.torvivel.framework.io.WSCaller;
import com.torvivel.framework.io.WSParserListener;
import com.torvivel.framework.model.ZipFileListener;
import com.torvivel.prewatch.core.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The framework's http and io jobs as a caller uses them, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkIoTest {

	/** A screen that zips and unzips, as FileIO requires of its caller. */
	public static class ZipActivity extends Activity implements ZipFileListener {
		/**
		 * Boolean rather than boolean: null means the callback has not come yet.
		 */
		Boolean m_zipped, m_unzipped;

		public void onZipped(boolean p_isSuccess) {
			m_zipped = p_isSuccess;
		}

		public void onUnzipped(boolean p_isSuccess) {
			m_unzipped = p_isSuccess;
		}
	}

	private final Context m_context = RuntimeEnvironment.getApplication();

	@Before
	public void initFramework() throws Exception {
		// The framework's constants are set from the context before any call below.
		CommonUtils.initApplicationConstants(m_context);
		AppDriver.server();
	}

	@Test
	public void httpGetsPostsAndReportsFailures() throws Exception {
		// The JSON body sent here is read back by the next call from the received list.
		String m_reply = HttpConnection.getData("http://feedback-api.example/services/search", "{\"q\":\"rocket\"}", "application/json");
		assertEquals("1", new JSONObject(m_reply).getString("sStatus"));
		// The HTTPS reader sees the previous call's body as the first received entry.
		String m_list = HttpsConnection.getData(m_context, "https://feedback-api.example/services/received", null);
		assertEquals("rocket", new JSONArray(m_list).getJSONObject(0).getJSONObject("fields").getJSONObject("body").getString("q"));
		// While a network is up, an address that gives no 200 fails with the connect error.
		assertFailure(AppConstant.UNABLE_TO_CONNECT_SERVER);
		// Mobile and Wi-Fi both go down; after that the same failure reports no connection
		// instead.
		for (int m_type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf((ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(m_type,
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, m_type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertFalse(HttpConnection.isNetConnected());
		assertFailure(AppConstant.NO_INTERNET_CONNECTION);
	}

	/** Whether this process still holds the file open (Linux's /proc). */
	private static boolean isOpen(String p_path) throws Exception {
		// Canonical path, because the links under /proc/self/fd point at resolved paths.
		String m_path = new File(p_path).getCanonicalPath();
		// Each entry is a link to what one open descriptor refers to.
		for (File m_fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (java.nio.file.Files.readSymbolicLink(m_fd.toPath()).toString().equals(m_path)) {
					return true;
				}
			} catch (java.io.IOException p_e) {
				// closed while listing
			}
		}
		return false;
	}

	private static void assertFailure(String p_message) {
		try {
			// Both causes give error code 2; only the message tells them apart.
			HttpConnection.getData("http://feedback-api.example/services/missing", null, null);
			fail("no data without a 200");
		} catch (CustomException p_e) {
			assertEquals(p_message, p_e.getErrorMessage());
			assertEquals(2, p_e.getErrorCode());
		}
	}

	@Test
	public void zipCsvAndFilesRoundTrip() throws Exception {
		final ZipActivity m_activity = Robolectric.buildActivity(ZipActivity.class).setup().get();
		String m_dir = m_activity.getFilesDir().getPath();
		// A nested folder, so the zip must keep relative paths two levels deep.
		assertTrue(FileIO.makeDirectory(m_dir + "/notes") && FileIO.makeDirectory(m_dir + "/notes/day1"));
		FileIO.writeStringToFile("first", m_dir + "/notes/a.txt");
		FileIO.writeStringToFile("second", m_dir + "/notes/day1/b.txt");
		FileIO.zipFile(m_activity, m_dir + "/notes", m_dir + "/notes.zip", "Packing");
		// zipFile answers later through onZipped; the wait is on that call.
		AppDriver.idleUntil(() -> m_activity.m_zipped != null);
		FileIO.unzip(m_activity, m_dir + "/notes.zip", m_dir + "/copy", "Unpacking");
		// Also waits for the progress dialog to close, so the job has wound up before the files
		// are read.
		AppDriver.idleUntil(() -> m_activity.m_unzipped != null && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(m_activity.m_zipped && m_activity.m_unzipped);
		// Unzipping into copy recreates the notes folder itself, not just its contents.
		assertEquals("first", FileIO.getFileData(m_dir + "/copy/notes/a.txt"));
		assertEquals("second", FileIO.getFileData(m_dir + "/copy/notes/day1/b.txt"));
		// an entry that climbs out of the target folder stops the unzip
		try (ZipOutputStream m_zip = new ZipOutputStream(new FileOutputStream(m_dir + "/evil.zip"))) {
			// An entry named ../ would write beside the target folder.
			m_zip.putNextEntry(new ZipEntry("../evil.txt"));
			m_zip.write(1);
		}
		// Reset so the wait below sees this unzip's answer, not the earlier one.
		m_activity.m_unzipped = null;
		FileIO.unzip(m_activity, m_dir + "/evil.zip", m_dir + "/copy", "Unpacking");
		AppDriver.idleUntil(() -> m_activity.m_unzipped != null && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(m_activity.m_unzipped);
		assertFalse(FileIO.isFileExist(m_dir + "/evil.txt"));
		// no archive is left open, nor a single file once zipped
		assertFalse(isOpen(m_dir + "/notes.zip") || isOpen(m_dir + "/evil.zip"));
		m_activity.m_zipped = null;
		FileIO.zipFile(m_activity, m_dir + "/notes/a.txt", m_dir + "/a.zip", "Packing");
		AppDriver.idleUntil(() -> m_activity.m_zipped != null);
		assertTrue(m_activity.m_zipped);
		// Zipping a single file must close that file too.
		assertFalse(isOpen(m_dir + "/notes/a.txt"));

		ArrayList<CsvFileVo> m_rows = new ArrayList<CsvFileVo>();
		// The comma inside a cell shows every cell is quoted.
		for (String[] m_cells : new String[][] { { "id", "title" }, { "1", "Rocket, launch" } }) {
			CsvFileVo m_row = new CsvFileVo();
			m_row.getColumns().addAll(Arrays.asList(m_cells));
			m_rows.add(m_row);
		}
		FileIO.createCsvFile(m_activity, "videos", m_dir, m_rows);
		FileIO.copyFile(m_dir + "/videos.csv", m_dir + "/copy");
		// Each cell in double quotes, cells joined by commas, each row ending in \n.
		assertEquals("\"id\",\"title\"\n\"1\",\"Rocket, launch\"\n", new String(java.nio.file.Files.readAllBytes(new File(m_dir + "/copy/videos.csv").toPath())));
		// Only the last extension counts: clips.tar.gz gives gz.
		assertEquals("gz", FileIO.getExtentionOfFile("clips.tar.gz"));
		assertTrue(FileIO.deleteDirectory(m_dir + "/copy"));
		assertFalse(FileIO.isFileExist(m_dir + "/copy/videos.csv"));

		// an asset is copied unless a kept copy is there
		FileIO.makeDirectory(m_dir + "/geoid_map");
		FileIO.writeStringToFile("mine", m_dir + "/geoid_map/README.md");
		// With false the existing file is kept; with true it is overwritten from the asset.
		FileIO.copyFileFromAssets(m_activity, "geoid_map/README.md", m_dir, false);
		assertEquals("mine", FileIO.getFileData(m_dir + "/geoid_map/README.md"));
		FileIO.copyFileFromAssets(m_activity, "geoid_map/README.md", m_dir, true);
		try (InputStream m_asset = m_activity.getAssets().open("geoid_map/README.md")) {
			assertEquals(m_asset.readAllBytes().length, FileIO.getFileSize(m_dir + "/geoid_map/README.md"));
		}
	}

	@Test
	public void uploadDownloadAndServiceCall() throws Exception {
		Activity m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		File m_clip = new File(m_activity.getCacheDir(), "clip.mp4");
		try (FileOutputStream m_out = new FileOutputStream(m_clip)) {
			// 3000 zero bytes; the server reports back the size it received.
			m_out.write(new byte[3000]);
		}
		final String m_received = "http://feedback-api.example/services/received";
		new FileUpload(m_activity, "http://feedback-api.example/services/upload_android/file", m_clip.getPath()).send();
		AppDriver.idleUntil(() -> AppDriver.received(m_received).length() > 0);
		JSONObject m_file = AppDriver.received(m_received).getJSONObject(0).getJSONObject("files").getJSONObject("uploadedfile");
		assertEquals(3000, m_file.getInt("size"));
		// The upload's filename is the full local path, not just the name.
		assertEquals(m_clip.getPath(), m_file.getString("filename"));
		// A missing file ends in a toast rather than an exception.
		new FileUpload(m_activity, "http://feedback-api.example/services/upload_android/file", m_clip.getPath() + ".gone").send();
		AppDriver.idleUntil(() -> "Error in file uploading...".equals(ShadowToast.getTextOfLatestToast()));

		final String m_dir = m_activity.getFilesDir().getPath();
		// The file is saved under the address's last segment, hqdefault.jpg.
		new FileDownloader(m_activity).downloadfile("https://i.ytimg.com/vi/sSp1FnlGoal/hqdefault.jpg", m_dir, true, "Downloading");
		// The progress dialog shows at once, before the download ends.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new File(m_dir, "hqdefault.jpg").length() > 0);

		final String[] m_body = new String[1];
		// With null params nothing is sent; the reply comes back through the Reader overload.
		new WSCaller().execute(new WSParserListener() {
			public List<NameValuePair> generateWSParam() {
				return null;
			}

			public String generateWSParamString() {
				return null;
			}

			public void parseJsonResponse(Reader p_reader) {
				try {
					// One line is enough: the received list comes back as a single line of JSON.
					m_body[0] = new BufferedReader(p_reader).readLine();
				} catch (Exception p_e) {
					m_body[0] = p_e.toString();
				}
			}

			public void parseJsonResponse(InputStream p_inputStream) {
			}
		}, m_received, null);
		AppDriver.idleUntil(() -> m_body[0] != null);
		// One entry only: the upload of the missing file added nothing.
		assertEquals(1, new JSONArray(m_body[0]).length());
	}
}
