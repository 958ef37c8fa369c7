package com.torvivel.framework.log;

/**
 * This class consists of the constants related to the Logger class.
 * 
 */
public final class LogConstants {

	/*
	 * Enabling or disabling debug Logger
	 */
	public static boolean DEBUG = true;
}
