/*
 * Downloads the resource at a URL into a file in a given directory on a background AsyncTask, with
 * a progress dialog shown before the transfer and dismissed after it. downloadfile builds a
 * DownloadTask and executes it. onPreExecute runs on the UI thread, doInBackground streams the
 * HTTP response to disk, and onPostExecute closes the dialog. Errors at each stage are logged and
 * swallowed, so the caller gets neither a result nor a failure signal.
 */
package com.torvivel.framework.io;

import android.content.Context;
import android.os.AsyncTask;

import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.view.ActivityHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/*****************************************************************************
* Downloads a file from a URL into a destination directory
******************************************************************************/
public class FileDownloader {

	/**
	 * Context the progress dialog is shown in; the inner task reads it because DownloadTask is a
	 * non-static inner class.
	 */
	private Context m_context;

	public FileDownloader(Context p_context) {
		super();
		m_context = p_context;
	}

	/** This method will execute request in AsyncTask */
	public void downloadfile(String p_url, String p_destinationPath, boolean p_isProgress, String p_progressStr) {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once; doInBackground ignores the string argument.
		DownloadTask m_downloadTask = new DownloadTask(p_url, p_destinationPath, p_isProgress, p_progressStr);
		m_downloadTask.execute("");
	}

	class DownloadTask extends AsyncTask<Object, Object, Object> {

		boolean m_isProgress;
		String m_progressStr;
		String m_url;
		String m_destinationPath;

		public DownloadTask(String p_url, String p_destinationPath, boolean p_isProgress, String p_progressStr) {
			super();
			m_url = p_url;
			m_destinationPath = p_destinationPath;
			m_isProgress = p_isProgress;
			m_progressStr = p_progressStr;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Show progress dialog
				ActivityHelper.showProgressDialog(m_context, m_progressStr, true);
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				int downloadedSize = 0;
				// extract file name from URL
				String fileName = m_url.substring(m_url.lastIndexOf('/') + 1);
				File m_file = new File(m_destinationPath + File.separator + fileName);
				InputStream m_inputStream = HttpConnection.getResponseInInputStream(m_url, null, null, null);
				FileOutputStream m_fos = new FileOutputStream(m_file);
				int m_bufferLength = 0;
				byte[] m_buffer = new byte[1024];
				// Copies in chunks of up to 1024 bytes and stops when read returns -1 at the end
				// of the stream.
				while ((m_bufferLength = m_inputStream.read(m_buffer)) > 0) {
					m_fos.write(m_buffer, 0, m_bufferLength);
					downloadedSize += m_bufferLength;
				}
				m_fos.close();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread after doInBackground returns, even when the download failed,
			// because doInBackground catches its own errors.
			super.onPostExecute(result);
			try {
				// Dismiss progress dialog
				ActivityHelper.dismissProgressDialog();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
			}
		}
	}

}
