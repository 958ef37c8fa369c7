package com.torvivel.framework.log;

import android.util.Log;

/**
 * This class is used to display debug and error log. The calling
 * function will pass the exception object to the handler and based on Exception
 * the method name and line number where the exception has occurred will be
 * displayed.
 * 
 */
public class CustomLogHandler {
	/**
	 * Shared static fields: concurrent printErrorlog() calls can overwrite each other's class,
	 * method and line values before they are logged.
	 */
	private static String m_fullClassName;
	private static String m_className;
	private static String m_methodName;
	private static int m_lineNumber;

	/**
	 * This function gets the Class name, Method name and the line Number where
	 * the exception has occurred
	 * 
	 * @param p_e
	 *            : Details of the Exception
	 */
	private static void getErrorDetail(Throwable p_e) {
		// Reads the top stack frame, which is where the throwable was created; an empty stack
		// trace throws ArrayIndexOutOfBoundsException here.
		m_fullClassName = p_e.getStackTrace()[0].getClassName();
		m_className = m_fullClassName.substring(m_fullClassName
				.lastIndexOf(".") + 1);
		m_methodName = p_e.getStackTrace()[0].getMethodName();
		m_lineNumber = p_e.getStackTrace()[0].getLineNumber();
	}

	/**
	 * This function displays the debug Messages
	 * 
	 * @param p_tag
	 *            : Tag name
	 * @param p_message
	 *            : Message to be displayed
	 */
	public static void printDebuglog(String p_tag, String p_message) {
		// Null tag or message is silently skipped rather than passed to Log.
		if (null != p_message && null != p_tag
				&& LogConstants.DEBUG == true) {
			Log.d(p_tag, p_message);
		}
	}

	/**
	 * This method displays the error messages
	 * 
	 * @param p_e
	 *            : Error details
	 */
	public static void printErrorlog(Throwable p_e) {
		if (LogConstants.DEBUG == true) {
			getErrorDetail(p_e);
			// The tag has the form Class.method():line, built from the top stack frame.
			Log.e(m_className + "." + m_methodName + "():" + m_lineNumber,
					p_e.getMessage(), p_e);
		}
	}

	/**
	 * This method displays the Information messages
	 * 
	 * @param p_tag
	 *            : Tag Name
	 * @param p_message
	 *            : Message to be displayed
	 */

	public static void printInfolog(String p_tag, String p_message) {
		if (null != p_message && null != p_tag
				&& LogConstants.DEBUG == true) {
			Log.i(p_tag, p_message);
		}
	}
}
