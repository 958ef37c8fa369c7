/*
 * Holds the shared settings for the AppAssist code: fixed network timeouts, service endpoint
 * strings, preference keys, file names, type codes and the labels for device details. It also
 * keeps mutable static state that other classes read and write, including the application context,
 * status flags, user-facing error texts and the cached SharedPreferences handle and editor that
 * AppSetting fills in on first use. Because these fields are plain public statics, every caller in
 * the process sees the same values. None of them is synchronized.
 */
package com.torvivel.appassist.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *-------------------------------------------------------------------
 * Class declaration for constants handling.
 * 
 *-------------------------------------------------------------------
 */
public class AppAssistConstant
{

	/**
	 * Both timeouts share one value of 10000 so that reads and connects are bounded alike.
	 */
	public static final int READ_TIMEOUT = 10000;
	public static final int CONNECTION_TIMEOUT = 10000;

	/**
	 * These flags start false and change only when some caller assigns them, since nothing here
	 * sets them.
	 */
	public static boolean ERROR_LOG = false;
	/**
	 * A Context kept in a static field lives as long as the class does.
	 */
	public static Context m_appContext = null;
	public static boolean AUTHENTICATION_FLAG = false;

	/**
	 * These three message strings stay null until a caller assigns them, so readers must set or
	 * check them before showing them.
	 */
	public static String m_noInternetConnection;
	public static String m_unableToConnectServer;
	public static String m_connectTimeOut;

	public static boolean m_resendFeedback = true;

	/**
	 * Both fields stay null until AppSetting opens the store on its first read or write and then
	 * reuses them for the rest of the process.
	 */
	public static SharedPreferences m_sharedPreference = null;
	public static SharedPreferences.Editor m_sharedPrefEditor = null;

	/**
	 * Key strings for entries in the shared preference store; each is equal to its own name.
	 */
	public static final String KEY_ACTIVITY_TRACK = "KEY_ACTIVITY_TRACK";
	public static final String KEY_USER_ID = "KEY_USER_ID";
	public static final String KEY_UNIQUE_ID_VAL = "KEY_UNIQUE_ID_VAL";
	public static final String USER_DEVICE_NAME = "USER_DEVICE_NAME";
	public static final String PREF_DEVICE_FLAG = "PREF_DEVICE_FLAG";
	public static final String PREF_DEVICE_MESSAGE = "PREF_DEVICE_MESSAGE";

	/**
	 * Full endpoint strings are written out in full, while the video and distribution endpoints
	 * below are built by appending a path to WS_URL.
	 */
	public static final String UPLOAD_FILE_URL = "http://feedback-api.example/services/upload/file";
	public static final String EXISTING_USER_URL = "http://feedback-api.example/services/app_users/existornot";
	public static final String DEVICE_CHECK = "http://feedback-api.example/services/device/check";
	public static final String DEVICE_NAME_CHECK_URL = "http://feedback-api.example/services/device/add_device_name";
	public static final String CRASH_LOG_URL = "http://feedback-api.example/services/crash_log_android/send";
	public static final String SDK_CRASH_LOG_URL = "http://feedback-api.example/services/handle_exception/send";
	public static final String REGISTRATION_URL = "http://feedback-api.example/services/app_users/create";

	public static final String UPLOAD_ICON_URL = "http://feedback-api.example/services/app_icon/upload";
	public static final String WS_URL = "http://feedback-api.example/services/";

	/**
	 * Each concatenation with WS_URL is a compile-time constant, so changing the base string
	 * changes all four derived endpoints at once.
	 */
	public static final String CREATING_VIDEO = WS_URL + "upload_android/create_video";
	public static final String UPLOAD_VIDEO_FRAME = WS_URL + "upload_android/file";
	public static final String UPLOAD_VIDEO_ADD_REVIEW = WS_URL + "upload_android/add_review";
	public static final String AA_SDK_VERSION = "aa_sdk_version";
	public static final String DISTRIBUTION_CHECK_URL = WS_URL + "distribution/check";

	/**
	 * Starts as "1" and is mutable, so its value depends on the last caller that assigned it.
	 */
	public static String m_distStatus = "1";

	/**
	 * Numeric codes that tell a screenshot item from a video item.
	 */
	public static final int TYPE_SS = 1;
	public static final int TYPE_VIDEO = 2;

	public static final String LOG_FILE = "Log.txt";
	public static final String APP_ICON = "app_assist_appicon.png";

	/**
	 * The spelling "LANDSCAP" is the stored value itself, so compare against this constant rather
	 * than a retyped word.
	 */
	public static final String LANDSCAP = "LANDSCAP";
	public static final String PORTRAIT = "PORTRAIT";

	/**
	 * Display labels for device and app details; each value is the readable text shown beside that
	 * detail.
	 */
	public static final String APP_NAME = "App Name";
	public static final String APP_VERSION = "App Version";
	public static final String DEVICE_NAME_INFO = "Device Name";
	public static final String OS_VERSION = "OS Version";
	public static final String APP_PERMISSIONS = "App Permissions";
	public static final String TIME_ZONE = "Time Zone";
	public static final String REGION_FORMAT = "Region Format";
	public static final String LANGUAGE = "Language";
	public static final String SCREEN_DENSITY = "Screen Density";
	public static final String SCREEN_SIZE = "Screen Size";
	public static final String MODEL_NAME = "Model Name";
	public static final String MEMORY = "Memory";
	public static final String STORAGE = "Storage";
	public static final String CARRIER = "Carrier";
	public static final String BATTERY = "Battery";
	public static final String CELL_NETWORK = "Cell Network";
	public static final String WIFI = "Wifi";
	public static final String ORIENTATION = "Orientation";

}
