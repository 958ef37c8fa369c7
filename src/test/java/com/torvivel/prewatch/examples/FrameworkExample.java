package com.torvivel.prewatch.examples;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.media.ImageHelper;
import com.torvivel.framework.media.ImageLoader;
import com.torvivel.framework.media.VideoUtility;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;
import com.torvivel.framework.util.DateUtility;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.util.StringGenerator;
import com.torvivel.framework.util.UniqueIdentifier;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.AppDriver;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A caller of the framework: sets it up, fetches a video over http, shows its thumbnail with
 * ImageLoader, keeps settings, formats dates, builds a request and works with files. Run it with
 * mvn -B -ntp test -Dtest=FrameworkExample (the web services are the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkExample {

	@Test
	public void main() throws Exception {
		AppDriver.server();
		// A plain Activity gives a context and a window for the progress dialog.
		Activity m_screen = Robolectric.buildActivity(Activity.class).setup().get();
		// 1. set up, as an app does when it starts
		AppConstant.m_appContext = m_screen.getApplicationContext();
		AppConstant.NO_INTERNET_CONNECTION = "No internet connection";
		AppConstant.UNABLE_TO_CONNECT_SERVER = "Unable to connect to the server";
		AppConstant.CONNECT_TIME_OUT = "The server took too long";
		// The preference name is set before the first setting is written in step 4.
		AppSetting.setAppSharedPrefName("Example");
		// This fills APP_STORAGE_DIRECTORY, which is printed next and used again in step 6.
		CommonUtility.setUpAppCacheDirectory(m_screen);
		System.out.println("storage: " + AppConstant.APP_STORAGE_DIRECTORY);

		// 2. fetch a video's details over http, with a progress dialog meanwhile
		ActivityHelper.showProgressDialog(m_screen, "Loading", false);
		// The v parameter of the link, oLb1RcktLch, is the id queried next.
		String m_id = VideoUtility.getYoutubeVideoId("https://www.youtube.com/watch?v=oLb1RcktLch");
		// Only the first item's snippet is used; a reply with no items throws JSONException.
		JSONObject m_video = new JSONObject(HttpConnection.getData("https://www.googleapis.com/youtube/v3/videos?part=snippet&id=" + m_id, null,
				"application/json")).getJSONArray("items").getJSONObject(0).getJSONObject("snippet");
		ActivityHelper.dismissProgressDialog();
		// substring(0, 10) keeps only the date part of the timestamp, so it fits the pattern
		// yyyy-MM-dd.
		System.out.println("video " + m_id + ": " + m_video.getString("title") + ", published "
				+ DateUtility.formatDate(null, m_video.getString("publishedAt").substring(0, 10), "yyyy-MM-dd", "dd MMM yyyy"));

		// 3. show its thumbnail, round, through the caches
		ImageView m_thumb = new ImageView(m_screen);
		new ImageLoader(m_screen).DisplayImage(m_video.getJSONObject("thumbnails").getJSONObject("high").getString("url"), m_thumb, null, null, true);
		// The image loads in the background, so the test waits until it is set as a bitmap before
		// reading its size.
		AppDriver.idleUntil(() -> m_thumb.getDrawable() instanceof BitmapDrawable);
		Bitmap m_bitmap = ((BitmapDrawable) m_thumb.getDrawable()).getBitmap();
		System.out.println("thumbnail " + m_bitmap.getWidth() + "x" + m_bitmap.getHeight() + ", turned "
				+ ImageHelper.rotateImage(m_bitmap, true, 90).getWidth() + "x" + ImageHelper.rotateImage(m_bitmap, true, 90).getHeight());

		// 4. settings and the install id
		AppSetting.setStringSharedPref(m_screen, "lastVideo", m_id);
		System.out.println("last video " + AppSetting.getStringSharedPref(m_screen, "lastVideo", "") + ", install " + UniqueIdentifier.getUUID(m_screen));

		// 5. a request body, and the time left until a day from now
		ArrayList<RequestParametersVo> m_params = new ArrayList<RequestParametersVo>();
		m_params.add(new RequestParametersVo("vid", m_id));
		m_params.add(new RequestParametersVo("title", m_video.getString("title")));
		// The difference between a day from now and now, so about one day.
		System.out.println("request " + StringGenerator.getJsonObject(m_params) + "; left " + DateUtility.getDateDifference(DateUtility.getDateAfterDays(1), new Date()));

		// 6. files: keep the title, copy it, read it back, delete the folder
		String m_dir = AppConstant.APP_STORAGE_DIRECTORY + "/notes";
		FileIO.makeDirectory(m_dir);
		FileIO.writeStringToFile(m_video.getString("title"), m_dir + "/title.txt");
		// The target folder must exist before copying into it.
		FileIO.makeDirectory(m_dir + "/copy");
		// The target is a folder, and the read below expects the copy to keep the name title.txt.
		FileIO.copyFile(m_dir + "/title.txt", m_dir + "/copy");
		// Deleting the notes folder also removes the copy folder inside it.
		System.out.println("copied: " + FileIO.getFileData(m_dir + "/copy/title.txt") + "; deleted " + FileIO.deleteDirectory(m_dir));
	}
}
