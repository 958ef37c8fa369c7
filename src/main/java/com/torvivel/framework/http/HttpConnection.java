/*
 * Sends HTTP requests through one shared HttpURLConnection and returns the body as a string,
 * Reader or InputStream. Each request checks connectivity, builds the connection with
 * getHttpUrlConnection, writes an optional body, requires status 200, rebuilds the stored cookies
 * from Set-Cookie headers and unwraps gzip bodies. Stored cookies go back as a Cookie header on
 * each later connection, so all requests share one cookie session. The methods are synchronized on
 * the class, but a returned Reader or stream belongs to the connection field that closeConnection
 * later closes and clears.
 */
package com.torvivel.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.io.WSParserListener;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The Class HttpConnection : <code>HttpConnection</code> is used to implement the method for
 * the HttpConnection.
 * 
 */

public class HttpConnection {

	private static final String TAG = HttpConnection.class.getSimpleName();
	/**
	 * The connection most recently opened; each new request overwrites it, and closeConnection
	 * acts on whichever one it holds.
	 */
	private static HttpURLConnection m_httpConnection;
	/**
	 * Cookie name to value, filled only from responses; it stays null until a response carries
	 * Set-Cookie, so no Cookie header is sent before then.
	 */
	private static HashMap<String, String> m_cookieList = null;
	private static List<String> m_responseCookieList = null;

