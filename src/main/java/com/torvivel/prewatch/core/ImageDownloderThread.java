package com.torvivel.prewatch.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.vo.VideoPreviewVo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Class ImageDownloderThread.
 */
public class ImageDownloderThread extends Thread {

	/** The m_request. */
	private ImageRequester m_request = null;
	/** The images url list. */
	private String[] m_imageUrls = null;
	/** The m_video id. */
	private String m_videoId;
	/** The m_frame width. */
	int m_frameWidth;
	/** The m_frame height. */
	int m_frameHeight;
	/** The m_ratio. */
	int m_ratio;
	/** The m_ratio index. */
	private int m_ratioIndex;

	/**
	 * Instantiates a new image downloader thread.
	 * 
	 * @param p_request
	 *            the p_request
	 * @param p_imagesUrls
	 *            the p_images urls
	 * @param p_context
	 *            the p_context
	 * @param p_videoId
	 *            the p_video id
	 * @param p_videoPreviewVo
	 *            the p_video preview vo
	 */
	public ImageDownloderThread(final ImageRequester p_request,
			final String[] p_imagesUrls, final Context p_context,
			final String p_videoId, final VideoPreviewVo p_videoPreviewVo) {
		m_request = p_request;
		m_imageUrls = p_imagesUrls;
		m_videoId = p_videoId;
		m_frameWidth = p_videoPreviewVo.getFrameWidth();
		m_frameHeight = p_videoPreviewVo.getFrameHeight();
		m_ratio = p_videoPreviewVo.getRatio();
		// Starting the counter equal to the ratio makes the very first frame of the first sheet
		// pass the selection test in splitImage.
		m_ratioIndex = m_ratio;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		try {
			InputStream m_inputStream = null;
			URL m_urlConnection = null;
			HttpURLConnection m_httpConnection = null;
			int i = 0;
			String m_imagePath = null;
			// Counts the sheets to download. Sheet i is saved as "i.jpg" under the video's folder.
			int m_thumbSheetLength = m_imageUrls.length;
			for (i = 0; i < m_thumbSheetLength; i++) {
				// download the file

				try {
					m_urlConnection = new URL(m_imageUrls[i]);
					m_httpConnection = (HttpURLConnection) m_urlConnection
							.openConnection();
					m_inputStream = m_httpConnection.getInputStream();
					writeImageToMemory(m_inputStream, i);
				} catch (FileNotFoundException p_e) {
					// A sheet that returns not-found is left out; the split pass below skips its
					// missing file. The download loop still runs over every URL.
					CustomLogHandler.printErrorlog(p_e);
				}

			}
			// This pass rebuilds each path from the index alone, and splits the sheets that are
			// on disk.
			for (i = 0; i < m_thumbSheetLength; i++) {
				m_imagePath = new StringBuilder()
						.append(PreWatchConstant.APP_DIR_PATH)
						.append(m_videoId).append(File.separator).append(i)
						.append(".jpg").toString();
				if (new File(m_imagePath).exists()) {
					splitImage(m_imagePath, i);
				}

			}
			// The callback fires with "Downloaded" when both passes finish, and with null when
			// any throwable stops them.
			m_request.onResponse("Downloaded");
		}

		catch (Throwable p_e) {
			p_e.printStackTrace();
			m_request.onResponse(null);
		}
	}

