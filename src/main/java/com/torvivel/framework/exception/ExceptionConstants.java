package com.torvivel.framework.exception;

/**
 * 
 * The Class ExceptionConstants:<code>ExceptionConstants</code> This class holds all the constants value for exceptions.
 * 
 */

public final class ExceptionConstants {

	// System Defined Exception code.
	public static final int SYSTEM_ERROR_CODE = 1;

	// Custom Defined Exception code.
	public static final int CUSTOM_ERROR_CODE = 2;
}
