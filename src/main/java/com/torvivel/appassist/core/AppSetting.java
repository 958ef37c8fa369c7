/*
 * Reads and writes typed values in one private SharedPreferences file, caching the handle and
 * editor in AppAssistConstant so that later calls reuse them. Getters call initSharedPref, which
 * opens the file on the first call only. Setters call initSharedPrefEditor, which first makes sure
 * the file is open, then creates one shared editor, stages the value and commits it at once. The
 * file name and mode take effect only on the first open, so any change to them must come before
 * the first read or write.
 */
package com.torvivel.appassist.core;

import android.content.Context;

public class AppSetting
{
	/**
	 * Used only when the store is first opened; once the handle is cached, a new name has no
	 * effect.
	 */
	private static String appSharedPrefName = "AppAssist";
	private static int sharedPrefMode = Context.MODE_PRIVATE;

	// Stores the mode and opens the shared preferences once
	private static void initSharedPref(Context context, int sharedPrefMode)
	{
		// The mode is always recorded, but it reaches the store only on the first open, while the
		// handle is still null.
		AppSetting.sharedPrefMode = sharedPrefMode;
		if (AppAssistConstant.m_sharedPreference == null)
		{
			// The context is used only here, so later calls may pass any context without reopening
			// the file.
			AppAssistConstant.m_sharedPreference = context.getSharedPreferences(appSharedPrefName, AppSetting.sharedPrefMode);
		}
	}

	private static void initSharedPrefEditor(Context context)
	{
		initSharedPref(context, sharedPrefMode);
		// One editor is created and reused, so staged changes from all setters go through the same
		// object.
		if (AppAssistConstant.m_sharedPrefEditor == null)
		{
			AppAssistConstant.m_sharedPrefEditor = AppAssistConstant.m_sharedPreference.edit();
		}
	}

	/*
	 * ****************************************************************** | Set Methods |
	 * ******************************************************************
	 */

	public static void setStringSharedPref(Context context, String key, String value)
	{
		initSharedPrefEditor(context);
		AppAssistConstant.m_sharedPrefEditor.putString(key, value);
		// commit writes synchronously and returns a success flag that is not read here.
		AppAssistConstant.m_sharedPrefEditor.commit();
	}

	public static void clearSharedPref(Context context)
	{
		initSharedPrefEditor(context);
		// Clearing removes every key in this file, including the user and device entries keyed in
		// AppAssistConstant.
		AppAssistConstant.m_sharedPrefEditor.clear();
		AppAssistConstant.m_sharedPrefEditor.commit();
	}

	public static String getStringSharedPref(Context context, String key, String defaultValue)
	{
		// Getters need only the handle, so they never create the editor.
		initSharedPref(context, sharedPrefMode);
		return AppAssistConstant.m_sharedPreference.getString(key, defaultValue);
	}

	public static void setIntSharedPref(Context context, String key, int value)
	{
		initSharedPrefEditor(context);
		AppAssistConstant.m_sharedPrefEditor.putInt(key, value);
		AppAssistConstant.m_sharedPrefEditor.commit();
	}

	public static int getIntSharedPref(Context context, String key, int defaultValue)
	{
		initSharedPref(context, sharedPrefMode);
		return AppAssistConstant.m_sharedPreference.getInt(key, defaultValue);
	}

	public static void setBooleanSharedPref(Context context, String key, boolean value)
	{
		initSharedPrefEditor(context);
		AppAssistConstant.m_sharedPrefEditor.putBoolean(key, value);
		AppAssistConstant.m_sharedPrefEditor.commit();
	}

	public static boolean getBooleanSharedPref(Context context, String key, boolean defaultValue)
	{
		initSharedPref(context, sharedPrefMode);
		return AppAssistConstant.m_sharedPreference.getBoolean(key, defaultValue);
	}

	public static void setFloatSharedPref(Context context, String key, float value)
	{
		initSharedPrefEditor(context);
		AppAssistConstant.m_sharedPrefEditor.putFloat(key, value);
		AppAssistConstant.m_sharedPrefEditor.commit();
	}

	public static float getFloatSharedPref(Context context, String key, float defaultValue)
	{
		initSharedPref(context, sharedPrefMode);
		return AppAssistConstant.m_sharedPreference.getFloat(key, defaultValue);
	}

	public static void setLongSharedPref(Context context, String key, long value)
	{
		initSharedPrefEditor(context);
		AppAssistConstant.m_sharedPrefEditor.putLong(key, value);
		AppAssistConstant.m_sharedPrefEditor.commit();
	}

	public static long getLongSharedPref(Context context, String key, long defaultValue)
	{
		initSharedPref(context, sharedPrefMode);
		return AppAssistConstant.m_sharedPreference.getLong(key, defaultValue);
	}

	public static String getAppSharedPrefName()
	{
		return appSharedPrefName;
	}

	/**
	 * This must run before any get or set, because the cached handle keeps the name it was opened
	 * with.
	 */
	public static void setAppSharedPrefName(String appSharedPrefName)
	{
		AppSetting.appSharedPrefName = appSharedPrefName;
	}

}
