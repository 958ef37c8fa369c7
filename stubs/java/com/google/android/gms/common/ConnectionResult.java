// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, not served): the result code constant.
package com.google.android.gms.common;

/** Play services connection result codes. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
}
