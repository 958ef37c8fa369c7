package com.torvivel.prewatch.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.http.HttpConstants;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.db.DBConstant;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.StatisticsVo;
import com.torvivel.prewatch.vo.ThumbnailVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

/**
 * This class handles all user defined methods.
 *
 *
 */

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class CommonUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public static enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Get tracker object.
	 *
	 * @param trackerId
	 * @param p_context
	 * @return tracker, or null when Google Play services are unavailable
	 */
	public synchronized static Tracker getTracker(TrackerName trackerId,
			Context p_context) {
		Tracker tracker = null;
		// The context is cast to Activity, so a non-Activity context throws ClassCastException;
		// trackPageView catches that.
		int playservice_state = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(((Activity) p_context)
						.getBaseContext());
		if (playservice_state == ConnectionResult.SUCCESS) {
			// One tracker is created per TrackerName and reused. The method is synchronized so
			// that two callers cannot both create one.
			if (!mTrackers.containsKey(trackerId)) {
				GoogleAnalytics analytics = GoogleAnalytics
						.getInstance(p_context);
				analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
				tracker = analytics.newTracker(p_context
						.getString(R.string.android_internal_GoogleTrackerID));
				tracker.enableAdvertisingIdCollection(true);
				mTrackers.put(trackerId, tracker);

			}
			// Read back from the map so the first and later calls return the same instance.
			tracker = mTrackers.get(trackerId);
		}
		return tracker;

	}

	/**
	 * Set variable data for google analytics.
	 *
	 * @param context
	 * @param p_screenName
	 */
	public static void trackPageView(Context context, String p_screenName) {
		try {
			Tracker m_tracker = CommonUtils.getTracker(
					TrackerName.APP_TRACKER, context);
			if (m_tracker != null) {
				m_tracker.setScreenName(p_screenName);
				m_tracker.send(new HitBuilders.AppViewBuilder()
						.build());
			}
		} catch (Exception e) {
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * This method is used for dialog appropriate message and dialog with ok and cancel button(dialog).
	 *
	 * @param p_context
	 * @param p_message
	 * @param p_action
	 */
	public static void showDialogToClose(final Context p_context, String p_message, final int p_action) {

		if (p_context != null) {
			try {
				AlertDialog.Builder m_builder = new AlertDialog.Builder(p_context);
				m_builder.setMessage(p_message);
				m_builder.setTitle(p_context.getString(R.string.app_name));
				m_builder.setCancelable(false);
				m_builder.setPositiveButton(p_context.getString(R.string.dialog_btn_ok),new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Action 1 closes the calling Activity when OK is pressed; 0 and any other
						// value only dismiss the dialog.
						switch (p_action) {
						case 0:
							break;

						case 1:
							if (p_context instanceof Activity) {
								((Activity) p_context).finish();
							}
							break;

						}
					}
				});

				m_builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});

				AlertDialog m_netDownAlert = m_builder.create();

				m_netDownAlert.show();
			} catch (Throwable p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
		}
	}
	/**
	 * This method is used for showing dialog only with ok button.
	 *
	 * @param p_context
	 * @param p_message
	 * @param p_action
	 */
	public static void showDialog(final Context p_context, String p_message, final int p_action){
		if (p_context != null) {
			try {
				AlertDialog.Builder m_alertBuilder = new AlertDialog.Builder(p_context);
				m_alertBuilder.setMessage(p_message);
				m_alertBuilder.setTitle(p_context.getString(R.string.app_name));
				m_alertBuilder.setCancelable(false);
				m_alertBuilder.setPositiveButton(p_context.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,int which) {
								switch (p_action) {
								case 0:
									break;

								case 1:
									if (p_context instanceof Activity) {
										((Activity) p_context).finish();
									}
									break;

								}
							}
						});

				AlertDialog m_netDownAlert = m_alertBuilder.create();

				// The context is cast to Activity here; a non-Activity context throws and is only
				// logged, so no dialog appears. A finishing Activity also gets no dialog.
				if(((Activity) p_context).isFinishing() == false){
					m_netDownAlert.show();
				}
			} catch (Throwable p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
		}
	}
	/**
	 * This method is used for showing dialog only with ok button at specific position.
	 *
	 * @param p_context
	 * @param p_message
	 * @param p_action
	 * @param p_layoutHeight
	 * @param p_actionHeight
	 */
	public static void showDialogPlayer(final Context p_context, String p_message, final int p_action, final int p_layoutHeight, final int p_actionHeight) {
		if (p_context != null) {
			try {
				AlertDialog.Builder m_alertBuilder = new AlertDialog.Builder(p_context);
				m_alertBuilder.setMessage(p_message);
				m_alertBuilder.setTitle(p_context.getString(R.string.app_name));
				m_alertBuilder.setCancelable(false);
				m_alertBuilder.setPositiveButton(p_context.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,int which) {
								switch (p_action) {
								case 0:
									break;

								case 1:
									if (p_context instanceof Activity) {
										((Activity) p_context).finish();
									}
									break;
								// Action 4 assumes the context is a VideoPlayListDetailActivity;
								// any other Activity throws a ClassCastException from the click
								// handler.
								case 4:
									if (p_context instanceof Activity) {
										VideoPlayListDetailActivity m_playListDetailActivity = (VideoPlayListDetailActivity)p_context;
										m_playListDetailActivity.enableRotation((Activity) p_context);
									}
									break;

								}
							}
						});

				AlertDialog m_netDownAlert = m_alertBuilder.create();

				// The vertical offset is written into the window attributes before show so the
				// dialog opens at that position. p_layoutHeight is not used.
				WindowManager.LayoutParams wmlp = m_netDownAlert.getWindow().getAttributes();

				wmlp.y = p_actionHeight;
				if(((Activity) p_context).isFinishing() == false){
					m_netDownAlert.show();
				}
			} catch (Throwable p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
		}
	}
	/**
	 * This method is used for initialise the shared preference(Shared Preference).
	 */
	public static void initSharedPreference(Context p_context)  {
		// The preferences and the editor are created once and shared through static fields, so
		// every getter and setter first makes sure they exist. Mode 0 is private to the app.
		if (PreWatchConstant.m_spPrewatch == null) {
			PreWatchConstant.m_spPrewatch = p_context.getSharedPreferences("Prewatch_Preference", Context.MODE_PRIVATE);
		}

		if (PreWatchConstant.m_speditPrewatch == null) {
			PreWatchConstant.m_speditPrewatch = PreWatchConstant.m_spPrewatch.edit();
		}
	}
	/**
	 * This method is used for set the integer value into shared preference(Shared Preference).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_value
	 */
	public static void setIntPref(Context p_context, String p_key, int p_value) {
		initSharedPreference(p_context);

		// commit writes the value synchronously before returning.
		PreWatchConstant.m_speditPrewatch.putInt(p_key, p_value).commit();
	}
	/**
	 * This method is used for set boolean value into shared preference(Shared Preference).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_value
	 */
	public static void setBooleanPref(Context p_context, String p_key, boolean p_value) {
		initSharedPreference(p_context);

		PreWatchConstant.m_speditPrewatch.putBoolean(p_key, p_value).commit();
	}
	/**
	 * This method is used for set string value into shared preference(Shared Preference).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_value
	 */
	public static void setStringPref(Context p_context, String p_key,String p_value) {
		initSharedPreference(p_context);

		PreWatchConstant.m_speditPrewatch.putString(p_key, p_value).commit();
	}
	/**
	 * This method is used for set float value into shared preference(Shared Preference).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_value
	 */
	public static void setFloatPref(Context p_context, String p_key,float p_value) {
		initSharedPreference(p_context);

		PreWatchConstant.m_speditPrewatch.putFloat(p_key, p_value).commit();
	}
	/**
	 * This method is used for get int values from shared preference(Shared Preferences).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_defaultValue
	 * @return
	 */
	public static int getIntPref(Context p_context, String p_key, int p_defaultValue) {
		initSharedPreference(p_context);

		return PreWatchConstant.m_spPrewatch.getInt(p_key, p_defaultValue);
	}
	/**
	 * This method is used for get Boolean values from shared preference(Shared Preferences).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_defaultValue
	 * @return
	 */
	public static boolean getBooleanPref(Context p_context, String p_key, boolean p_defaultValue) {
		initSharedPreference(p_context);

		return PreWatchConstant.m_spPrewatch.getBoolean(p_key, p_defaultValue);
	}
	/**
	 * This method is used for get string values from shared preference(Shared Preferences).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_defaultValue
	 * @return
	 */
	public static String getStringPref(Context p_context, String p_key,String p_defaultValue) {
		initSharedPreference(p_context);
		return PreWatchConstant.m_spPrewatch.getString(p_key, p_defaultValue);
	}
	/**
	 * This method is used for get float values from shared preference(Shared Preferences).
	 *
	 * @param p_context
	 * @param p_key
	 * @param p_defaultValue
	 * @return
	 */
	public static float getFloatPref(Context p_context, String p_key,float p_defaultValue) {
		initSharedPreference(p_context);
		return PreWatchConstant.m_spPrewatch.getFloat(p_key, p_defaultValue);
	}

	/**
	 * Get stored region code.
	 * @return
	 */
	public static String getRegionCode(Context p_context){
		// "IN" is returned when no region has been stored.
		return AppSetting.getStringSharedPref(p_context, "PreviewTumbnailRegion", "IN");
	}

	/**
	 * Get video thumbnail url.
	 *
	 * @param p_thumbnailVo
	 * @return
	 */
	public static String getVideoThumbnail(ThumbnailVo p_thumbnailVo) {
		// Preference order is medium, high, standard, default, then maxres. "" is returned when
		// none has a URL.
		String m_bannerUrl="";
		if(p_thumbnailVo.getMedium()!=null && p_thumbnailVo.getMedium().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getMedium().getUrl()).toString();
		}else if(p_thumbnailVo.getHigh()!=null && p_thumbnailVo.getHigh().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getHigh().getUrl()).toString();
		}else if(p_thumbnailVo.getStandard()!=null && p_thumbnailVo.getStandard().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getStandard().getUrl()).toString();
		}else if(p_thumbnailVo.getDefault()!=null && p_thumbnailVo.getDefault().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getDefault().getUrl()).toString();
		}else if(p_thumbnailVo.getMaxres()!=null && p_thumbnailVo.getMaxres().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getMaxres().getUrl()).toString();
		}
		return m_bannerUrl;
	}

	// Thumbnail URL for sub-category lists, preferring default, then standard, medium, high and
	// maxres. Returns "" when none has a URL.
	public static String getVideoThumbnailSubCategory(ThumbnailVo p_thumbnailVo) {
		String m_bannerUrlSubCategory="";

		if(p_thumbnailVo.getDefault()!=null && p_thumbnailVo.getDefault().getUrl()!=null){
			m_bannerUrlSubCategory=Uri.parse(p_thumbnailVo.getDefault().getUrl()).toString();
		}else if(p_thumbnailVo.getStandard()!=null && p_thumbnailVo.getStandard().getUrl()!=null){
			m_bannerUrlSubCategory=Uri.parse(p_thumbnailVo.getStandard().getUrl()).toString();
		}else if(p_thumbnailVo.getMedium()!=null && p_thumbnailVo.getMedium().getUrl()!=null){
			m_bannerUrlSubCategory=Uri.parse(p_thumbnailVo.getMedium().getUrl()).toString();
		}else if(p_thumbnailVo.getHigh()!=null && p_thumbnailVo.getHigh().getUrl()!=null){
			m_bannerUrlSubCategory=Uri.parse(p_thumbnailVo.getHigh().getUrl()).toString();
		}else if(p_thumbnailVo.getMaxres()!=null && p_thumbnailVo.getMaxres().getUrl()!=null){
			m_bannerUrlSubCategory=Uri.parse(p_thumbnailVo.getMaxres().getUrl()).toString();
		}
		return m_bannerUrlSubCategory;
	}

	/**
	 * Get channel thumbnail url.
	 *
	 * @param p_thumbnailVo
	 * @return
	 */
	public static String getProfileThumbnail(ThumbnailVo p_thumbnailVo) {
		String m_bannerUrl="";
		// Same order as the sub-category thumbnail, smallest first.
		if(p_thumbnailVo.getDefault()!=null && p_thumbnailVo.getDefault().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getDefault().getUrl()).toString();
		}else if(p_thumbnailVo.getStandard()!=null && p_thumbnailVo.getStandard().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getStandard().getUrl()).toString();
		}else if(p_thumbnailVo.getMedium()!=null && p_thumbnailVo.getMedium().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getMedium().getUrl()).toString();
		}else if(p_thumbnailVo.getHigh()!=null && p_thumbnailVo.getHigh().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getHigh().getUrl()).toString();
		}else if(p_thumbnailVo.getMaxres()!=null && p_thumbnailVo.getMaxres().getUrl()!=null){
			m_bannerUrl=Uri.parse(p_thumbnailVo.getMaxres().getUrl()).toString();
		}

		return m_bannerUrl;
	}
	// Returns 3 for the HD label, 2 for the SD label and 1 for anything else, compared without
	// case. A null definition throws.
	public static int getVideoDefinition(String p_videoDefinition, Context p_context) {
		return (p_videoDefinition.toString().equalsIgnoreCase(p_context.getString(R.string.video_definition_hd))) ? 3 : (p_videoDefinition.toString().equalsIgnoreCase(p_context.getString(R.string.video_definition_sd)) ? 2 : 1);
	}
	public static String getYouTubeVideoPrefix() {
		return "https://www.youtube.com/watch?v=";
	}
	/**
	 * Function: Get Video Count In K,M
	 *
	 * @param m_totalCount
	 *            is Strings of Total Videos Of Channel.
	 * @return Video count string.
	 */
	public static String getCounts(String m_totalCount) {
		String m_videoCount = "";
		try {
			// The count is parsed as a long, so "1500" works but "1.5" or "" throws and returns
			// "".
			double m_count = Long.valueOf(m_totalCount);
			// The ".#" pattern keeps at most one fraction digit: 1500 gives "1.5K", 2340000 gives
			// "2.3M", and 999 stays "999".
			DecimalFormat df = new DecimalFormat(".#");

			if (m_count >= 1000000) {
				m_count = m_count / 1000000;
				m_videoCount = String.valueOf(df.format(m_count)) + "M";
			} else if (m_count >= 1000) {
				m_count = m_count / 1000;
				m_videoCount = String.valueOf(df.format(m_count)) + "K";
			} else {
				m_videoCount = String.valueOf((int) m_count);
			}
		} catch (Exception p_ex) {
			m_videoCount = "";
			p_ex.printStackTrace();
		}
		return m_videoCount;
	}

	/**
	 * Function: Get Video Rating value
	 *
	 * @param p_statisticsVo
	 *            is object StatisticsVo
	 * @return Float value of rating.
	 */
	public static float getRating(StatisticsVo p_statisticsVo) {
		float m_ratingbarval;
		try {
			// Non-numeric or null counts throw here and the catch yields a rating of 0.
			Integer m_like = Integer.valueOf(p_statisticsVo.getLikeCount());
			Integer m_dislike = Integer.valueOf(p_statisticsVo.getDislikeCount());
			int totalcount = m_like + m_dislike;
			// Zero likes, or no votes at all, gives 0 and avoids dividing by zero.
			if (m_like == 0 || totalcount == 0) {
				m_ratingbarval = 0;
			} else {
				// The multiply and divide are integer arithmetic, done before Math.round. For
				// example 7 likes and 3 dislikes give 35 / 10 = 3, so the result is always a whole
				// number from 0 to 5.
				m_ratingbarval = Math.round((m_like * 5) / totalcount);
			}

		} catch (Exception m_exception) {
			m_ratingbarval = 0;
			m_exception.printStackTrace();
		}
		return m_ratingbarval;
	}

	/**
	 * Function : to get the duration of the video in hh:mm:ss formate.
	 *
	 * @param p_duration
	 *            is the duration in ISO string.
	 * @return String returns the time of video in HH:MM:SS.
	 */
	public static String getDurationString(String p_duration) {
		String m_duration = "";
		try {
			// ISO 8601 duration to zero-padded hours, minutes and seconds, e.g. "PT1H2M3S" is 3723
			// seconds and gives "01:02:03". Hours are not wrapped, so 100 hours gives "100:00:00".
			// A period with years or months cannot convert to standard seconds; that throws, and
			// the catch returns "".
			PeriodFormatter m_formatter = ISOPeriodFormat.standard();
			Period m_period = m_formatter.parsePeriod(p_duration);
			Seconds m_second = m_period.toStandardSeconds();
			int m_sec = m_second.getSeconds();
			int m_hours = m_sec / 3600;
			int m_minutes = (m_sec % 3600) / 60;
			m_sec = m_sec % 60;
			m_duration = twoDigitString(m_hours) + ":"
					+ twoDigitString(m_minutes) + ":" + twoDigitString(m_sec);

		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
		return m_duration;
	}

	/**
	 * This method is used to pad numbers to two digits.
	 *
	 * @param p_number
	 * @return
	 */
	public static String twoDigitString(int p_number) {

		// 0 gives "00" and 7 gives "07". Values of 10 and up are returned unchanged.
		if (p_number == 0) {
			return "00";
		} else if ((p_number / 10) == 0) {
			return "0" + p_number;
		}

		return String.valueOf(p_number);
	}

	/**
	 * Function: To get video uploaded days before today
	 *
	 * @param m_context
	 *            :-current context
	 *
	 * @param p_publishedAt
	 *            to set Published Date (p_publishedAt)* Published_at which is a
	 *            long text string that has the time video was uploaded on
	 *            youtube
	 * @return Uploaded days counts
	 */

	@SuppressLint("SimpleDateFormat")
	public static String getVideoUploadedDays(Context m_context,
			String p_publishedAt) {

		String m_videoUploadedDays = "";
		try {

			// Only the first 10 characters, "yyyy-MM-dd", are used, so the time of day is dropped.
			// Shorter input throws and the method returns "".
			String m_date = p_publishedAt.substring(0, 10);
			SimpleDateFormat m_dateFormater = new SimpleDateFormat(
					"yyyy-MM-dd");
			// get current date time with Calendar().
			Date m_currentdate = Calendar.getInstance().getTime();
			String m_today = m_dateFormater.format(m_currentdate);
			Date m_publishedDate = m_dateFormater.parse(m_date);
			Date m_todayDate = m_dateFormater.parse(m_today);

			// Both dates are parsed at midnight, so the difference is a whole number of days, e.g.
			// 86,400,000 ms per day.
			long m_diffDays = (m_todayDate.getTime() - m_publishedDate.getTime())
					/ (24 * 60 * 60 * 1000);
			// Check video is uploaded today.
			if (m_diffDays == 0)
				m_videoUploadedDays = m_context
						.getString(R.string.lbl_uploaded)
						+ " "
						+ m_context.getString(R.string.lbl_today);
			else {
				// Check video is uploaded year before
				if (m_diffDays >= 365) {
					// Check year count is exactly 1
					if ((m_diffDays / 365) == 1) {
						m_videoUploadedDays = String.valueOf(m_diffDays / 365)
								+ " "
								+ m_context.getString(R.string.lbl_yearAgo);
					}
					// if not then year counts is greater then 1
					else {
						m_videoUploadedDays = String.valueOf(m_diffDays / 365)
								+ " "
								+ m_context.getString(R.string.lbl_yearsAgo);
					}
				}
				// if video is not uploaded year before then month before
				else {
					// Check month counts is greater then 1 or not
					if ((m_diffDays / 30) > 1) {

						m_videoUploadedDays = String.valueOf(m_diffDays / 30)
								+ " "
								+ m_context.getString(R.string.lbl_monthsAgo);
					}
					// otherwise show the count in days
					else {
						m_videoUploadedDays = String.valueOf(m_diffDays) + " "
								+ m_context.getString(R.string.lbl_daysAgo);
					}
				}
			}

		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
		return m_videoUploadedDays;
	}

	/**
	 * To format published_at into any format
	 *
	 * @param p_publishedAt
	 *            Published at
	 * @param p_format
	 *            Number format eg: DD/MM/YYYY,DD/MMM-YY,etc
	 * @return formatDate
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatPublishedAtDate(String p_publishedAt,
			String p_format) {

		String m_formatedDate = "";
		try {

			String m_date = p_publishedAt.substring(0, 10);
			SimpleDateFormat m_sdf = new SimpleDateFormat(DATE_FORMAT);
			SimpleDateFormat m_sdf1 = new SimpleDateFormat(p_format);
			Date m_newDate = m_sdf.parse(m_date);
			m_formatedDate = m_sdf1.format(m_newDate);

		} catch (Exception p_e) {
			p_e.printStackTrace();
		}

		return m_formatedDate;
	}

	/**
	 * Get stored number from shared preferences and return its index.
	 * @param p_context
	 * @return
	 */
	public static int getSelectedThumbnailNumber(Context p_context){
		// An unset preference gives index 0. A stored value that is not in the array also leaves
		// the index at 0.
		if(AppSetting.getStringSharedPref(p_context, "PreviewTumbnailNumber", null) == null){
			return 0;
		}
		else
		{
			int m_spNumberPosition = 0;
			String[] m_strNumber = p_context.getResources().getStringArray(R.array.thumbanail_number);
			for(int i=0; i<m_strNumber.length; i++){
				if(AppSetting.getStringSharedPref(p_context, "PreviewTumbnailNumber", null).equals(m_strNumber[i])){
					m_spNumberPosition = i;
					break;
				}
			}
			return m_spNumberPosition;
		}
	}

	/**
	 * Get stored size from shared preferences and return its index.
	 * @param p_context
	 * @return
	 */
	public static int getSelectedThumbnailSize(Context p_context){
		if(AppSetting.getStringSharedPref(p_context, "PreviewTumbnailSize", null) == null){
			// An unset size defaults to index 2, but a stored value that is not in the array gives
			// 0.
			return 2;
		}
		else
		{
			int m_spSizePosition = 0;
			String[] m_strSize = p_context.getResources().getStringArray(R.array.thumbanail_size);
			for(int i=0; i<m_strSize.length; i++){
				if(AppSetting.getStringSharedPref(p_context, "PreviewTumbnailSize", null).equals(m_strSize[i])){
					m_spSizePosition = i;
					break;
				}
			}
			return m_spSizePosition;
		}
	}

	/**
	 * Get stored region from shared preferences and return its index.
	 * @param p_context
	 * @param p_feedlist
	 * @return
	 */
	public static int getSelectedRegion(Context p_context, ArrayList<ItemsVo> p_feedlist){
		if(AppSetting.getStringSharedPref(p_context, "PreviewTumbnailRegion", null) == null){
			return 0;
		}
		else
		{
			int m_spRegionPosition = 0;
			for(int i=0; i<p_feedlist.size(); i++){
				// The stored region is matched against each item's snippet gl code; the first
				// match wins, and no match gives 0.
				if(AppSetting.getStringSharedPref(p_context, "PreviewTumbnailRegion", null).equals(p_feedlist.get(i).getSnippet().getGl())){
					m_spRegionPosition = i;
					break;
				}
			}
			return m_spRegionPosition;
		}

	}

	/**
	 * Read string from assets files stored in app.
	 * @param p_name
	 * @param p_context
	 * @return
	 */
	public static String getStringFromAssets(String p_name, Context p_context) {
		String content = null;
		try {
			InputStream m_inputStream = p_context.getAssets().open(p_name);
			// The whole asset is read into one buffer sized by available(), with a single read
			// call. The bytes are decoded with the platform default charset. On IOException, null
			// is returned.
			int m_size = m_inputStream.available();
			byte[] m_buffer = new byte[m_size];
			m_inputStream.read(m_buffer);
			m_inputStream.close();
			content =  new String(m_buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * This method is used for converting dp to pixels.
	 *
	 * @param p_dp
	 * @param p_resources
	 * @return
	 */
	public static int getDpToPixel(int p_dp, Resources p_resources){
		int m_pixel = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, p_dp,
				p_resources.getDisplayMetrics());
		return m_pixel;
	}

	/**
	 * This method is used for getting youtube html response.
	 *
	 * @param p_videoId
	 * @return
	 */
	public static String getYoutubeHTMLString(String p_videoId){
		String m_str = "";
		try{
			URL m_urlConnection = new URL("https://www.youtube.com/watch?v=" + p_videoId);
			HttpURLConnection m_httpConnection = (HttpURLConnection) m_urlConnection.openConnection();
			m_httpConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.66 Safari/537.36");
			m_httpConnection.setRequestProperty("content-type", "text/plain; charset=utf-8");

			// On any status other than 200, or on an exception, the result is "".
			if(m_httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
				InputStream m_inputStream = m_httpConnection.getInputStream();
				m_str = convertStreamToString(m_inputStream);
				// All line breaks are removed and apostrophes become &apos;, so the result fits on
				// one line inside single quotes.
				m_str = m_str.replace("\r\n", "");
				m_str = m_str.replace("\n", "");
				m_str = m_str.replace("\r", "");
				m_str = m_str.replace("'", "&apos;");
			}
		}catch(Throwable p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_str;
	}

	/**
	 * This method is used for convert input stream of specific string while reading.(web client connection)
	 *
	 * @param p_inputStream
	 * @return
	 */
	public static String convertStreamToString(InputStream p_inputStream) {
		BufferedReader m_reader = new BufferedReader(new InputStreamReader(p_inputStream));
		StringBuilder m_sb = new StringBuilder();
		String m_line;
		try {
			// Only lines that contain "url_encoded_fmt_stream_map" are kept; everything else in
			// the page is dropped.
			while((m_line = m_reader.readLine()) !=null){
				if(m_line.contains("url_encoded_fmt_stream_map")){
					m_sb.append(m_line);
				}
			}
			p_inputStream.close();
		} catch (Throwable p_ex) {
			p_ex.printStackTrace();
		}
		finally {
			if (m_reader != null) {
				try {
					m_reader.close();
				} catch (Throwable p_ex) {
					p_ex.printStackTrace();
				}
			}
		}
		return m_sb.toString();
	}

	/**
	 * This method is used for printing webservice time in milliseconds and seconds.(web service respond)
	 *
	 * @param p_start
	 * @param p_end
	 */
	public static void getWebServiceResponseTime(long p_start, long p_end ){

		long m_elapsedTime = p_end - p_start;
		double m_seconds = (double) m_elapsedTime / 1000.0;

		// Calls taking 3 seconds or more go to standard error; faster ones go to standard output.
		// For example 3500 ms prints 3.5 seconds.
		if(m_seconds >= 3.0)
		{

			System.err.println("WS Time : = " + m_elapsedTime + " milliseconds. / " + m_seconds + " second");
		}
		else
		{
			System.out.println("WS Time : = " + m_elapsedTime + " milliseconds. / " + m_seconds + " second");
		}
	}

	/**
	 * This method is used for show progress dialog(Progress Dialog).
	 *
	 * @param p_context
	 */
	public static void ShowProgressDialog(Context p_context) {

		try {
			// With no network, a dialog is shown instead of the progress dialog; pressing OK
			// closes the Activity.
			if (HttpConnection.isNetConnected()) {
				ActivityHelper.showProgressDialog(p_context,
						p_context.getString(R.string.loading), true);
			} else {
				isNetConnectedCheck(p_context);
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is used for get message.(internet used)
	 *
	 * @param p_context
	 */
	public static void isNetConnectedCheck(final Context p_context) {

		try {
			if (!HttpConnection.isNetConnected()) {
				showDialog(p_context, p_context.getString(R.string.no_internet_connection), 1);
			}
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * This method is used for remove old data on the last day of the month.
	 *
	 * @param p_context
	 */
	public static void removeOldData(Context p_context) {
		Date today = new Date();

		// get today date
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		int m_currentDate = calendar.get(Calendar.DATE);

		// get last day of month
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.DATE, -1);

		int m_lastDayOfMonth = calendar.get(Calendar.DATE);

		// Cached files and the app folder are only cleared when the app starts on that last day.
		if (m_currentDate == m_lastDayOfMonth) {
			deleteTempFile(new File(AppConstant.APP_STORAGE_DIRECTORY, "cache"));
			deleteTempFile(new File(
					AppConstant.APP_STORAGE_DIRECTORY, ".PreWatch"));
		}

	}

	/**
	 * This method is used for delete files from directories.
	 *
	 * @param p_path
	 */
	public static void deleteTempFile(File p_path) {
		File[] fileList = p_path.listFiles();
		if (fileList != null) {
			// Deletion is depth first, so each directory is empty before its own delete call.
			for (File file : fileList) {
				if (file.isDirectory()) {
					deleteTempFile(file);
				} else {
					file.delete();
				}
			}
		}

		// The folder itself is removed last. A plain file passed in has no list and is just
		// deleted.
		p_path.delete();

	}

	/**
	 * This method is used for creating cache directory and databases directory.
	 */
	public static void setUpDirectories() {
		File m_appDirectory = new File(AppConstant.APP_STORAGE_DIRECTORY,
				".PreWatch");
		boolean m_isDirectoryCreated;

		// Make directories
		if (!m_appDirectory.exists()) {
			m_isDirectoryCreated = m_appDirectory.mkdirs();
			CustomLogHandler.printInfolog("", "Directory created :: "
					+ m_isDirectoryCreated);
		}

		// The path is stored with a trailing separator, and it must be set before the databases
		// folder is built from it.
		PreWatchConstant.APP_DIR_PATH = m_appDirectory.getAbsolutePath()
				+ File.separator;

		// All data base related directories
		File m_databaseDirectory = new File(PreWatchConstant.APP_DIR_PATH,
				"databases");

		// Make directory
		if (!m_databaseDirectory.exists()) {
			m_isDirectoryCreated = m_databaseDirectory.mkdirs();
			CustomLogHandler.printInfolog("", "Directory created :: "
					+ m_isDirectoryCreated);
		}

		// DBConstant.DATABASE_DIR_PATH also ends with a separator.
		DBConstant.DATABASE_DIR_PATH = m_databaseDirectory.getAbsolutePath()
				+ File.separator;

	}

	/**
	 * This method is used for initialise application constant variables.
	 *
	 * @param p_context
	 */
	public static void initApplicationConstants(Context p_context) {

		try {
			// Set all constants
			HttpConstants.CONNECTION_TIMEOUT = 20000;
			HttpConstants.READ_TIMEOUT = 20000;
			LogConstants.DEBUG = true;

			// The application context is stored, not the passed one, so the static field does not
			// keep an Activity alive.
			AppConstant.m_appContext = p_context.getApplicationContext();

			AppConstant.NO_INTERNET_CONNECTION = p_context.getString(R.string.no_internet_connection);
			AppConstant.UNABLE_TO_CONNECT_SERVER = p_context.getString(R.string.unable_to_connect_server);
			AppConstant.CONNECT_TIME_OUT = p_context.getString(R.string.connection_timeout);
			AppConstant.ERROR_IN_AUDIO_PLAYING = p_context.getString(R.string.error_in_audio_playing);
			AppConstant.INVALID_AUDIO_FILE = p_context.getString(R.string.invalid_audio_file);

			AppConstant.APP_NAME = p_context.getString(R.string.app_name);
			AppConstant.GPS_DISABLE_MSG = p_context.getString(R.string.gps_disable_msg);
			AppConstant.DIALOG_YES_BUTTON = p_context.getString(R.string.dialog_yes_button);
			AppConstant.DIALOG_NO_BUTTON = p_context.getString(R.string.dialog_no_button);

			// Set preference name
			AppSetting.setAppSharedPrefName(AppConstant.APP_NAME);

			// Set App cache directory
			CommonUtility.setUpAppCacheDirectory(p_context);


			// Remove old data
			removeOldData(p_context);

			// Set Up All Directory
			setUpDirectories();
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} catch (Throwable p_t) {
			CustomLogHandler.printErrorlog(p_t);
		}

	}

	/**
	 * Writes the file.
	 * @param p_data
	 *            string to be written.
	 */
	public static void writeFile(String p_data) {
		FileWriter writer;
		try {
			File root = new File(
					Environment.getExternalStorageDirectory(), "Notes");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, "myfile.txt");
			// FileWriter replaces any earlier content of the file.
			writer = new FileWriter(gpxfile);
			writer.append(p_data.toString());

			writer.flush();
			writer.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Used to get device width.
	 * @return device width
	 */
	@SuppressLint("NewApi")
	public static int getWidth(Context p_context) {
		int width;
		WindowManager wm = (WindowManager) p_context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		// API 14 and above use getSize; older versions use the deprecated getWidth.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth(); // Deprecated
		}
		return width;

	}

	/**
	 * Used to get device height.
	 * @return device height.
	 */
	@SuppressLint("NewApi")
	public static int getHeight(Context p_context) {
		int height;
		WindowManager wm = (WindowManager) p_context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		// API 14 and above use getSize; older versions use the deprecated getHeight.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {

			height = display.getHeight(); // Deprecated
		}
		return height;
	}

	/**
	 * Used to get the scaled Bitmap image.
	 * @param p_url
	 *            String representation of image file url on device.
	 * @return Bitmap image.
	 */
	public static Bitmap getBitmap(String p_url) {
		File m_file = new File(p_url);
		Bitmap bitmap = null;
		try {
			bitmap = decodeFile(m_file);
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		if (bitmap == null) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Read string from a preview engine file stored on device storage.
	 * @param p_name
	 * @param p_context
	 * @return
	 */
	public static String getPreviewEngineStringFromFile(String p_name, Context p_context) {
		String content = null;
		try {

			File m_previewEngineFile = new File(
					AppConstant.APP_STORAGE_DIRECTORY + File.separator + "prewatch", p_name);
			InputStream m_inputStream = new FileInputStream(m_previewEngineFile);
			int m_size = m_inputStream.available();
			byte[] m_buffer = new byte[m_size];
			m_inputStream.read(m_buffer);
			m_inputStream.close();
			content =  new String(m_buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Used to get the scaled Bitmap image.
	 * @param p_file
	 *            image file on device.
	 * @return Bitmap image.
	 * @throws CustomException
	 */
	public static Bitmap decodeFile(File p_file) throws CustomException {
		Bitmap m_retBmp = null;
		int m_scale = 1;
		try {
			System.gc();

			// The sample size depends on file size in bytes: above 400000 it is 4, from 100001 to
			// 399999 it is 3, and anything else, including exactly 400000, is decoded at full
			// size.
			if (p_file.length() > 400000) {
				m_scale = 4;
			} else if (p_file.length() > 100000
					&& p_file.length() < 400000) {
				m_scale = 3;
			}

			// Decode with using inSampleSize
			if (p_file.exists()) {
				BitmapFactory.Options m_options = new BitmapFactory.Options();
				m_options.inSampleSize = m_scale;
				m_retBmp = BitmapFactory.decodeFile(p_file.getPath(), m_options);
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);

			// Any decode failure, including running out of memory, is rethrown as CustomException;
			// getBitmap catches it and returns null.
			throw new CustomException(
					"Error in decodeFile(File p_file) of ImageLoader", t);
		}
		return m_retBmp;

	}

	/**
	 * Used to write preview engine html.
	 * @param p_htmlSource
	 */
	public static void writePreviewEngineHtml(String p_htmlSource) {
		File m_previewEngineDir;
		m_previewEngineDir = new File(AppConstant.APP_STORAGE_DIRECTORY, "prewatch");
		// mkdir creates only this one level, so APP_STORAGE_DIRECTORY must already exist.
		if (!m_previewEngineDir.isDirectory()) {
			m_previewEngineDir.mkdir();
		}
		File m_previewEngineFile;
		m_previewEngineFile = new File(
				AppConstant.APP_STORAGE_DIRECTORY
						+ File.separator + "prewatch", "prewatch.html");
		// Any existing file is deleted first, so the new HTML fully replaces it.
		if (m_previewEngineFile.isFile()) {
			m_previewEngineFile.delete();
		}

		FileOutputStream m_fileOutputStream = null;
		try {
			m_fileOutputStream = new FileOutputStream(m_previewEngineFile);
			if (!m_previewEngineFile.exists()) {
				m_previewEngineFile.createNewFile();
			}
			// The string is encoded with the platform default charset.
			byte[] contentInBytes = p_htmlSource.getBytes();
			m_fileOutputStream.write(contentInBytes);
			m_fileOutputStream.flush();
			m_fileOutputStream.close();

		} catch (IOException m_e) {
			m_e.printStackTrace();

		} finally {
			if (m_fileOutputStream != null) {
				try {
					m_fileOutputStream.close();
				} catch (IOException m_e) {
					m_e.printStackTrace();
				}
			}
		}

	}
	/**
	 * Used to write preview engine html as text format.
	 * @param p_htmlSource
	 */
	public static void writePreviewEngineHtmlTXT(String p_htmlSource) {
		File m_previewEngineDir;
		m_previewEngineDir = new File(AppConstant.APP_STORAGE_DIRECTORY, "prewatch");
		if (!m_previewEngineDir.isDirectory()) {
			m_previewEngineDir.mkdir();
		}
		File m_previewEngineFile;
		m_previewEngineFile = new File(
				AppConstant.APP_STORAGE_DIRECTORY
						+ File.separator + "prewatch", "assets.txt");
		// Same replace-then-write steps as writePreviewEngineHtml, but to assets.txt.
		if (m_previewEngineFile.isFile()) {
			m_previewEngineFile.delete();
		}

		FileOutputStream m_fileOutputStream = null;
		try {
			m_fileOutputStream = new FileOutputStream(m_previewEngineFile);
			if (!m_previewEngineFile.exists()) {
				m_previewEngineFile.createNewFile();
			}
			byte[] contentInBytes = p_htmlSource.getBytes();
			m_fileOutputStream.write(contentInBytes);
			m_fileOutputStream.flush();
			m_fileOutputStream.close();

		} catch (IOException m_e) {
			m_e.printStackTrace();

		} finally {
			if (m_fileOutputStream != null) {
				try {
					m_fileOutputStream.close();
				} catch (IOException m_e) {
					m_e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Used to get preview engine local path.
	 * @return
	 */
	public static String getPreviewEngineSDCardPath() {
		String pathData = AppConstant.APP_STORAGE_DIRECTORY
				+ File.separator + "prewatch";
		StringBuffer m_sb = new StringBuffer();
		m_sb.append("file://");
		m_sb.append(pathData);
		m_sb.append(File.separator);
		m_sb.append("prewatch.html");
		return m_sb.toString();
	}


	/**
	 * Used to get device width and height.
	 * @return String representation of device width and height.
	 */
	public static String getWidthHeight(Context p_context) {
		DisplayMetrics m_metrics = p_context.getResources()
				.getDisplayMetrics();
		return String.valueOf(m_metrics.widthPixels) + "X"
				+ m_metrics.heightPixels + "(W,H)";
	}

	/**
	 * Used to get app version name.
	 * @return
	 */
	public static String getAppVersionName(Context p_context) {
		PackageManager m_packageManager = p_context.getPackageManager();
		// Stays null when the package cannot be found.
		String m_versionName = null;
		try {
			PackageInfo m_packageInfo = m_packageManager.getPackageInfo(
					p_context.getPackageName(), 0);
			m_versionName = m_packageInfo.versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			CustomLogHandler.printErrorlog(e);
		}
		return m_versionName;
	}

	/**
	 * Used to get whole information device.
	 * @return String representation of device information
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	public static String generateRequestParameterForDeviceInfo(Context p_context)
			throws Exception {
		StringBuffer m_deviceInfo = new StringBuffer();
		// The fields are joined with "|": size such as "1080X1920(W,H)", then maker and model,
		// then the version name, then the density.
		m_deviceInfo.append(getWidthHeight(p_context) + "|"
				+ android.os.Build.MANUFACTURER + " "
				+ android.os.Build.MODEL + "|" + getAppVersionName(p_context) + "|"
				+ p_context.getResources().getDisplayMetrics().density);
		return m_deviceInfo.toString();
	}


	/**
	 * Function to get version
	 *
	 * @return String
	 */
	public static String getAppVersion(Context p_context) {
		String version = "Version : Unknown";
		try {
			PackageInfo pInfo = p_context.getPackageManager().getPackageInfo(
					p_context.getPackageName(), 0);
			// Gives text like "Version : 12 (1.2)"; on lookup failure it gives "Version :
			// Unknown".
			version = String.format("Version : %d (%s)", pInfo.versionCode,
					pInfo.versionName);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
