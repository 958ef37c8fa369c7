package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.media.AudioPlay;
import com.torvivel.framework.media.FileCache;
import com.torvivel.framework.media.ImageHelper;
import com.torvivel.framework.media.ImageLoader;
import com.torvivel.framework.media.VideoUtility;
import com.torvivel.prewatch.core.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The framework's media jobs: image loading with its caches, bitmap transforms, video ids, audio. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkMediaTest {

	private Activity m_activity;

	/**
	 * Each test gets a new activity, and the app's constants are set from it before
	 * AppDriver.server() is called.
	 */
	@Before
	public void initFramework() throws Exception {
		m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonUtils.initApplicationConstants(m_activity);
		AppDriver.server();
	}

	@Test
	public void imageLoaderUsesDiskThenMemoryCacheAndFallsBackToThePlaceholder() throws Exception {
		final ImageView m_view = new ImageView(m_activity);
		ProgressBar m_progress = new ProgressBar(m_activity);
		Drawable m_placeholder = new ColorDrawable(Color.GRAY);
		ImageLoader m_loader = new ImageLoader(m_activity);
		String m_url = "https://i.ytimg.com/vi/sSp1FnlGoal/hqdefault.jpg";
		m_loader.DisplayImage(m_url, m_view, m_progress, m_placeholder);
		assertEquals(View.VISIBLE, m_progress.getVisibility());
		// The placeholder is a ColorDrawable, so only the downloaded image passes the
		// BitmapDrawable check.
		AppDriver.idleUntil(() -> m_view.getDrawable() instanceof BitmapDrawable);
		// Once the image is in, the bar is INVISIBLE rather than GONE, so it keeps its place in
		// the layout.
		assertEquals(View.INVISIBLE, m_progress.getVisibility());
		// The download was also written to the disk cache file for this url.
		assertTrue(new FileCache(m_activity).getFile(m_url).length() > 0);
		// the memory cache answers at once
		ImageView m_again = new ImageView(m_activity);
		m_loader.DisplayImage(m_url, m_again, null, m_placeholder);
		// No idling here: a memory hit is set before DisplayImage returns.
		assertTrue(m_again.getDrawable() instanceof BitmapDrawable);
		// the same url asked for round is cut to a circle, not taken from the square one
		final ImageView m_round = new ImageView(m_activity);
		m_loader.DisplayImage(m_url, m_round, null, m_placeholder, true);
		AppDriver.idleUntil(() -> m_round.getDrawable() instanceof BitmapDrawable);
		// Pixel (0,0) is a corner outside the circle, so full transparency there proves the crop.
		assertEquals(0, Color.alpha(((BitmapDrawable) m_round.getDrawable()).getBitmap().getPixel(0, 0)));
		// the disk cache is read before the network: an image the server lacks, kept on disk
		String m_kept = "https://i.ytimg.com/vi/kept0000000/hqdefault.jpg";
		// The server has no image at this url, so the width of 8 checked below can only come from
		// this file in the disk cache.
		ImageHelper.saveImageInPNG(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), new FileCache(m_activity).getFile(m_kept).getPath());
		final ImageView m_disk = new ImageView(m_activity), m_missing = new ImageView(m_activity);
		m_loader.DisplayImage(m_kept, m_disk, null, m_placeholder, true);
		m_loader.DisplayImage("https://i.ytimg.com/vi/gone0000000/hqdefault.jpg", m_missing, null, m_placeholder);
		AppDriver.idleUntil(() -> m_disk.getDrawable() instanceof BitmapDrawable && m_missing.getDrawable() != null);
		assertEquals(8, ((BitmapDrawable) m_disk.getDrawable()).getBitmap().getWidth());
		// A failed fetch leaves the very placeholder instance in the view.
		assertSame(m_placeholder, m_missing.getDrawable());
		m_loader.clearCache();
		// clearCache empties the disk cache too.
		assertFalse(new FileCache(m_activity).getFile(m_url).exists());
	}

	@Test
	public void imageHelperTransformsAndVideoIds() throws Exception {
		Bitmap m_wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		m_wide.eraseColor(Color.BLUE);
		// Turning 40x20 by 90 degrees swaps the sides to 20x40.
		Bitmap m_turned = ImageHelper.rotateImage(m_wide, true, 90);
		assertEquals(20, m_turned.getWidth());
		assertEquals(40, m_turned.getHeight());
		String m_path = m_activity.getCacheDir() + "/wide.png";
		assertTrue(ImageHelper.saveImageInPNG(m_wide, m_path));
		assertEquals(40, ImageHelper.getBitmap(m_path).getWidth());
		// a 10x10 target samples every 4th pixel of 40x20
		assertEquals(10, ImageHelper.shrinkBitmap(m_path, 10, 10).getWidth());
		// scaleImage gives the exact requested size, here 8x4 from 40x20.
		assertEquals(8, ImageHelper.scaleImage(m_wide, 8, 4).getWidth());
		// scaled up to 80x60, then turned
		Bitmap m_grown = ImageHelper.rotateImage(m_path, 80, 60, true, 90);
		assertEquals(60, m_grown.getWidth());
		assertEquals(80, m_grown.getHeight());
		// The resource is scaled to 200x100 first, and the turn then makes it 100x200.
		m_grown = ImageHelper.rotateImage(m_activity, android.R.drawable.star_on, 200, 100, true, 90);
		assertEquals(100, m_grown.getWidth());
		assertEquals(200, m_grown.getHeight());
		// a file or resource that is no bitmap
		FileIO.writeStringToFile("not an image", m_activity.getCacheDir() + "/notes.txt");
		assertNull(ImageHelper.scaleImage(m_activity.getCacheDir() + "/notes.txt", 8, 4));
		assertNull(ImageHelper.scaleImage(m_activity, R.drawable.ic_launcher, 8, 4));
		Bitmap m_circle = ImageHelper.getCircleBitmap(m_wide);
		assertEquals(0, Color.alpha(m_circle.getPixel(0, 0)));
		// The centre of a 40x20 bitmap, (20,10), lies inside the circle and keeps its blue.
		assertEquals(Color.BLUE, m_circle.getPixel(20, 10));
		BitmapFactory.Options m_bounds = new BitmapFactory.Options();
		m_bounds.outWidth = 2000;
		m_bounds.outHeight = 1000;
		// Halving 2000x1000 once gives 1000x500, still no smaller than 500x500; a second halving
		// would leave a height of 250.
		assertEquals(2, ImageHelper.calculateInSampleSize(m_bounds, 500, 500));
		assertNotNull(ImageHelper.getImageFromYouTubeID("sSp1FnlGoal"));

		// The id is the v parameter and ends before the next &.
		assertEquals("sSp1FnlGoal", VideoUtility.getYoutubeVideoId("https://www.youtube.com/watch?v=sSp1FnlGoal&t=30s"));
		assertEquals("oLb1RcktLch", VideoUtility.getYoutubeVideoId("https://youtu.be/oLb1RcktLch"));
		// A url that is not YouTube gives null rather than an exception.
		assertNull(VideoUtility.getYoutubeVideoId("https://www.example.com/clip"));
		// The test package manager has no YouTube app until one is installed under its package
		// name.
		assertFalse(VideoUtility.isYouTubeInstalled(m_activity));
		PackageInfo m_youTube = new PackageInfo();
		m_youTube.packageName = "com.google.android.youtube";
		m_youTube.applicationInfo = new ApplicationInfo();
		m_youTube.applicationInfo.packageName = m_youTube.packageName;
		shadowOf(m_activity.getPackageManager()).installPackage(m_youTube);
		assertTrue(VideoUtility.isYouTubeInstalled(m_activity));
	}

	@Test
	public void audioPlaysPausesResumesAndStops() throws Exception {
		final List<MediaPlayer> m_players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer made from here on is collected, so the test can reach the one inside
		// AudioPlay.
		ShadowMediaPlayer.setCreateListener((p_player, p_shadow) -> m_players.add(p_player));
		// A null path and a blank one fail with different messages; both carry error code 2.
		assertAudioFails(null, AppConstant.INVALID_AUDIO_FILE);
		assertAudioFails(" ", AppConstant.ERROR_IN_AUDIO_PLAYING);
		// Only the throw is checked here, not its message.
		assertAudioFails("https://www.youtube.com/videoplayback?id=sSp1FnlGoal&itag=99", null);
		AudioPlay m_audio = new AudioPlay(m_activity, "https://www.youtube.com/videoplayback?id=sSp1FnlGoal&itag=18", true);
		m_audio.start();
		// The failed starts above may have made players too, so only the latest one belongs to
		// m_audio.
		MediaPlayer m_player = m_players.get(m_players.size() - 1);
		// The true argument makes the player loop.
		assertTrue(m_player.isPlaying() && m_player.isLooping());
		m_audio.pause();
		assertFalse(m_player.isPlaying());
		m_audio.resume();
		assertTrue(m_player.isPlaying());
		m_audio.stop();
		// END is the state a MediaPlayer reaches once it is released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(m_player).getState());
		// Cleared so later tests do not keep filling this list.
		ShadowMediaPlayer.setCreateListener(null);
	}

	private void assertAudioFails(String p_path, String p_message) {
		try {
			new AudioPlay(m_activity, p_path, false).start();
			// fail throws an AssertionError, which the catch below does not take, so a start that
			// succeeds fails the test.
			fail("no audio from " + p_path);
		} catch (CustomException p_e) {
			// A null message means any CustomException will do.
			if (p_message != null) {
				assertEquals(p_message, p_e.getErrorMessage());
				assertEquals(2, p_e.getErrorCode());
			}
		}
	}
}
