/*
 * Sends one multipart/form-data POST made of a text part named "webdata" holding the post data, an
 * optional binary part streamed from a file, and a closing boundary, then returns the response
 * body when the status is 200. Lack of connectivity, timeouts, I/O errors, file read errors and
 * non-200 statuses are each logged where caught and rethrown as CustomException. The single static
 * method keeps no state between calls beyond the constants.
 */
package com.torvivel.prewatch.ws;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.http.HttpConstants;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/*
 * This util class helps to post file & data from HTTP
 */
public class FileUploader {
	/**
	 * Delimits the parts of the body: each part opens with "--" plus this value, and the body ends
	 * with "--" plus this value plus "--". If it occurred inside the post data or file bytes, the
	 * server would split the body there.
	 */
	public static final String BOUNDARY = "V2ymHFg03ehbqgZCaKO6jy";
	private static final String TAG = FileUploader.class
			.getSimpleName();
	/**
	 * Sets only how many bytes each read and write handles while copying the file; the bytes sent
	 * are the same for any size.
	 */
	private static final int BUFFER_SIZE = 1024;

	/**
	 * Post file & data
	 * 
	 * @param p_wsUrl
	 *            the url for posting file and data
	 * @param p_wsPostData
	 *            the postData
	 * @param p_fileKey
	 *            the form field name of the file
	 * @param p_filePath
	 *            the path of the file
	 * @return the server response
	 * @throws CustomException
	 */
	public static String submitData(final String p_wsUrl,
			final String p_wsPostData, final String p_fileKey,
			final String p_filePath) throws CustomException {
		// Check for Internet connectivity
		if (!HttpConnection.isNetConnected()) {
			// Checked before any URL is opened, so no connection is attempted while offline.
			throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,
					ExceptionConstants.CUSTOM_ERROR_CODE);
		}
		try {
			final URL m_url = new URL(p_wsUrl);
			final HttpURLConnection m_httpconnection = (HttpURLConnection) m_url
					.openConnection();
			m_httpconnection
					.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);
			m_httpconnection.setDoInput(true);
			// setDoOutput(true) must be set before getOutputStream can be used to write the
			// request body.
			m_httpconnection.setDoOutput(true);
			m_httpconnection.setRequestMethod("POST");
			m_httpconnection.setRequestProperty("Connection", "Keep-Alive");
			// The boundary named in this header has to match the one written into the body below,
			// or the server cannot find the parts.
			m_httpconnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);

			final String postContent = p_wsPostData;
			final String m_attachment_type = "application/octet-stream";
			final OutputStream m_outputStream = m_httpconnection
					.getOutputStream();

			final StringBuffer m_buffer = new StringBuffer();
			m_buffer.append("--").append(BOUNDARY).append("\r\n");
			m_buffer.append(
					"Content-Disposition: form-data; name=\"webdata\"")
					.append("\r\n\r\n");
			// getBytes() with no argument encodes the headers and post data in the platform
			// default charset.
			m_outputStream.write(m_buffer.toString().getBytes());
			// String concatenation turns a null p_wsPostData into the text "null".
			m_outputStream.write((postContent + "\r\n").getBytes());

			// With no file path, the body holds only the webdata part followed by the closing
			// boundary.
			if (p_filePath != null) {
				// The filename sent is only the last path element, so "/sdcard/a/b.jpg" gives
				// filename "b.jpg"; the empty line ends the part headers.
				m_outputStream.write(new StringBuilder("--").append(BOUNDARY)
						.append("\r\n")
						.append("Content-Disposition: form-data; name=")
						.append(p_fileKey).append("; filename=").append("\"")
						.append(new File(p_filePath).getName()).append("\"")
						.append("\r\n").append("Content-Type: ")
						.append(m_attachment_type).append("\r\n")
						.append("\r\n").toString().getBytes());

				final byte[] m_mediaBuffer = new byte[BUFFER_SIZE];
				BufferedInputStream m_in = null;
				try {
					m_in = new BufferedInputStream(new FileInputStream(
							p_filePath));

					int m_read;
					// read returns -1 at end of file, which ends the copy; each pass writes only
					// the m_read bytes actually filled.
					while ((m_read = m_in.read(m_mediaBuffer, 0, BUFFER_SIZE)) > 0) {
						m_outputStream.write(m_mediaBuffer, 0, m_read);
					}
				} catch (final Exception p_e) {
					// A failed read fails the upload, so no request goes out with a partial file.
					CustomLogHandler.printErrorlog(p_e);
					throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER,
							ExceptionConstants.CUSTOM_ERROR_CODE, p_e);
				} finally {
					try {
						if (m_in != null) {
							m_in.close();
						}
					} catch (final IOException p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
				}
				// CRLF ends the file bytes before the closing boundary line.
				m_outputStream.write("\r\n".getBytes());
			}
			// The trailing "--" after the boundary tells the server no more parts follow.
			m_outputStream.write(("--" + BOUNDARY + "--\r\n").getBytes());

			m_outputStream.flush();
			// Closing the stream completes the request body, which getResponseCode below needs
			// before it can read a status.
			m_outputStream.close();

			CustomLogHandler.printDebuglog(TAG, "======Response Code====="
					+ m_httpconnection.getResponseCode());
			// Any status other than 200, including other 2xx codes, is treated as failure and the
			// body is not read.
			if (m_httpconnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new CustomException(
						AppConstant.UNABLE_TO_CONNECT_SERVER,
						ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			String m_serverResponse;
			try {
				final StringBuffer m_buff = new StringBuffer();
				final BufferedReader m_in = new BufferedReader(
						new InputStreamReader(
								m_httpconnection.getInputStream()));
				// readLine drops line terminators, so a body "a\nb" is returned as "ab".
				while (true) {
					final String m_str = m_in.readLine();
					if (m_str == null) {
						break;
					}
					m_buff.append(m_str);
				}
				m_serverResponse = m_buff.toString();
				CustomLogHandler.printDebuglog(TAG, "============Response "
						+ m_serverResponse);
			} catch (final IOException p_te) {
				CustomLogHandler.printErrorlog(p_te);
				throw new CustomException(
						AppConstant.UNABLE_TO_CONNECT_SERVER,
						ExceptionConstants.CUSTOM_ERROR_CODE, p_te);
			} finally {
				try {
					m_httpconnection.disconnect();
				} catch (final Throwable e) {
					CustomLogHandler.printErrorlog(e);
				}
			}
			return m_serverResponse;
		} catch (final SocketTimeoutException te) {
			CustomLogHandler.printErrorlog(te);
			throw new CustomException(AppConstant.CONNECT_TIME_OUT,
					ExceptionConstants.CUSTOM_ERROR_CODE, te);
		} catch (final IOException ie) {
			CustomLogHandler.printErrorlog(ie);
			throw new CustomException(
					AppConstant.UNABLE_TO_CONNECT_SERVER,
					ExceptionConstants.CUSTOM_ERROR_CODE, ie);
		}
	}
}
