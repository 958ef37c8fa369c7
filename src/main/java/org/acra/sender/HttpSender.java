/*
 * Turns a crash report into four labelled text blocks and hands them to ErrorHandler.submitError
 * instead of sending HTTP itself. The send method reads each field from the report's JSON form,
 * appends it with its key as a prefix, and turns a failed submission into a ReportSenderException.
 */
package org.acra.sender;

import android.net.Uri;
import android.util.Log;

import com.torvivel.acralibrary.ErrorHandler;
import com.torvivel.appassist.util.CommonUtills;

import java.util.Map;

import org.acra.collector.CrashReportData;

public class HttpSender implements ReportSender {

	private final Method method;
	private final Type type;
	private final Map parameters;
	private final Uri uri;

	/**
	 * Without a URI string the uri field stays null.
	 */
	public HttpSender(final Method method, final Type type, final Map parameters) {
		this.method = method;
		uri = null;
		this.parameters = parameters;
		this.type = type;
	}

	public HttpSender(final Method method, final Type type, final String uri, final Map parameters) {
		this.method = method;
		this.uri = Uri.parse(uri);
		this.parameters = parameters;
		this.type = type;
	}

	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		// Each builder becomes one argument to submitError, so a block with no fields present is
		// passed as an empty string.
		StringBuilder report_header = new StringBuilder();
		StringBuilder stack_trace = new StringBuilder();
		StringBuilder user_comment = new StringBuilder();
		StringBuilder logcat = new StringBuilder();

		// A null report is ignored, and is not submitted.
		if (report != null) {
			try {
				// A field is added only when its key holds a non-null value; for example, version
				// code 12 and name "1.2" give the header
				// "APP_VERSION_CODE:12\nAPP_VERSION_NAME:1.2\n".
				if (!report.toJSON().isNull("APP_VERSION_CODE")) {
					report_header.append("APP_VERSION_CODE:");
					report_header.append(report.toJSON().get("APP_VERSION_CODE"));
					report_header.append("\n");
				}
				if (!report.toJSON().isNull("APP_VERSION_NAME")) {
					report_header.append("APP_VERSION_NAME:");
					report_header.append(report.toJSON().get("APP_VERSION_NAME"));
					report_header.append("\n");
				}

				if (!report.toJSON().isNull("PHONE_MODEL")) {
					report_header.append("PHONE_MODEL:");
					report_header.append(report.toJSON().get("PHONE_MODEL"));
					report_header.append("\n");
				}
				if (!report.toJSON().isNull("ANDROID_VERSION")) {
					report_header.append("ANDROID_VERSION:");
					report_header.append(report.toJSON().get("ANDROID_VERSION"));
					report_header.append("\n");
				}

				if (!report.toJSON().isNull("USER_APP_START_DATE")) {
					report_header.append("USER_APP_START_DATE:");
					// No newline follows the start date, so it ends the header.
					report_header.append(report.toJSON().get("USER_APP_START_DATE"));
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

				// A false result from submitError is the only case that raises
				// ReportSenderException.
				if (!ErrorHandler.submitError(report_header.toString(), stack_trace.toString(), user_comment.toString(),
						logcat.toString())) {

					// ACRA deletes the report file only when send returns, so a failed
					// submission leaves it on disk to be tried again.
					throw new ReportSenderException("Could not submit error report");
				}

			} catch (ReportSenderException e) {
				// Rethrown here so the general catch below does not swallow the submission
				// failure.
				throw e;
			} catch (Exception e) {
				// Any other exception, such as a failed JSON read, is only logged, and send then
				// returns normally.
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
