/*
 * Builds a JSON crash report and posts it as a form body to the crash submission endpoint. The
 * report holds the given stack trace and comment, plus device and app details read from shared
 * preferences and utility calls. submitError fills the static requestJson, turns it into
 * requestData, and hands off to sendReport, which reads those statics. Both run under the class
 * lock, because submitError is synchronized and sendReport is private and only reached from it.
 * sendReport retries recursively after a thrown failure and returns true only when the server
 * replies with the success status.
 */
package com.torvivel.acralibrary;

import android.content.Context;
import android.util.Base64;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.core.AppSetting;
import com.torvivel.appassist.logger.CustomLogHandler;
import com.torvivel.appassist.util.CommonUtills;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ErrorHandler {

	/**
	 * Shared between the two methods: it holds the outgoing report, then sendReport overwrites it
	 * with the parsed server response.
	 */
	private static JSONObject requestJson = null;
	/**
	 * The full form body, built once per submitError call and resent unchanged on each retry.
	 */
	private static String requestData = null;

	/**
	 * Other callers wait until the whole send has finished, including any retry sleeps.
	 */
	public synchronized static boolean submitError(String acraReportTitle,
			String stacktrace, String acraUserComment, String acraCustomData)
	{
		requestJson = new JSONObject();
		// A failure while filling fields is only logged, so the report is still sent with whatever
		// fields were added before it.
		try {
			Context context = AppAssistConstant.m_appContext;
			requestJson.put(
					ErrorHandlerConstants.CRASH_UNIQUE_ID,
					AppSetting.getStringSharedPref(context,
							"KEY_UNIQUE_ID_VAL", ""));
			requestJson.put(ErrorHandlerConstants.CRASH_DEVICE_ID,
					CommonUtills.getDeviceID(context));
			requestJson.put(ErrorHandlerConstants.CRASH_DEVICE_NAME, AppSetting.getStringSharedPref(context,"USER_DEVICE_NAME", ""));
			requestJson.put(ErrorHandlerConstants.CRASH_VERSION,CommonUtills.getAppVersionCode(context));

			requestJson.put(ErrorHandlerConstants.CRASH_DEVICE_INFO,CommonUtills.generateRequestParameterForDeviceInfo(context,""));
			requestJson.put(ErrorHandlerConstants.CRASH_DEBUG_LOG_KEY,"");
			requestJson.put(ErrorHandlerConstants.CRASH_HIERARCHY_LOG_KEY, AppSetting.getStringSharedPref(context,"KEY_ACTIVITY_TRACK",""));
			requestJson.put(ErrorHandlerConstants.CRASH_USER_TRACK_LOG_KEY,"");
			requestJson.put(ErrorHandlerConstants.CRASH_APP_INFO,CommonUtills.getAppVersionName(context));
			
			requestJson.put("aa_sdk_version","1.0");
			requestJson.put(ErrorHandlerConstants.CRASH_CRASH_LOG_KEY,stacktrace);
			requestJson.put(ErrorHandlerConstants.CRASH_USER_COMMENT_KEY,acraUserComment);
			requestJson.put(ErrorHandlerConstants.CRASH_CUSTOM_DATA_KEY, "");			
		} catch (Throwable tr) {
			CommonUtills.sdkCrashHandle(tr);
		}
		// The body takes the form webdata=<json>, with the JSON text appended as is.
		requestData = ErrorHandlerConstants.CRASH_DATA+ requestJson.toString();
		return sendReport(1);
	}

	/**
	 * attempt counts from 1, so with RETRY_ATTEMPTS of 3 the endpoint is tried at most three
	 * times, with a sleep between tries.
	 */
	private static boolean sendReport(int attempt) {
		boolean submitted = false;
		boolean retry = false;
		OutputStream out = null;
		InputStream is = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder();
			URL url = new URL(ErrorHandlerConstants.CRASH_SUBMISSION_URL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(ErrorHandlerConstants.TIMEOUT);
			conn.setConnectTimeout(ErrorHandlerConstants.TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty(ErrorHandlerConstants.CONTENT_TYPE_KEY,ErrorHandlerConstants.CONTENT_TYPE_VALUE);

			// When enabled, the stored credentials go out as HTTP Basic auth, encoded without line
			// breaks so the header stays on one line.
			if(AppAssistConstant.AUTHENTICATION_FLAG){
				String base64EncodedCredentials = Base64.encodeToString(AppSetting.getStringSharedPref(AppAssistConstant.m_appContext, "KEY_AUTH_CREDENTIALS", "").getBytes(), Base64.NO_WRAP);
				conn.setRequestProperty("Authorization", "Basic "+ base64EncodedCredentials);
			} 
			CommonUtills.printErrorlog("===URL==="+url);
			CommonUtills.printErrorlog("===request==="+requestData);
			out = conn.getOutputStream();
			out.write(requestData.getBytes());
			is = conn.getInputStream();
			int data = -1;
			// Each byte read becomes one char of the response text.
			while ((data = is.read()) != -1) {
				char current = (char) data;
				sb.append(current);
			}
			CommonUtills.printErrorlog("===res==="+sb);
			String status = null,message = null;
			// An empty response leaves status null, which counts as not submitted.
			if(sb.length()>0){
				requestJson=new JSONObject(sb.toString());
				if(requestJson.has(ErrorHandlerConstants.JSON_TAG_STATUS)){
					status=requestJson.getString(ErrorHandlerConstants.JSON_TAG_STATUS);
				}
				requestJson.has(ErrorHandlerConstants.JSON_TAG_ID);
				if(requestJson.has(ErrorHandlerConstants.JSON_TAG_MSG)){
					message=requestJson.getString(ErrorHandlerConstants.JSON_TAG_MSG);
				}
			}

			// Only a status of "1" (compared ignoring case) marks success. Any other reply is
			// logged but not retried, because retry is set only when an exception is thrown.
			if(status!=null && status.equalsIgnoreCase(ErrorHandlerConstants.JSON_TAG_SUCCESS_STATUS_VALUE)){
				CustomLogHandler.printInfolog("repored submited", message);
				submitted = true;
			}else{
				CustomLogHandler.printInfolog("repored not submited", message);
			}
		} catch (Throwable e) {
			// Any thrown failure marks the attempt for a retry, whether from connecting, a
			// timeout, I/O or JSON parsing.
			retry = true;
			CommonUtills.printErrorlog(AppAssistConstant.m_appContext, e);
		}finally {
			// Streams are closed on every path; close errors are logged and never change the
			// result.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					CommonUtills.printErrorlog(ioe.getMessage());
				}catch(Throwable ex){
					CustomLogHandler.printErrorlog(ex);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
					CommonUtills.printErrorlog(ioe.getMessage());
				}catch(Throwable ex){
					CustomLogHandler.printErrorlog(ex);
				}
			}
		}
		// Example: attempt 1 throws, sleep 3000 ms; attempt 2 throws, sleep; attempt 3 throws, and
		// 3 < 3 is false, so false is returned.
		if (retry && attempt < ErrorHandlerConstants.RETRY_ATTEMPTS) {
			try {
				Thread.sleep(ErrorHandlerConstants.SLLEEP_INCASE_ERROR);
			} catch (Throwable e) {
				CommonUtills.printErrorlog(e.getMessage());
			}
			return sendReport(attempt + 1);
		}
		return submitted;
	}
}
