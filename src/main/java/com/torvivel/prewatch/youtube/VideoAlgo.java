/*
 * Downloads a video's info from YouTube's get_video_info endpoint as form-encoded text, decodes it
 * into key/value maps, and records each listed format's itag, signed URL and media subtype in
 * three static parallel lists. fetchPlayableUrls then picks from those lists a default URL, a
 * preferred URL and that URL's file extension. Because the lists are static and replaced on each
 * fetch, getDefaultUrl works only after fetchPlayableUrls has filled them, and overlapping fetches
 * overwrite each other's lists.
 */
package com.torvivel.prewatch.youtube;

import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helps to fetch the playable urls of a YouTube video.
 * 
 */
public class VideoAlgo {
	public static final String TAG = VideoAlgo.class
			.getSimpleName();

	/**
	 * Parallel lists: index i in each one refers to the same format entry. All three are replaced
	 * on every fetchPlayableUrls call.
	 */
	public static ArrayList<String> m_arrItag;
	public static ArrayList<String> m_arrUrl;
	public static ArrayList<String> m_arrType;

	/**
	 * Preferred URL from the latest fetchPlayableUrls call, set just before it returns.
	 */
	static String m_downloadVideoURL;

	// used to parse the Video urls
	private static Pattern m_urlFormPattern = Pattern.compile("([^&=]*)=([^&]*)");
	/**
	 * Matches either a %XX hex escape (group 1) or a plus sign (group 2); DecodeUri rewrites each
	 * match.
	 */
	private static Pattern m_uriCharPattern = Pattern.compile("%([0-9a-fA-F]{2})|(\\+)");

	public static String[] fetchPlayableUrls(final String p_videoId) {
		m_arrItag = new ArrayList<String>();
		m_arrUrl = new ArrayList<String>();
		m_arrType = new ArrayList<String>();
		// Slot 0 holds the default URL, slot 1 the preferred URL, slot 2 its extension with a
		// leading dot.
		String[] m_urlToPlay = new String[3];
		String m_infoUrl = "http://www.youtube.com/get_video_info?video_id="
				+ p_videoId + "&el=detailpage&ps=default&eurl=&gl=US&hl=en";

		String m_infoString = null;
		try {
			m_infoString = getText(m_infoUrl);
		}catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		Map<String, String> m_info = DecodeUrlFormEncoded(m_infoString);
		String m_title = m_info.get("title");

		// The stream map is a comma-separated list, and each entry is itself form-encoded, so each
		// one is decoded again on its own.
		String[] m_formatStrings = m_info.get("url_encoded_fmt_stream_map").split(",");
		for (String m_fmtString : m_formatStrings) {
			Map<String, String> m_fmt = DecodeUrlFormEncoded(m_fmtString);
			m_arrItag.add(m_fmt.get("itag").toString().trim());
			// Values were already decoded, so sig and title are encoded again to keep reserved
			// characters from breaking the query string.
			m_arrUrl.add(m_fmt.get("url") + "&signature="
					+ encodeUriComponent(m_fmt.get("sig")) + "&title="
					+ encodeUriComponent(m_title));
			// The type value is cut at ";" and then "/" to keep the subtype, e.g. "video/mp4;
			// codecs=x" gives "mp4".
			m_arrType.add(m_fmt.get("type").split(";")[0].split("/")[1]);
		}

		// Runs after the loop because getDefaultUrl reads the lists it filled.
		String m_defUrl = getDefaultUrl();
		m_urlToPlay[0] = m_defUrl;
		// Itags are tried in the order 13, 17, 36, and the first one present wins. Otherwise
		// getDefaultUrl is used with ".mp4".
		int m_checkofMedia13 = m_arrItag.indexOf("13");
		int m_checkofMedia17 = m_arrItag.indexOf("17");
		int m_checkofMedia36 = m_arrItag.indexOf("36");

		if (m_checkofMedia13 != -1) {
			m_urlToPlay[1] = m_arrUrl.get(m_checkofMedia13);
			m_urlToPlay[2] = "." + m_arrType.get(m_checkofMedia13);
		} else if (m_checkofMedia17 != -1) {
			m_urlToPlay[1] = m_arrUrl.get(m_checkofMedia17);
			m_urlToPlay[2] = "." + m_arrType.get(m_checkofMedia17);
		} else if (m_checkofMedia36 != -1) {
			m_urlToPlay[1] = m_arrUrl.get(m_checkofMedia36);
			m_urlToPlay[2] = "." + m_arrType.get(m_checkofMedia36);
		} else {
			m_urlToPlay[1] = getDefaultUrl();
			m_urlToPlay[2] = ".mp4";
		}
		m_downloadVideoURL = m_urlToPlay[1];
		return m_urlToPlay;
	}

