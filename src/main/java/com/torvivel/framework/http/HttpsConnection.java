/*
 * Sends requests over one shared HttpsURLConnection and returns the body as a string or Reader,
 * following the same steps as HttpConnection: connectivity check, connection setup, optional body
 * write, a status 200 requirement, cookie capture and gzip unwrapping. Its cookie map is separate
 * from HttpConnection's, so cookies captured by one class are never sent by the other. It takes no
 * listener or content type, and every timeout or I/O failure becomes the unable-to-connect
 * message.
 */
package com.torvivel.framework.http;

import android.content.Context;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * The Class HttpsConnection : <code>HttpsConnection</code> is used to implement the method for the
 * HttpsConnection.
 * 
 */
public class HttpsConnection {

	private static final String TAG = HttpsConnection.class.getSimpleName();
	/**
	 * Latest connection; getResponse and closeConnection read this field rather than a returned
	 * value.
	 */
	private static HttpsURLConnection m_httpsConnection;
	private static HashMap<String, String> m_cookieList = null;
	private static List<String> m_responseCookieList = null;

	/**
	 * Gets the https connection.
	 * 
	 * @param p_url
	 *            the url
	 * @return the http Connection
	 * @throws CustomException
	 *             the custom exception
	 */

	public synchronized static HttpsURLConnection getHttpsUrlConnection(String p_url) throws CustomException {
		try {
			URL m_url = new URL(p_url);
			// The cast requires an https URL; another scheme opens a different connection class
			// and the cast fails.
			m_httpsConnection = (HttpsURLConnection) m_url.openConnection();
			m_httpsConnection.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);
			m_httpsConnection.setReadTimeout(HttpConstants.READ_TIMEOUT);
			System.setProperty("http.keepAlive", "false");
			m_httpsConnection.setUseCaches(false);
			// Output is enabled for every request, whether or not a body will be written.
			m_httpsConnection.setDoOutput(true);
			m_httpsConnection.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");
			// Sends back cookies captured by this class's earlier responses, for example {SID=abc}
			// becomes SID=abc;.
			if (m_cookieList != null) {
				String m_cookieStr = generateCookie();
				if (m_cookieStr != null) {
					m_httpsConnection.setRequestProperty("Cookie", m_cookieStr);
				}
			}
			return m_httpsConnection;
		} catch (IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in getHttpsUrlConnection() function", e);
		}
	}

	/**
	 * Gets the data.
	 * 
	 * @param p_url
	 *            the url
	 * @return the data
	 * @throws CustomException
	 *             the custom exception
	 */
	public synchronized static String getData(Context p_context, String p_url, String p_data) throws CustomException {
		BufferedReader m_reader;
		try {
			// Lines are joined without terminators, so a body of two lines a and b yields ab.
			m_reader = new BufferedReader(getResponse(p_context, p_url, p_data));
			StringBuffer m_stringBuffer = new StringBuffer();
			String m_line;
			while ((m_line = m_reader.readLine()) != null) {
				m_stringBuffer.append(m_line);
			}
			return m_stringBuffer.toString();
		} catch (IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + "Unable to read the data from url:" + p_url, e);
		}
	}

	/**
	 * Returns a Reader over the response body, which the caller must finish before closeConnection
	 * closes the underlying stream.
	 */
	public synchronized static Reader getResponse(Context p_context, String p_url, String p_data) throws CustomException {
		// Connectivity is checked through HttpConnection, which relies on AppConstant.m_appContext
		// being set.
		if(!HttpConnection.isNetConnected()){
			throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
		}else{
		getHttpsUrlConnection(p_url);
		try {
			if (p_data != null) {
				OutputStreamWriter m_writer = new OutputStreamWriter(m_httpsConnection.getOutputStream(), "UTF-8");
				m_writer.write(p_data);
				m_writer.flush();
				m_writer.close();
			}
			// check the response.
			if (m_httpsConnection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				// Any status other than 200, including other 2xx codes, is reported as a failure
				// to reach the server.
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			// Copy all cookies header from response
			m_responseCookieList = m_httpsConnection.getHeaderFields().get("Set-Cookie");
			// Set-Cookie headers replace the whole stored map; responses without them keep the
			// previous cookies.
			if (m_responseCookieList != null) {
				if (m_cookieList == null)
					m_cookieList = new HashMap<String, String>();
				m_cookieList.clear();
				for (int i = 0; i < m_responseCookieList.size(); i++) {
					int m_index = m_responseCookieList.get(i).indexOf(";");
					if (m_index < 0)
						m_index = m_responseCookieList.get(i).length();
					// Only the part before the first semicolon counts, split at the first equals
					// sign: SID=abc; Path=/ gives SID and abc.
					String[] m_keyValPair = m_responseCookieList.get(i).substring(0, m_index).split("=", 2);
					m_cookieList.put(m_keyValPair[0], m_keyValPair[1]);
				}
			}
			Reader m_reader = null;
			// The comparison is trimmed and lower-cased; only gzip is unwrapped and other
			// encodings are read as they arrive.
			if (m_httpsConnection.getHeaderField("Content-encoding") != null
					&& m_httpsConnection.getHeaderField("Content-encoding").trim().toLowerCase().equals("gzip")) {
				m_reader = new InputStreamReader(new GZIPInputStream(m_httpsConnection.getInputStream()));
			} else {
				m_reader = new InputStreamReader(m_httpsConnection.getInputStream());
			}
			return m_reader;
		} catch (SocketTimeoutException te) {
			CustomLogHandler.printErrorlog(te);
			// A timeout gets the same unable-to-connect message as other I/O errors, with the
			// cause attached.
			throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, te);
		} catch (IOException ie) {
			CustomLogHandler.printErrorlog(ie);
			throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, ie);
		}

	}
	}
	/**
	 * Close connection.
	 * 
	 * @throws CustomException
	 *             the custom exception
	 */

	public synchronized static void closeConnection() throws CustomException {
		try {
			// Closes the response stream, disconnects and clears the field, so a repeated call
			// does nothing.
			if (m_httpsConnection != null) {
				m_httpsConnection.getInputStream().close();
				m_httpsConnection.disconnect();
				m_httpsConnection = null;
			}
		} catch (IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in close() function of httpsConnection", e);
		}
	}

	/**
	 * Get the value of the particular cookie.
	 */
	public String getCookieValue(String p_key) {
		return m_cookieList.get(p_key);
	}

	/**
	 * Get The List of cookies.
	 */
	public HashMap<String, String> getCookieList() {
		// Returns the live static map; changes to it alter what later requests send.
		return m_cookieList;
	}

	/**
	 * Builds the Cookie header value from the stored cookies.
	 */
	private static String generateCookie() {
		// Each entry is appended as name=value; in HashMap iteration order, for example
		// SID=abc;lang=en;.
		StringBuffer m_genCookie = new StringBuffer();
		for (Map.Entry<String, String> m_entry : m_cookieList.entrySet()) {
			m_genCookie.append(m_entry.getKey()).append("=").append(m_entry.getValue()).append(";");
		}
		return m_genCookie.toString();
	}
}