	/**
	 * Gets the httpURl connection.
	 * 
	 * @param p_url
	 *            the url
	 * @return the http Connection
	 * @throws CustomException
	 *             the custom exception
	 */
	public synchronized static HttpURLConnection getHttpUrlConnection(String p_url, String p_contentType, boolean p_isDoOutput)
			throws CustomException {
		try {
			URL m_url = new URL(p_url);
			// Kept in the static field as well as returned, because getResponse and
			// closeConnection work on the field rather than on the return value.
			m_httpConnection = (HttpURLConnection) m_url.openConnection();
			// Connect timeout of 5000 ms and read timeout of 10000 ms, as set in HttpConstants;
			// going past either raises SocketTimeoutException during the request.
			m_httpConnection.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);
			m_httpConnection.setReadTimeout(HttpConstants.READ_TIMEOUT);
			// This is a JVM-wide property, so it turns off persistent connections for every URL
			// connection in the process, not only this one.
			System.setProperty("http.keepAlive", "false");
			m_httpConnection.setUseCaches(false);
			// The request methods pass true exactly when they have a non-null body to write.
			m_httpConnection.setDoOutput(p_isDoOutput);

			if (p_contentType != null)
				m_httpConnection.setRequestProperty("content-type", p_contentType);
			m_httpConnection.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");
			// Replays cookies captured from earlier responses, for example a stored map {SID=abc}
			// yields the header SID=abc;.
			if (m_cookieList != null) {
				String m_cookieStr = generateCookie();
				if (m_cookieStr != null) {
					m_httpConnection.setRequestProperty("Cookie", m_cookieStr);
				}
			}
			return m_httpConnection;
		} catch (IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in getHttpUrlConnection() function", e);
		}
	}
	
	/**
	 * Returns true if any network listed by the connectivity service is in the CONNECTED state.
	 * Any failure, including an unset AppConstant.m_appContext, is logged and reported as false.
	 */
	public static boolean isNetConnected()
	{
		boolean m_netConnected;	
		try{
			m_netConnected = false;
			ConnectivityManager m_connectivity = (ConnectivityManager) AppConstant.m_appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (m_connectivity == null) {
				m_netConnected = false;
			} else {
				NetworkInfo[] m_info = m_connectivity.getAllNetworkInfo();
				if (m_info != null) {
					for (int i = 0; i < m_info.length; i++) {
						if (m_info[i].getState() == NetworkInfo.State.CONNECTED) {
							m_netConnected = true;
						}
					}
				}
			}
		}catch (Throwable p_throwable) {
			CustomLogHandler.printErrorlog(p_throwable);
			m_netConnected = false;
		}
		CustomLogHandler.printDebuglog(TAG,"====isNetConnected===="+m_netConnected);
		return m_netConnected;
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
	public synchronized static String getData(String p_url, String p_data, String p_contentType) throws CustomException {
		BufferedReader m_reader;
		try {
			m_reader = new BufferedReader(getResponse(p_url, p_data, p_contentType,null));
			StringBuffer m_stringBuffer = new StringBuffer();
			String m_line;
			// readLine drops line terminators, so a body of two lines a and b comes back as ab.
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
	 * Runs one request: connectivity check, connection setup, optional body write, status and
	 * cookie handling, then gzip detection. With a listener, parseJsonResponse consumes the body
	 * and null is returned. Without one, the caller gets the Reader and must read it before
	 * calling closeConnection.
	 */
	public synchronized static Reader getResponse(String p_url, String p_data, String p_contentType, WSParserListener p_wsParserListener)
			throws CustomException {
		if(!isNetConnected()){
			throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
		}else{
		if(p_data != null)
			getHttpUrlConnection(p_url, p_contentType, true);
		else
			getHttpUrlConnection(p_url, p_contentType, false);
		try {
			if (p_data != null) {
				OutputStreamWriter m_writer = new OutputStreamWriter(m_httpConnection.getOutputStream(), "UTF-8");
				// Each single quote is escaped with a backslash before sending, so it's goes out
				// as it\'s; getResponseInInputStream writes the body unchanged.
				m_writer.write(p_data.replace("'", "\\'"));
				m_writer.flush();
				m_writer.close();
			}
			// check the response.
			if (m_httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			// Copy all cookies header from response
			m_responseCookieList = m_httpConnection.getHeaderFields().get("Set-Cookie");
			// A response without Set-Cookie leaves the stored cookies as they were; one with
			// Set-Cookie replaces the whole map, dropping any cookie it does not repeat.
			if (m_responseCookieList != null) {
				if (m_cookieList == null) {
					m_cookieList = new HashMap<String, String>();
				}
				m_cookieList.clear();
				for (int i = 0; i < m_responseCookieList.size(); i++) {
					int m_index = m_responseCookieList.get(i).indexOf(";");
					if (m_index < 0)
						m_index = m_responseCookieList.get(i).length();
					// Split limit 2 keeps later equals signs in the value. SID=abc; Path=/ gives
					// key SID and value abc, and t=a=b gives key t and value a=b.
					String[] m_keyValPair = m_responseCookieList.get(i).substring(0, m_index).split("=", 2);
					m_cookieList.put(m_keyValPair[0], m_keyValPair[1]);
				}
			}
			Reader m_reader = null;
			// The header is trimmed and lower-cased first, so " GZIP " also selects the gzip
			// wrapper; any other encoding is read as it arrives.
			if (m_httpConnection.getHeaderField("Content-encoding") != null
					&& m_httpConnection.getHeaderField("Content-encoding").trim().toLowerCase().equals("gzip")) {
				m_reader = new InputStreamReader(new GZIPInputStream(m_httpConnection.getInputStream()));
			} else {
				m_reader = new InputStreamReader(m_httpConnection.getInputStream());
			}
			if (p_wsParserListener != null) {
				p_wsParserListener.parseJsonResponse(m_reader);
				// The listener has consumed the stream, so null tells the caller there is nothing
				// left to read.
				m_reader = null;
			}
			return m_reader;
		} catch (SocketTimeoutException te) {
			CustomLogHandler.printErrorlog(te);
			// Here a timeout gets the connect-timeout message, while the other request methods
			// report it as unable to connect.
			throw new CustomException(AppConstant.CONNECT_TIME_OUT, ExceptionConstants.CUSTOM_ERROR_CODE, te);
		} catch (IOException ie) {
			CustomLogHandler.printErrorlog(ie);
			throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, ie);
		}
		}
	}
	
	/**
	 * Same request flow as getResponse, but it returns the raw or gunzipped byte stream and writes
	 * the body without escaping quotes.
	 */
	public synchronized static InputStream getResponseInInputStream(String p_url, String p_data, String p_contentType,
			WSParserListener p_wsParserListener) throws CustomException {
		if(!isNetConnected()){
			throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
		}else{
		if(p_data != null)
			getHttpUrlConnection(p_url, p_contentType, true);
		else
			getHttpUrlConnection(p_url, p_contentType, false);
		try {
			if (p_data != null) {
				OutputStreamWriter m_writer = new OutputStreamWriter(m_httpConnection.getOutputStream(), "UTF-8");
				m_writer.write(p_data);
				m_writer.flush();
				m_writer.close();
			}
			// check the response.
			if (m_httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			// Copy all cookies header from response
			m_responseCookieList = m_httpConnection.getHeaderFields().get("Set-Cookie");
			if (m_responseCookieList != null) {
				if (m_cookieList == null) {
					m_cookieList = new HashMap<String, String>();
				}
				m_cookieList.clear();
				for (int i = 0; i < m_responseCookieList.size(); i++) {
					int m_index = m_responseCookieList.get(i).indexOf(";");
					if (m_index < 0)
						m_index = m_responseCookieList.get(i).length();
					String[] m_keyValPair = m_responseCookieList.get(i).substring(0, m_index).split("=", 2);
					m_cookieList.put(m_keyValPair[0], m_keyValPair[1]);
				}
			}
			InputStream m_inputStream = null;
			if (m_httpConnection.getHeaderField("Content-encoding") != null
					&& m_httpConnection.getHeaderField("Content-encoding").trim().toLowerCase().equals("gzip")) {
				m_inputStream = new GZIPInputStream(m_httpConnection.getInputStream());
			} else {
				m_inputStream = m_httpConnection.getInputStream();
			}
			if (p_wsParserListener != null) {
				p_wsParserListener.parseJsonResponse(m_inputStream);
				m_inputStream = null;
			}
			return m_inputStream;
		} catch (SocketTimeoutException te) {
			CustomLogHandler.printErrorlog(te);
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
			// Closes the current response stream, disconnects and clears the field, so a second
			// call or a call before any request does nothing.
			if (m_httpConnection != null) {
				m_httpConnection.getInputStream().close();
				m_httpConnection.disconnect();
				m_httpConnection = null;
			}
		} catch (IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in close() function of httpConnection", e);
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
		// Returns the live static map, so changes made by the caller alter the cookies sent on
		// later requests.
		return m_cookieList;
	}

	/**
	 * Builds the Cookie header value from the stored cookies.
	 */
	private static String generateCookie() {
		// Appends name=value; for each entry, so {SID=abc, lang=en} gives SID=abc;lang=en; in
		// HashMap iteration order.
		StringBuffer m_genCookie = new StringBuffer();
		for (Map.Entry<String, String> m_entry : m_cookieList.entrySet()) {
			m_genCookie.append(m_entry.getKey()).append("=").append(m_entry.getValue()).append(";");
		}
		return m_genCookie.toString();
	}
}