	/**
	 * Reads the whole response line by line, dropping line breaks, and returns it as one string.
	 */
	public static String getText(final String p_url) throws Exception {
		final URL m_website = new URL(p_url);
		final URLConnection m_connection = m_website.openConnection();
		final BufferedReader m_bufferReader = new BufferedReader(
				new InputStreamReader(m_connection.getInputStream()));
		final StringBuilder m_response = new StringBuilder();
		String m_inputLine;

		while ((m_inputLine = m_bufferReader.readLine()) != null)
			m_response.append(m_inputLine);

		m_bufferReader.close();

		return m_response.toString();
	}

	/**
	 * Each key=value match between "&" separators adds an entry: the key is kept as is, the value
	 * goes through DecodeUri, and a repeated key keeps its last value.
	 */
	private static Map<String, String> DecodeUrlFormEncoded(
			final String p_encoded) {
		final Map<String, String> m_result = new HashMap<String, String>();
		final Matcher m_matcher = m_urlFormPattern.matcher(p_encoded);
		while (m_matcher.find()) {
			m_result.put(m_matcher.group(1), DecodeUri(m_matcher.group(2)));
		}
		return m_result;
	}

	/**
	 * Replaces "+" with a space and each %XX with the character of that hex code, e.g. "a%2Fb+c"
	 * becomes "a/b c".
	 */
	private static String DecodeUri(final String p_uri) {
		final Matcher m_matcher = m_uriCharPattern.matcher(p_uri);
		final StringBuffer m_result = new StringBuffer();
		while (m_matcher.find()) {
			if (m_matcher.group(2) != null)
				m_matcher.appendReplacement(m_result, " ");
			else {
				final int charCode = Integer.parseInt(m_matcher.group(1), 16);

				// Copies the text before the escape and drops the escape; the character is
				// appended directly so "$" or "\" are not read as replacement syntax.
				m_matcher.appendReplacement(m_result, "");
				m_result.appendCodePoint(charCode);
			}
		}
		m_matcher.appendTail(m_result);
		return m_result.toString();
	}

	/**
	 * Keeps letters, digits and -_.~'()*!, writes a space as "+", and writes any other char as %
	 * plus its hex value, e.g. "a b&c" gives "a+b%26c"; null or empty input gives "".
	 */
	private static String encodeUriComponent(final String p_text) {
		final StringBuffer m_result = new StringBuffer();

		if (p_text != null && p_text.length() > 0) {
			for (char c : p_text.toCharArray()) {
				switch (c) {
				case '-':
				case '_':
				case '.':
				case '~':
				case '\'':
				case '(':
				case ')':
				case '*':
				case '!':
					m_result.append(c);
					break;
				case ' ':
					m_result.append('+');
					break;
				default:
					if (('0' <= c && c <= '9') || ('a' <= c && c <= 'z')
							|| ('A' <= c && c <= 'Z'))
						m_result.append(c);
					else
						m_result.append(String.format("%%%02X", (int) c));
				}
			}
		}

		return m_result.toString();
	}

	/**
	 * Returns the URL of the first format whose subtype is "3gpp", otherwise the first format's
	 * URL.
	 */
	public static String getDefaultUrl() {
		int val = m_arrType.indexOf("3gpp");
		if (val != -1)
			return m_arrUrl.get(val);
		else
			return m_arrUrl.get(0);
	}

}
