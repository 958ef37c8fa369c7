package com.torvivel.prewatch;

import android.app.Application;

import com.torvivel.acralibrary.ErrorHandlerConstants;
import com.torvivel.appassist.core.AppAssistConstant;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * The app's Application: starts crash reporting. ACRA turns a crash into a report and hands it to
 * the project's HttpSender, which submits it through ErrorHandler to the crash-report service.
 */
@ReportsCrashes(formKey = "")
public class PreWatchApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// ErrorHandler reads the appassist preferences and the device info through this context.
		AppAssistConstant.m_appContext = this;
		// Must come after the context is set above, because the reports read the appassist
		// preferences through it.
		ACRA.init(this);
		// Replaces the default sender after init. Reports are POSTed as form fields to
		// CRASH_SUBMISSION_URL.
		ACRA.getErrorReporter().setReportSender(
				new HttpSender(HttpSender.Method.POST, HttpSender.Type.FORM, ErrorHandlerConstants.CRASH_SUBMISSION_URL, null));
	}
}