	/**
	 * Split image.
	 * 
	 * @param p_filePath
	 *            the p_file path
	 * @param p_i
	 *            the p_i
	 * @throws Exception
	 *             the exception
	 */
	private void splitImage(final String p_filePath, final int p_i)
			throws Exception {
		Bitmap m_frameImage = null;
		Bitmap m_thumbnailImage = BitmapFactory.decodeFile(p_filePath);
		m_thumbnailImage = Bitmap.createScaledBitmap(m_thumbnailImage,
				m_thumbnailImage.getWidth(), m_thumbnailImage.getHeight(), true);
		// Integer division drops partial frames at the edges. For example, a 650x370 sheet with
		// 160x90 frames gives 4 rows by 4 columns, which is 16 frames.
		int m_rows = m_thumbnailImage.getHeight() / m_frameHeight;
		int m_cols = m_thumbnailImage.getWidth() / m_frameWidth;
		int m_chunkHeight = m_frameHeight;
		int m_chunkWidth = m_frameWidth;
		int m_yCoord = 0;
		int x = 0, y = 0;
		int m_xCoord = 0;
		File m_frameFile = null;
		for (x = 0; x < m_rows; x++) {
			m_xCoord = 0;
			for (y = 0; y < m_cols; y++) {
				// Only every m_ratio-th frame is saved; with a ratio of 3, frames 0, 3, 6 and so
				// on are kept. The counter is a field, so it carries on across rows and across
				// sheets instead of resetting for each sheet.
				if (m_ratioIndex == m_ratio) {
					m_ratioIndex = 0;
					m_frameImage = Bitmap.createBitmap(m_thumbnailImage,
							m_xCoord, m_yCoord, m_chunkWidth, m_chunkHeight);

					try {
						// Frames are named "A<sheet>-<row>-<col>.jpg" in the video's folder.
						m_frameFile = new File(new StringBuilder()
								.append(PreWatchConstant.APP_DIR_PATH)
								.append(m_videoId).append(File.separator)
								.append("A").append(p_i).append("-").append(x)
								.append("-").append(y).append(".jpg")
								.toString());
						// A frame already on disk is kept as it is, so a repeat run does no new
						// encoding.
						if (!m_frameFile.exists()) {
							FileOutputStream m_frameStream = new FileOutputStream(m_frameFile);
							try {
								m_frameImage.compress(Bitmap.CompressFormat.JPEG,
										100, m_frameStream);
							} finally {
								m_frameStream.close();
							}
						}

					} catch (Exception p_e) {
						p_e.printStackTrace();
					}
				}
				m_ratioIndex++;

				m_xCoord = m_xCoord + m_chunkWidth;
			}
			m_yCoord = m_yCoord + m_chunkHeight;
		}
	}

	/**
	 * Write image to memory.
	 * 
	 * @param p_inputStream
	 *            the p_input stream
	 * @param p_index
	 *            the p_index
	 */
	public void writeImageToMemory(final InputStream p_inputStream,
			final int p_index) {

		File m_file = null;
		FileOutputStream m_outPutStream = null;
		byte[] m_bytes = null;
		int m_len = 0;

		try {
			File m_dir = new File(new StringBuilder()
					.append(PreWatchConstant.APP_DIR_PATH).append(m_videoId)
					.toString());
			// mkdir creates only the last folder level, so the app directory itself must already
			// exist.
			if (!m_dir.exists()) { // create the directory if it is missing
				m_dir.mkdir();
			}
			m_file = new File(m_dir + File.separator + p_index + ".jpg");
			// An existing sheet is never downloaded again. Returning here still closes the input
			// stream in the finally block.
			if (m_file.exists()) {// if the file exists then dont rewrite it
				return;
			}
			m_outPutStream = new FileOutputStream(m_file);
			m_bytes = new byte[1024];

			// Copies the stream in 1 KB chunks until read returns -1.
			while ((m_len = p_inputStream.read(m_bytes)) > 0) {
				m_outPutStream.write(m_bytes, 0, m_len);// writing into the
														// file
			}

		} catch (Throwable p_e) {
			p_e.printStackTrace();
			// A sheet cut short is not kept, so that no later run takes it as downloaded.
			if (m_outPutStream != null) {
				m_file.delete();
			}
		} finally {
			if (m_outPutStream != null) {
				try {
					m_outPutStream.flush();
					m_outPutStream.close();
				} catch (Throwable p_e) {
					p_e.printStackTrace();
				}
			}
			if (p_inputStream != null) {
				try {
					p_inputStream.close();
				} catch (Throwable p_e) {
					p_e.printStackTrace();
				}
			}
		}
	}
}
