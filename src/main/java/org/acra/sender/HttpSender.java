package org.acra.sender;

import android.net.Uri;
import android.util.Log;

import com.torvivel.acralibrary.ErrorHandler;
import com.torvivel.appassist.util.CommonUtills;

import java.util.Map;

import org.acra.collector.CrashReportData;

public class HttpSender implements ReportSender {

	private final Method method;
	private final org.acra.sender.HttpSender.Type type;
	private final Map parameters;
	private final Uri uri;

	public HttpSender(final Method method, final org.acra.sender.HttpSender.Type type, final Map parameters) {
		this.method = method;
		// This constructor keeps no target address; send never reads uri, method, type or
		// parameters.
		uri = null;
		this.parameters = parameters;
		this.type = type;
	}

	public HttpSender(final Method method, final org.acra.sender.HttpSender.Type type, final String uri, final Map parameters) {
		this.method = method;
		this.uri = Uri.parse(uri);
		this.parameters = parameters;
		this.type = type;
	}

	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		StringBuilder app_version_code = new StringBuilder();
		StringBuilder stack_trace = new StringBuilder();
		StringBuilder user_comment = new StringBuilder();
		StringBuilder logcat = new StringBuilder();

		// A null report is ignored, and is not submitted.
		if (report != null) {
			try {
				// Each field is read with a fresh toJSON() call; a key that is absent or JSON null
				// is skipped, leaving its line out of the text.
				if (!report.toJSON().isNull("APP_VERSION_CODE")) {
					app_version_code.append("APP_VERSION_CODE:");
					app_version_code.append(report.toJSON().get("APP_VERSION_CODE"));
					app_version_code.append("\n");
				}
				if (!report.toJSON().isNull("APP_VERSION_NAME")) {
					app_version_code.append("APP_VERSION_NAME:");
					app_version_code.append(report.toJSON().get("APP_VERSION_NAME"));
					app_version_code.append("\n");
				}

				if (!report.toJSON().isNull("PHONE_MODEL")) {
					app_version_code.append("PHONE_MODEL:");
					app_version_code.append(report.toJSON().get("PHONE_MODEL"));
					app_version_code.append("\n");
				}
				if (!report.toJSON().isNull("ANDROID_VERSION")) {
					app_version_code.append("ANDROID_VERSION:");
					app_version_code.append(report.toJSON().get("ANDROID_VERSION"));
					app_version_code.append("\n");
				}

				// This is the last line of the header block, so no newline follows it.
				if (!report.toJSON().isNull("USER_APP_START_DATE")) {
					app_version_code.append("USER_APP_START_DATE:");
					app_version_code.append(report.toJSON().get("USER_APP_START_DATE"));
				}

				if (!report.toJSON().isNull("STACK_TRACE")) {
					stack_trace.append("STACK_TRACE:");
					stack_trace.append(report.toJSON().get("STACK_TRACE"));
				}
				if (!report.toJSON().isNull("USER_COMMENT")) {
					user_comment.append("USER_COMMENT:");
					user_comment.append(report.toJSON().get("USER_COMMENT"));
				}

				if (!report.toJSON().isNull("LOGCAT")) {
					logcat.append("LOGCAT:");
					logcat.append(report.toJSON().get("LOGCAT"));
				}

				// All four texts are always passed, so any whose field was missing or null arrives
				// as an empty string.
				if (!ErrorHandler.submitError(app_version_code.toString(), stack_trace.toString(), user_comment.toString(),
						logcat.toString())) {

					// ACRA deletes the report file only when send returns, so a failed
					// submission leaves it on disk to be tried again.
					throw new ReportSenderException("Could not submit error report");
				}

			} catch (ReportSenderException e) {
				throw e;
			} catch (Exception e) {
				CommonUtills.printErrorlog(e.getMessage());
			}
		}
	}

	public static enum Type {
		JSON, FORM;
	}

	public static enum Method {
		POST, GET;
	}
}
