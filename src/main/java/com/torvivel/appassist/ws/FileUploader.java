/*
 * Sends one multipart/form-data POST made of a text part named webdata, an optional logcat file
 * part and an optional image file part, then returns the response body when the server answers
 * HTTP 200. Upload progress is written through the DatabaseHelper shared in SingleToneObject, per
 * image chunk when ORMFlag is 1 or once after a successful response when ORMFlag is 2. Every
 * failure reaches the caller as an Exception whose message is one of the AppAssistConstant texts.
 */
package com.torvivel.appassist.ws;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.http.HttpConnection;
import com.torvivel.appassist.logger.CustomLogHandler;
import com.torvivel.appassist.util.CommonUtills;
import com.torvivel.appassist.vo.SingleToneObject;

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

/** Application to upload the file to server */
public class FileUploader {

	/** The boundary, which is embedded as the content-type */
	public static final String BOUNDARY = "V2ymHFg03ehbqgZCaKO6jy";

	/** Stream of the file currently being uploaded */
	private static BufferedInputStream fileStream = null;

	/**
	 * Method to upload file to server
	 * 
	 * @param urlStr
	 * @param data
	 * @param imageFieldName
	 * @param imagePath
	 */
	public static String submitData(String urlStr, String data, String imageFieldName, String imagePath) throws Exception {
		// Image-only upload: no logcat part, ORMFlag 1 so image progress is stored, and the frame
		// counts go unused because the ORMFlag 2 branch is never taken.
		return submitData(urlStr, data, imageFieldName, imagePath, null, null, 0, 1, 0, null);
	}

