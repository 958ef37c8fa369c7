/*
 * Sends one local file to a URL as a multipart/form-data POST on its own thread, then writes the
 * server's reply line by line to the debug log. send starts the thread and run does the work: it
 * checks connectivity, writes the part header, the file bytes and the closing boundary, then reads
 * the response. Any failure, including no connection, is caught in run and passed to
 * customException. customException shows a generic toast and logs the error on the UI thread of
 * the Activity given as context.
 */
package com.torvivel.framework.io;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploading a File to external server as multipart form data. Runs in background without showing any progress to user
 */
public class FileUpload extends Thread {
	// //////////////////////////////////////////
	// Local Constants
	// //////////////////////////////////////////

	private static final String TAG = FileUpload.class.getSimpleName();

	// //////////////////////////////////////////
	// Member Variables
	// //////////////////////////////////////////

	private Context m_context;
	/**
	 * Path of the file to read; the same string is sent as the filename in the part header.
	 */
	private String m_filePath;
	private String m_url;

	// //////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////

	public FileUpload(Context p_context, String p_url, String p_filePath) {
		super();
		m_context = p_context;
		m_url = p_url;
		m_filePath = p_filePath;
	}

	// //////////////////////////////////////////
	// Operations
	// //////////////////////////////////////////

	public void send() {
		// Thread.start can be called only once per instance, so each upload needs a new
		// FileUpload.
		start();
	}

	@Override
	public void run() {
		super.run();
		try {
			if (HttpConnection.isNetConnected()) {
				String lineEnd = "\r\n";
				String twoHyphens = "--";
				// Frames the single part: the part opens with --boundary and the body ends with
				// --boundary--, and every line ends in CRLF.
				String boundary = "*****";
				FileInputStream fileInputStream = new FileInputStream(new File(m_filePath));
				URL m_URL;
				HttpURLConnection m_httpURLConnection;
				m_URL = new URL(m_url);
				m_httpURLConnection = (HttpURLConnection) m_URL.openConnection();

				m_httpURLConnection.setDoInput(true);
				m_httpURLConnection.setDoOutput(true);
				m_httpURLConnection.setUseCaches(false);

				m_httpURLConnection.setRequestMethod("POST");
				m_httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

				m_httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

				DataOutputStream m_dos = new DataOutputStream(m_httpURLConnection.getOutputStream());

				m_dos.writeBytes(twoHyphens + boundary + lineEnd);
				// The form field is named uploadedfile, and the filename is the local path exactly
				// as given; the blank line written next separates the headers from the file bytes.
				m_dos.writeBytes("Content-Disposition: form-data; name=uploadedfile;filename=\"" + m_filePath + "\"" + lineEnd);
				m_dos.writeBytes(lineEnd);
				CustomLogHandler.printDebuglog(TAG, "Headers are written");
				// create a buffer for the currently available bytes
				int bytesAvailable = fileInputStream.available();
				int maxBufferSize = 1000;
				byte[] buffer = new byte[bytesAvailable];
				// read file and write it into form...
				int bytesRead = fileInputStream.read(buffer, 0, bytesAvailable);
				// The first read takes everything available() reports at once, so a 5000-byte file
				// is read in one 5000-byte pass; later passes ask for at most 1000 bytes, and a
				// read that returns 0 or -1 ends the loop.
				while (bytesRead > 0) {
					m_dos.write(buffer, 0, bytesAvailable);
					bytesAvailable = Math.min(fileInputStream.available(), maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bytesAvailable);
				}
				// send multipart form data necesssary after file data...
				m_dos.writeBytes(lineEnd);
				// The closing delimiter --*****-- marks the end of the multipart body.
				m_dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
				// close streams
				fileInputStream.close();
				// Flushing and closing the request stream before getInputStream sends the whole
				// body before the response is read.
				m_dos.flush();
				m_dos.close();
				CustomLogHandler.printDebuglog(TAG, "File is written");
				// ------------------ read the SERVER RESPONSE
				BufferedReader m_bufferReader = new BufferedReader(new InputStreamReader(m_httpURLConnection.getInputStream()));
				String m_line = "";
				// Each response line is only logged; nothing is returned to the caller.
				while ((m_line = m_bufferReader.readLine()) != null) {
					CustomLogHandler.printDebuglog(TAG, "Message: " + m_line);
				}
				m_bufferReader.close();
			} else {
				// Thrown only to reach the catch below, which replaces it with the generic upload
				// error, so the toast does not show this message.
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
		} catch (Throwable e) {
			// Every failure in run, whether I/O, HTTP or the no-connection case, ends here as the
			// same generic exception.
			customException(new CustomException("Error in file uploading...", ExceptionConstants.CUSTOM_ERROR_CODE));
		}
	}

	/**
	 * Exception handler
	 * 
	 * @param p_ex
	 *            : Exception to handle
	 */
	public void customException(final CustomException p_ex) {
		((Activity) m_context).runOnUiThread(new Runnable() {
			// Runs on the UI thread of the Activity that m_context must be, so the Toast is built
			// there and not on the upload thread.
			@Override
			public void run() {
				// Exceptions built in run carry CUSTOM_ERROR_CODE and so get a toast; other codes
				// are only logged.
				if (p_ex.getErrorCode() == ExceptionConstants.CUSTOM_ERROR_CODE) {
					Toast.makeText(m_context, "" + p_ex.getErrorMessage(), Toast.LENGTH_SHORT).show();
				}
				CustomLogHandler.printErrorlog(p_ex);
			}
		});
	}
}
