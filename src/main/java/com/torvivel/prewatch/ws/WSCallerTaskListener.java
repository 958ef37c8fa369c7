package com.torvivel.prewatch.ws;

import com.torvivel.prewatch.vo.ResponseVo;

/**
 * This interface helps to do the pre and post operations of a WS call.
 */
public interface WSCallerTaskListener {
	/**
	 * This method is called before the WS call is executed.
	 */
	void onPreExecute();

	/**
	 * This method is used as a callback method to receive the output from WS.
	 * 
	 * @param result
	 *            Contains the object of ResponseVo which contains the output of
	 *            the Service
	 */
	void onPostExecute(final ResponseVo result);
}
