package com.torvivel.framework.http;

/**
 * 
 * The Class HttpConstants : <code>HttpConstants</code> This class hold the constants variable
 * used for http connection.
 * 
 */
public final class HttpConstants {

	/** The connection timeout. */
	public static int CONNECTION_TIMEOUT = 5000;

	/** The read timeout. */
	public static int READ_TIMEOUT = 10000;
}
