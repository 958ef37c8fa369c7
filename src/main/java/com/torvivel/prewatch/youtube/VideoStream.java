package com.torvivel.prewatch.youtube;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a video stream of YouTube.
 */
public class VideoStream {

	/**
	 * Holds the url of the stream.
	 */
	protected String m_url;

	/**
	 * Constructor. Parses the stream that is provided from YouTube.
	 * 
	 * @param p_streamStr
	 *            Encoded stream
	 */

	public VideoStream(final String p_streamStr) {
		final String[] m_lArgs = p_streamStr.split("&");
		Map<String, String> m_lArgMap = new HashMap<String, String>();
		for (int i = 0; i < m_lArgs.length; i++) {
			String[] lArgValStrArr = m_lArgs[i].split("=");
			// Pairs without "=" are skipped. Text after a second "=" is dropped, so "a=b=c" keeps
			// "b". Values are not URL-decoded.
			if (lArgValStrArr != null && lArgValStrArr.length >= 2) {
				final String lArg = lArgValStrArr[0];
				final String lValue = lArgValStrArr[1];
				m_lArgMap.put(lArg, lValue);
			}
		}
		// A missing "url" or "sig" key appears as the literal text "null".
		m_url = m_lArgMap.get("url") + "&signature=" + m_lArgMap.get("sig");
	}

	/**
	 * Returns the URL for the stream.
	 * 
	 * @return The URL
	 */
	public String getUrl() {
		return m_url;
	}
}