	/**
	 * Method to upload file to server
	 * 
	 * @param urlStr
	 * @param data
	 * @param imageFieldName
	 * @param imagePath
	 */
	@SuppressLint("NewApi")
	public static String submitData(String urlStr, String data, String imageFieldName, String imagePath, String logcatFieldName,
			String logcatPath, int totalFrameCount, int ORMFlag, int frameCount, String logCatKey) throws Exception {

		StringBuffer buffer = null;
		BufferedReader in = null;
		HttpURLConnection conn = null;
		String responseString = null;
		URL url = null;
		OutputStream outStream = null;
		// Fails before any connection is opened when there is no network.
		if (!HttpConnection.isNetConnected()) {
			throw new Exception(AppAssistConstant.m_noInternetConnection);
		}
		try {
			CommonUtills.printErrorlog("====URL====" + urlStr);
			CommonUtills.printErrorlog("====data====" + data);
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(AppAssistConstant.CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Every part below begins with two dashes plus this same boundary, and the body ends
			// with it followed by two more dashes, so the value here and in the body must match.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			
			
			if (AppAssistConstant.AUTHENTICATION_FLAG) {
				// NO_WRAP keeps the Base64 output on one line, as a header value needs.
				conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode("USERNAME:PASSWORD".getBytes()
						, Base64.NO_WRAP)));
			}

			// All headers must be set before this call; once the output stream is open the request
			// is connected and further setRequestProperty calls throw.
			outStream = conn.getOutputStream();

			StringBuffer dataBuf = new StringBuffer();
			dataBuf.append("--" + BOUNDARY + "\r\n");
			// The blank line ends the part headers; the data follows raw, with a CRLF before the
			// next boundary.
			dataBuf.append("Content-Disposition: form-data; name=\"webdata\"" + "\r\n\r\n");

			outStream.write(dataBuf.toString().getBytes());
			outStream.write((data + "\r\n").getBytes());

			if (logcatPath != null) {

				StringBuffer logcatParams = new StringBuffer();
				logcatParams.append("--" + BOUNDARY + "\r\n");
				logcatParams.append("Content-Disposition: form-data; " + "name=" + logcatFieldName + ";" + " filename=\"" + new File(logcatPath).getName() + "\"" + "\r\n");
				logcatParams.append("Content-Type: image/png" + "\r\n\r\n");

				outStream.write(logcatParams.toString().getBytes());
				long logImageTotalSize = new File(logcatPath).length();
				long logImageTotalReadSize = 0;

				int bufferSize = 1024;
				byte[] readBuffer = new byte[bufferSize];

				try {
					fileStream = new BufferedInputStream(new FileInputStream(logcatPath));

					int readCount;
					// Copies in 1024-byte chunks and writes only readCount bytes, so the last
					// short chunk is not padded.
					while ((readCount = fileStream.read(readBuffer, 0, bufferSize)) > 0) {
						outStream.write(readBuffer, 0, readCount);
						logImageTotalReadSize = logImageTotalReadSize + bufferSize;
						if (logImageTotalReadSize > logImageTotalSize) {
							logImageTotalReadSize = logImageTotalSize;
						}
					}
				} catch (Throwable t) {
					CommonUtills.printErrorlog(t.getMessage());
					throw new Exception(t.getMessage(), t);
				} finally {
					try {
						fileStream.close();
					} catch (IOException e) {
						CommonUtills.printErrorlog(e.getMessage());
						throw new Exception(e.getMessage(), e);
					} catch (Throwable t) {
						CustomLogHandler.printErrorlog(t);
						throw new Exception(t.getMessage(), t);
					}
				}

				outStream.write("\r\n".getBytes());
			}

			if (imagePath != null) {
				outStream.write(("--" + BOUNDARY + "\r\n" + "Content-Disposition: form-data; " + "name=" + imageFieldName + ";" + " filename=\"" + new File(imagePath).getName() + "\"" + "\r\n"
						+ "Content-Type: image/png" + "\r\n" + "\r\n").getBytes());

				int bufferSize = 1024;
				byte[] readBuffer = new byte[bufferSize];
				long imageTotalSize = new File(imagePath).length();
				long imageTotalReadSize = 0;
				try {
					fileStream = new BufferedInputStream(new FileInputStream(imagePath));

					int readCount;
					while ((readCount = fileStream.read(readBuffer, 0, bufferSize)) > 0) {
						outStream.write(readBuffer, 0, readCount);

						// The count grows by a full 1024 each pass and is clamped on the last one.
						// For a 2500-byte image it goes 1024, 2048, 2500, giving percentages 40,
						// 81 and 100; only 40 and 100 are multiples of 20, so two updates are
						// stored.
						imageTotalReadSize = imageTotalReadSize + bufferSize;
						if (imageTotalReadSize > imageTotalSize) {
							imageTotalReadSize = imageTotalSize;
						}

						// An empty file makes the first read return -1, so this division by the
						// size is never reached.
						String progress = String.valueOf((imageTotalReadSize * 100) / imageTotalSize);

						// store upload progress in steps of 20 percent
						if (ORMFlag == 1 && ((imageTotalReadSize * 100) / imageTotalSize) % 20 == 0) {
							// The image path is passed along as the key for the stored progress.
							SingleToneObject.m_dataBaseHandler.uplateFeedbackData(progress, imagePath);
						}
					}
				} catch (Throwable t) {
					CommonUtills.printErrorlog(t.getMessage());
					throw new Exception(t.getMessage(), t);
				} finally {
					try {
						fileStream.close();
					} catch (IOException e) {
						CommonUtills.printErrorlog(e.getMessage());
						throw new Exception(e.getMessage(), e);
					} catch (Throwable t) {
						CommonUtills.printErrorlog(t.getMessage());
						throw new Exception(t.getMessage(), t);
					}
				}
				outStream.write("\r\n".getBytes());
			}
			outStream.write(("--" + BOUNDARY + "--\r\n").getBytes());

			outStream.flush();
			outStream.close();

			CommonUtills.printErrorlog("======Response Code=====" + conn.getResponseCode());

			// Only 200 counts as success; any other status throws the unable-to-connect message.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try {
					buffer = new StringBuffer();
					in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

					String line = null;

					// readLine drops line breaks, so a multi-line body is returned joined with
					// nothing between lines.
					while ((line = in.readLine()) != null) {
						buffer.append(line);
					}
					responseString = buffer.toString();

					CommonUtills.printErrorlog("============Response " + responseString);
					if (ORMFlag == 2) {
						// Frame progress, e.g. frame 3 of 8 gives 300/8 = 37. A zero
						// totalFrameCount raises ArithmeticException, which reaches the caller as
						// the unable-to-connect message.
						SingleToneObject.m_dataBaseHandler.uplateFeedbackData(String.valueOf((frameCount * 100) / totalFrameCount), logCatKey);
					}
				} catch (IOException e) {
					CommonUtills.printErrorlog(e.getMessage());
					throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
				} catch (Throwable t) {
					CommonUtills.printErrorlog(t.getMessage());
					throw new Exception(AppAssistConstant.m_unableToConnectServer, t);
				} finally {
					try {
						conn.disconnect();
					} catch (Throwable t) {
						CommonUtills.printErrorlog(t.getMessage());
					}
				}
			} else {
				throw new Exception(AppAssistConstant.m_unableToConnectServer);
			}

		} catch (SocketTimeoutException e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception(AppAssistConstant.m_connectTimeOut, e);
		} catch (IOException e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception(AppAssistConstant.m_unableToConnectServer, e);
		} catch (Throwable t) {
			CommonUtills.printErrorlog(t.getMessage());
			throw new Exception(AppAssistConstant.m_unableToConnectServer, t);
		}
		// Reached only after a 200 response, so this is the body text, possibly empty.
		return responseString;
	}

}
