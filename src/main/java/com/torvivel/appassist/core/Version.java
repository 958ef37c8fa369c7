package com.torvivel.appassist.core;

import org.apache.tools.ant.Task;

/**
 *-------------------------------------------------------------------
 * Class file used to store version of AppAssist
 * and date of its release.
 *
 *-------------------------------------------------------------------
 */
public class Version extends Task
{
	public static final String APP_ASSIST_VERSION = "1.0";
	public static final String DATE = "21-05-2015";

	/**
	 * This runs as an Ant task. It exposes the "Version" and "Date" properties for the build to
	 * reference.
	 */
	@Override
	public void execute()
	{
		getProject().setProperty("Version", APP_ASSIST_VERSION);
		getProject().setProperty("Date", DATE);
	}
}
