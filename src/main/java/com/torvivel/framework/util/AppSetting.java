package com.torvivel.framework.util;

import android.content.Context;

import com.torvivel.framework.core.AppConstant;

public class AppSetting {

	/**
	 * It starts at 0, and every caller passes the current value back in, so the mode stays 0
	 * unless set somewhere else.
	 */
	private static int m_shPrefMode;
	private static String m_appSharedPrefName = "DEMO" ;
	
	private static void setSharedPreference(Context p_context, int p_mode) {

		m_shPrefMode = p_mode;

		// The preferences object is built only once and cached in AppConstant. Changing the name
		// afterwards has no effect on later reads or writes.
		if (AppConstant.m_sharedPreference == null) {
			AppConstant.m_sharedPreference = p_context.getSharedPreferences(m_appSharedPrefName, m_shPrefMode);
		}
	}

	/**
	 * Set the SharedPrefs instance to edit it. If the shared preferences instance or its editor is not
	 * available yet, it is created and saved in AppConstant.m_sharedPreference and
	 * AppConstant.m_sharedPrefEditor.
	 * 
	 * @param p_context
	 */
	private static void setEditor(Context p_context) {

		setSharedPreference(p_context, m_shPrefMode);

		// One shared editor is reused by every setter; each put is committed at once, and commit
		// writes synchronously.
		if (AppConstant.m_sharedPrefEditor == null) {
			AppConstant.m_sharedPrefEditor = AppConstant.m_sharedPreference.edit();
		}
	}

	public static void setStringSharedPref(Context p_context, String p_spKey, String p_spValue) {

		setEditor(p_context);

		AppConstant.m_sharedPrefEditor.putString(p_spKey, p_spValue);
		AppConstant.m_sharedPrefEditor.commit();
	}
	/**
	 * Clear All Data Available in Shared Prefs.
	 * @param p_context
	 */
	public static void clearSharedPref(Context p_context) {
		setEditor(p_context);

		AppConstant.m_sharedPrefEditor.clear();
		AppConstant.m_sharedPrefEditor.commit();
		
	}
	public static String getStringSharedPref(Context p_context, String p_spKey, String p_defaultVal) {

		setSharedPreference(p_context, m_shPrefMode);

		return AppConstant.m_sharedPreference.getString(p_spKey, p_defaultVal);
	}

	public static void setIntSharedPref(Context p_context, String p_spKey, int p_spValue) {

		setEditor(p_context);

		AppConstant.m_sharedPrefEditor.putInt(p_spKey, p_spValue);
		AppConstant.m_sharedPrefEditor.commit();
	}

	public static int getIntSharedPref(Context p_context, String p_spKey, int p_defaultVal) {

		setSharedPreference(p_context, m_shPrefMode);

		return AppConstant.m_sharedPreference.getInt(p_spKey, p_defaultVal);
	}

	public static void setBooleanSharedPref(Context p_context, String p_spKey, boolean p_spValue) {

		setEditor(p_context);

		AppConstant.m_sharedPrefEditor.putBoolean(p_spKey, p_spValue);
		AppConstant.m_sharedPrefEditor.commit();
	}

	public static boolean getBooleanSharedPref(Context p_context, String p_spKey, boolean p_defaultVal) {

		setSharedPreference(p_context, m_shPrefMode);

		return AppConstant.m_sharedPreference.getBoolean(p_spKey, p_defaultVal);
	}
	
	public static void setFloatSharedPref(Context p_context, String p_spKey, float p_spValue) {

		setEditor(p_context);

		AppConstant.m_sharedPrefEditor.putFloat(p_spKey, p_spValue);
		AppConstant.m_sharedPrefEditor.commit();
	}

	public static float getFloatSharedPref(Context p_context, String p_spKey, float p_defaultVal) {

		setSharedPreference(p_context, m_shPrefMode);

		return AppConstant.m_sharedPreference.getFloat(p_spKey, p_defaultVal);
	}
	
	public static void setLongSharedPref(Context p_context, String p_spKey, long p_spValue) {

		setEditor(p_context);

		AppConstant.m_sharedPrefEditor.putLong(p_spKey, p_spValue);
		AppConstant.m_sharedPrefEditor.commit();
	}

	public static long getLongSharedPref(Context p_context, String p_spKey, long p_defaultVal) {

		setSharedPreference(p_context, m_shPrefMode);

		return AppConstant.m_sharedPreference.getLong(p_spKey, p_defaultVal);
	}

	public static String getAppSharedPrefName() {
		return m_appSharedPrefName;
	}

	/**
	 * This must be called before any get or set, because the first access locks in the file name.
	 */
	public static void setAppSharedPrefName(String p_appSharedPrefName) {
		m_appSharedPrefName = p_appSharedPrefName;
	}

}
