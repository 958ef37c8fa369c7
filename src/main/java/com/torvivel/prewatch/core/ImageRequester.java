package com.torvivel.prewatch.core;

/**
 * Callback notified when image downloading has finished.
 */
public interface ImageRequester {

	/**
	 * On response.
	 * 
	 * @param p_response
	 *            the p_response
	 */
	public void onResponse(final String p_response);

}
