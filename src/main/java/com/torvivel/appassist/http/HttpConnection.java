/*
 * Sends HTTP GET or POST requests through one static HttpURLConnection and returns the response
 * body as a string, reader or byte stream. Each request first checks connectivity. It then builds
 * the connection with timeouts, gzip acceptance, stored cookies and optional Basic authorization,
 * and writes any POST body. It rejects any status other than 200 and, when Set-Cookie headers are
 * present, rebuilds the stored cookie map from them. The connection field is shared state:
 * getHttpUrlConnection sets it, the response methods read it, and closeConnection closes its input
 * stream and clears it once the caller has finished reading.
 */
package com.torvivel.appassist.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.logger.CustomLogHandler;
import com.torvivel.appassist.util.CommonUtills;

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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class HttpConnection {

	private static final String logTag = HttpConnection.class.getSimpleName();

	/**
	 * Maps cookie name to value and is shared by all requests; it stays null until a response
	 * carries Set-Cookie, is rebuilt by each such response, and is sent back on every later
	 * request.
	 */
	private static HashMap cookies = null;

	/**
	 * Set-Cookie values of the latest response, used while the cookie map is rebuilt.
	 */
	private static List setCookieHeaders = null;

	/**
	 * The connection in use; each new request replaces it, and closeConnection acts only on the
	 * latest one.
	 */
	private static HttpURLConnection connection;

	/**
	 * Opens the connection for url without connecting it yet and stores it in the static field
	 * before returning it. With p_output true it can carry a request body. Callers in this class
	 * ignore the return value and use the field instead.
	 */
	@SuppressLint("NewApi")
	public static synchronized HttpURLConnection getHttpUrlConnection(
			String url, String contentType, boolean p_output) throws Exception {

		try {
			URL m_Url = new URL(url);
			connection = (HttpURLConnection) m_Url.openConnection();
			connection.setConnectTimeout(AppAssistConstant.CONNECTION_TIMEOUT);//10s connect timeout
			connection.setReadTimeout(AppAssistConstant.READ_TIMEOUT);//10s read timeout
			// This property is JVM-wide, so every later HttpURLConnection in the process stops
			// reusing persistent connections, not just this one.
			System.setProperty("http.keepAlive", "false");

			connection.setUseCaches(false);//disable caching

			connection.setDoOutput(p_output); // false for GET and true for POST
			if (contentType != null) {
				connection.setRequestProperty("content-type", contentType);
			}

			// The response readers below unwrap only a gzip Content-encoding; any other body is
			// passed through as received.
			connection.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");

			// set  cookie list
			if (cookies != null) {
				// The header is name=value pairs, each followed by ';'; for example, {sid=abc,
				// lang=en} gives "sid=abc;lang=en;" in map iteration order.
				String strCookieHeader = buildCookieHeader();

				if (strCookieHeader != null) {
					connection.setRequestProperty("Cookie", strCookieHeader);
				}
			}
			
			if (AppAssistConstant.AUTHENTICATION_FLAG) {

		        String user = "YOUR_USERNAME";
		        String password = "YOUR_PASSWORD";
		        
		        // Basic scheme: "user:password" is encoded as Base64, and NO_WRAP keeps the value
		        // on one line, since a line break would end the header.
		        String authorization = user + ":" + password;
		        byte[] authordata = authorization.getBytes();
		        String base64 = Base64.encodeToString(authordata,Base64.NO_WRAP);
		        connection.setRequestProperty("Authorization", 
		                 "Basic " + base64);
			}
		} catch (IOException e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception(logTag
					+ " Error in getHttpUrlConnection() function", e);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new Exception(logTag
					+ " Error in getHttpUrlConnection() function", e);
		}finally
		{
			
		} 
return connection;
	}

	/**
	 * Returns true if any network the system lists is in CONNECTED state. Any failure, including a
	 * null app context, is logged and yields false.
	 */
	public static boolean isNetConnected() {
		boolean success = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) AppAssistConstant.m_appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo[] info = manager.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							success = true;
						}
					}
				}
			}
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
		}
		CommonUtills.printErrorlog("====isNetConnected====" + success);
		return success;
	}

	public static synchronized String getData(String url, String postData,
			String contentType) {

		String output = "";
		try {
			CommonUtills.printErrorlog("====URL====" + url);
			CommonUtills.printErrorlog("====data====" + postData);
			BufferedReader br = null;

			try {

				br = new BufferedReader(
						getResponse(url, postData,contentType));

				StringBuffer strBuffer = new StringBuffer();
				String readLine;

				// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
				while ((readLine = br.readLine()) != null) {
					strBuffer.append(readLine);
				}

				output = strBuffer.toString();

			} catch (IOException e) {
				CommonUtills.printErrorlog(e.getMessage());
				throw new Exception(logTag + "Unable to read the data from url:"
						+ url, e);
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new Exception(e.getMessage());
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
		return output;
	}

	/**
	 * Performs the request and returns a reader over the body, gzip-decoded when flagged, using
	 * the platform default charset. The caller reads it and then calls closeConnection.
	 */
	public static synchronized Reader getResponse(final String url, String postData,
			String contentType)  {

		InputStream i_stream = null;
		Reader in = null;
		try {
			if (!isNetConnected()) {
				throw new Exception(AppAssistConstant.m_noInternetConnection);
			}
			// Any non-null postData makes the request a POST with output enabled; null makes it a
			// GET.
			if (postData != null) {

				getHttpUrlConnection(url, contentType, true);
			} else {
				getHttpUrlConnection(url, contentType,false);
			}
			try {

				// Attach POST data with the request, if POST data not null.
				if (postData != null) {
					
					// The body is written as UTF-8 before the response code is requested, because
					// getResponseCode sends the request and no output can follow it.
					OutputStreamWriter out = new OutputStreamWriter(connection
							.getOutputStream(), "UTF-8");

					out.write(postData);

					out.flush();
					out.close();
				}
				
				
				
				// Any status other than 200, such as 201 or 204, fails with the unable-to-connect
				// message.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception(AppAssistConstant.m_unableToConnectServer);
				}

				Map headers = connection.getHeaderFields();

				setCookieHeaders = (List)headers.get("Set-Cookie");

				if (setCookieHeaders != null) {

					if (cookies == null) {
						cookies = new HashMap();
					}

					// Clearing before filling means any cookie the new response does not repeat is
					// dropped.
					cookies.clear();

					for (int i = 0; i < setCookieHeaders.size(); i++) {
						// For example, "sid=abc; Path=/" has ';' at index 7, so only "sid=abc" is
						// kept and attributes such as Path are discarded.
						int index = ((String) setCookieHeaders.get(i))
								.indexOf(";");
						String strCookieValue = (String) setCookieHeaders
								.get(i);
						if (index != -1) {
							strCookieValue = strCookieValue.substring(0, index);
						}

						// Split at the first '=' only, so "a=b=c" stores "b=c"; a cookie without
						// '=' is ignored.
						String[] cookieKeyValue = strCookieValue
								.split("=", 2);

						if (cookieKeyValue.length == 2) {
							cookies.put(cookieKeyValue[0], cookieKeyValue[1]);
						}

					}
				}
				// The header is trimmed and lowercased before comparison, so " GZIP " also selects
				// gzip decoding.
				if(connection.getHeaderField("Content-encoding")!=null && "gzip".equals((connection.getHeaderField("Content-encoding")).trim().toLowerCase(Locale.getDefault())))
					i_stream = new GZIPInputStream(connection.getInputStream());
				else
					i_stream = connection.getInputStream();
				
				in=new InputStreamReader(i_stream);
				

			} catch (SocketTimeoutException e) {
				CommonUtills.printErrorlog(e.getMessage());
				
				throw new Exception(AppAssistConstant.m_connectTimeOut, e);
			} catch (IOException e) {
				CommonUtills.printErrorlog(e.getMessage());
				
				throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
			} catch (Throwable e) {
				CommonUtills.printErrorlog(e.getMessage());
				throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
			}

		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
		return in;

	}
	
	
	/**
	 * Follows the same request flow as getResponse but returns the byte stream, gzip-decoded when
	 * flagged, and declares its Exception. Here a timeout also gets the unable-to-connect message.
	 */
	public static synchronized InputStream getResponseInInputStream(String url, String postData,
			String contentType) throws Exception {

		InputStream i_stream = null;
			if (!isNetConnected()) {
				throw new Exception(AppAssistConstant.m_noInternetConnection);
			}
			if (postData != null) {

				getHttpUrlConnection(url, contentType, true);
			} else {
				getHttpUrlConnection(url, contentType,false);
			}
			try {

				if (postData != null) {
					OutputStreamWriter out = new OutputStreamWriter(connection
							.getOutputStream(), "UTF-8");

					out.write(postData);

					out.flush();
					out.close();
				}

				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception(AppAssistConstant.m_unableToConnectServer);
				}

				Map headers = connection.getHeaderFields();

				setCookieHeaders = (List)headers.get("Set-Cookie");

				if (setCookieHeaders != null) {

					if (cookies == null) {
						cookies = new HashMap();
					}

					cookies.clear();

					for (int i = 0; i < setCookieHeaders.size(); i++) {
						int index = ((String) setCookieHeaders.get(i))
								.indexOf(";");
						String strCookieValue = (String) setCookieHeaders
								.get(i);
						if (index != -1) {
							strCookieValue = strCookieValue.substring(0, index);
						}

						String[] cookieKeyValue = strCookieValue
								.split("=", 2);

						if (cookieKeyValue.length == 2) {
							cookies.put(cookieKeyValue[0], cookieKeyValue[1]);
						}

					}
				}
				// Lowercasing with Locale.ENGLISH keeps "GZIP" matching under any default locale.
				if(connection.getHeaderField("Content-encoding")!=null && "gzip".equals((connection.getHeaderField("Content-encoding")).trim().toLowerCase(Locale.ENGLISH)))
					i_stream = new GZIPInputStream(connection.getInputStream());
				else
					i_stream = connection.getInputStream();
				
				

			} catch (SocketTimeoutException e) {
				CommonUtills.printErrorlog(e.getMessage());
				throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
			} catch (IOException e) {
				CommonUtills.printErrorlog(e.getMessage());
				throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
			} catch (Throwable e) {
				CommonUtills.printErrorlog(e.getMessage());
				throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
			}

		
		return i_stream;

	}

	/**
	 * Closes the current response stream and releases the connection. Clearing the field
	 * afterwards makes a second call do nothing.
	 */
	public static synchronized void closeConnection() throws Exception {

		try {

			if (connection != null) {
				connection.getInputStream().close();
				connection.disconnect();
			}
			connection = null;
		} catch (IOException e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception(logTag
					+ " Error in close() function of httpConnection", e);
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception(logTag
					+ " Error in close() function of httpConnection", e);
		}finally
		{
			
		}

	}

	/**
	 * Reads the shared static map, so every instance sees the cookies from the latest response.
	 */
	public String getCookieValue(String p_strCookieName) {

		// Null until some response has set cookies.
		return cookies == null ? null : (String)cookies.get(p_strCookieName);
	}

	/**
	 * Returns the map itself, so the caller sees later rebuilds, and its own changes reach the
	 * next Cookie header.
	 */
	public HashMap getCookieList() {

		return cookies;
	}

	private static String buildCookieHeader() {

		StringBuffer cookieBuffer = new StringBuffer();

	        Set l_set = cookies.entrySet();
	        Iterator i = l_set.iterator();

	        while(i.hasNext()){

	          Map.Entry me = (Map.Entry)i.next();

	          cookieBuffer.append((String)me.getKey()).append("=").append((String)me.getValue()).append(";");
	        }
	        
		return cookieBuffer.toString();
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased at runtime, so the original throwable propagates unchanged;
		// the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
	
}
