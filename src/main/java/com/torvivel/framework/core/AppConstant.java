/*
 * Holds process-wide mutable static values that other code reads but nothing here sets: the
 * application context, shared preferences and editor, screen size, storage directory and
 * user-facing message strings.
 */
package com.torvivel.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;

import java.io.File;

/**
 * The Class AppConstant : <code>AppConstant</code> stores the constant which are used in
 * entire App.
 * 
 */

public final class AppConstant {

	/**
	 * HttpConnection.isNetConnected reaches the connectivity service through this field, so it
	 * must be set before any request or every check reports no connection.
	 */
	public static Context m_appContext;
	public static String APP_NAME;
	public static boolean m_isTablet;
	public static SharedPreferences m_sharedPreference;
	public static Typeface m_typeFace;
	public static File APP_STORAGE_DIRECTORY;
	public static String CONNECT_TIME_OUT;
	public static String UNABLE_TO_CONNECT_SERVER;
	public static String ACTIVITY_NOT_FOUND_MSG;
	public static Editor m_sharedPrefEditor;
	public static String ERROR_IN_AUDIO_PLAYING;
	public static String INVALID_AUDIO_FILE;
	public static String GPS_DISABLE_MSG;

	public static int m_screenWidth;
	public static int m_screenHeight;
	public static String DIALOG_YES_BUTTON;
	public static String DIALOG_NO_BUTTON;
	public static String NO_INTERNET_CONNECTION;
}
