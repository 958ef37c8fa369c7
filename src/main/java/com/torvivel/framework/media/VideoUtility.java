package com.torvivel.framework.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to get the all required operation on Vedios
 */
public class VideoUtility {

	/**
	 * The match ends just before the video id, which is read from the input after it.
	 */
	private static final String YOUTUBE_URL_PATTERN = "/.*(?:youtu.be\\/|v\\/|u/\\w/|embed\\/|watch\\?.*&?v=)";
	private static final String TAG = VideoUtility.class.getSimpleName();

	/**
	 * This method will be used to get the Video ID of the youtube video from
	 * the url.
	 * 
	 * @param p_url
	 * @return
	 * @throws CustomException 
	 */
	public static String getYoutubeVideoId(String p_url) throws CustomException {
		String m_videoID = null;

		try {
			Pattern m_compiledPattern = Pattern
					.compile(YOUTUBE_URL_PATTERN);
			Matcher m_matcher = m_compiledPattern.matcher(p_url);

			if (m_matcher.find()) {
				int m_start = m_matcher.end();
				// Takes exactly 11 characters after the match; a shorter remainder throws and is
				// rethrown as CustomException.
				m_videoID = p_url.substring(m_start, m_start + 11);
			}
		} catch (Throwable p_t) {
			CustomLogHandler.printErrorlog(p_t);
			throw new CustomException(TAG+" Error in getYoutubeVideoId(String p_url) of VideoUtility", p_t);
		}

		return m_videoID;
	}

	/**
	 * This method will be used to check weather the YouTube app is installed of
	 * not in the device.
	 * 
	 * @param p_ctx
	 * @return
	 * @throws CustomException 
	 */
	public static boolean isYouTubeInstalled(Context p_ctx) throws CustomException {
		PackageManager m_pckgmngr = p_ctx.getPackageManager();
		boolean m_isInstalled = false;
		try {
			List<ApplicationInfo> m_appList = m_pckgmngr
					.getInstalledApplications(PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < m_appList.size(); i++) {
				// Matches on the ApplicationInfo string form containing the package name.
				if (m_appList.get(i).toString()
						.contains("com.google.android.youtube")) {
					m_isInstalled = true;
					break;
				}
			}
			// Throws for a package that is not installed, which returns false.
			m_pckgmngr.getPackageInfo(
					"com.google.android.youtube", PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException p_e) {
			m_isInstalled = false;
		} catch (Throwable p_t) {
			CustomLogHandler.printErrorlog(p_t);
			throw new CustomException(TAG+" Error in isYouTubeInstalled(Context p_ctx) of VideoUtility", p_t);
		}

		return m_isInstalled;
	}
}
