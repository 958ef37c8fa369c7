package com.torvivel.prewatch.examples;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.core.AppSetting;
import com.torvivel.appassist.db.DatabaseHelper;
import com.torvivel.appassist.http.HttpConnection;
import com.torvivel.appassist.io.FileIO;
import com.torvivel.appassist.util.CommonUtills;
import com.torvivel.appassist.vo.FeedBackVo;
import com.torvivel.appassist.vo.VideoFrameVo;
import com.torvivel.appassist.ws.FileUploader;
import com.torvivel.prewatch.AppDriver;

import java.io.FileOutputStream;
import java.io.FileWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller of the appassist SDK: queues a video feedback, uploads it with its log and screenshot,
 * keeps an SDK error, asks the feedback service and tidies its files. Run it with
 * mvn -B -ntp test -Dtest=AppAssistExample (the feedback service is the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class AppAssistExample {

	@Test
	public void main() throws Exception {
		AppDriver.server();
		Context m_context = RuntimeEnvironment.getApplication();
		// 1. set up: the context (PreWatchApplication sets it too), the messages, the store
		AppAssistConstant.m_appContext = m_context;
		AppAssistConstant.m_noInternetConnection = "No internet connection";
		AppAssistConstant.m_unableToConnectServer = "Unable to connect to the server";
		AppAssistConstant.m_connectTimeOut = "The server took too long";
		DatabaseHelper m_store = CommonUtills.checkDB(m_context);
		// The device name saved here is read back into the upload data in step 3.
		AppSetting.setStringSharedPref(m_context, AppAssistConstant.USER_DEVICE_NAME, "Asha's phone");

		// 2. queue a video feedback with two frames
		String m_dir = m_context.getFilesDir() + "/feedback";
		// The folder must exist before Log.txt and shot.png are written into it, or the writers
		// throw FileNotFoundException.
		FileIO.makeDirdectory(m_dir);
		FeedBackVo m_feedback = new FeedBackVo();
		m_feedback.setnFeedbackType(AppAssistConstant.TYPE_VIDEO);
		m_feedback.setnUserId(1);
		m_feedback.setsTitle("Preview freezes");
		m_feedback.setsDescription("The strip stops after the second sheet");
		m_feedback.setsLogCat(m_dir + "/Log.txt");
		m_feedback.setsImagePath(m_dir + "/shot.png");
		m_feedback.setsTimeStamp("12-12-2026 10:00:00");
		// The store returns a long id; the frames below are linked to the feedback by this id.
		int m_id = (int) m_store.addFeedbackValue(m_feedback);
		// Two frames, which the upload data later reports as "frames": 2.
		for (int i = 1; i <= 2; i++) {
			VideoFrameVo m_frame = new VideoFrameVo();
			m_frame.setnFeedbackId(m_id);
			m_frame.setsFramePath(m_dir + "/frame" + i + ".png");
			m_store.addVideoFrameValues(m_frame);
		}
		System.out.println("queued feedback " + m_id + "; " + m_store.getFeedbackCount() + " waiting");

		// 3. upload the first in the queue with its log and screenshot
		FeedBackVo m_next = m_store.getFirstQueueData(false);
		// The log and screenshot are written only now, at the paths stored with the queued
		// feedback and before the upload reads them.
		try (FileWriter m_log = new FileWriter(m_next.getsLogCat())) {
			m_log.write("I/Player: sheet 2 loaded\nE/Player: no frame 51\n");
		}
		// A small 64x36 gray image; PNG is lossless, so the quality of 100 has no effect.
		Bitmap m_shot = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		m_shot.eraseColor(Color.DKGRAY);
		try (FileOutputStream m_out = new FileOutputStream(m_next.getsImagePath())) {
			m_shot.compress(Bitmap.CompressFormat.PNG, 100, m_out);
		}
		JSONObject m_data = new JSONObject().put("title", m_next.getsTitle()).put("frames", m_next.getFrameVos().size())
				.put("device", AppSetting.getStringSharedPref(m_context, AppAssistConstant.USER_DEVICE_NAME, ""))
				.put("device_info", new JSONObject(CommonUtills.generateRequestParameterForDeviceInfo(m_context, "PORTRAIT")));
		String m_reply = FileUploader.submitData(AppAssistConstant.UPLOAD_FILE_URL, m_data.toString(), "image", m_next.getsImagePath(), "logcat",
				m_next.getsLogCat(), 0, 1, 0, null);
		// The lookup uses id 1, not m_id, which matches only while this is the first feedback in a
		// fresh store.
		System.out.println("uploaded: " + m_reply + "; progress " + ((FeedBackVo) m_store.getFeedbackById(1).get(0)).getsUploadStatus() + "%");
		System.out.println("the service received " + AppDriver.received("http://feedback-api.example/services/received").getJSONObject(0).getJSONObject("files"));
		// The sent feedback is removed by its id, so the count printed next drops by one.
		m_store.deleteFeedbackVideoData(m_next.getnFeedbackId());
		System.out.println("left in the queue: " + m_store.getFeedbackCount());

		// 4. an error inside the SDK is kept for later
		CommonUtills.sdkCrashHandle(new IllegalStateException("camera busy"));
		// The error from the line above is kept in the store, and its count is read here.
		System.out.println("SDK errors kept: " + m_store.getCrashVo().size());

		// 5. ask the service directly, with the app's details
		System.out.println("device check: " + HttpConnection.getData(AppAssistConstant.DEVICE_CHECK,
				CommonUtills.generateRequestParameterForAppInfo(m_context), "application/json"));

		// 6. tidy up
		FileIO.deleteFilesandDir(m_dir);
		// The database is closed last, after every store call above.
		CommonUtills.closeDatabase();
		// This should print false once the folder is deleted.
		System.out.println("feedback folder left: " + FileIO.isFileExist(m_dir));
	}
}
