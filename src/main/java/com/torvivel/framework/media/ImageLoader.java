package com.torvivel.framework.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class will provide the required flexibility to load images in any
 * imageview by just provide the filepath to it. This provides the functionality
 * of loading image in a different thread and caching the images for faster
 * execution.
 */
public class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();
	
	/**
	 * Keyed weakly by view so a view that is garbage collected drops out; the value is the last
	 * url requested for that view, which later checks compare against.
	 */
	private Map<ImageView, String> m_imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService m_executorService;
	/**
	 * Created on the thread that builds this loader, so posted displays run there; construct it on
	 * the UI thread.
	 */
	private Handler m_handler = new Handler();// handler to display images in UI
												// thread
	private FileCache m_fileCache;
	private ImageCacher m_memoryCache = new ImageCacher();

	public ImageLoader(Context p_context) {
		m_fileCache = new FileCache(p_context);
		// At most five downloads run at once; further requests wait in the executor's queue.
		m_executorService = Executors.newFixedThreadPool(5);
	}

	/*
	 * Sets the visibility of image view when the image is downloading and after
	 * downloading completes
	 */
	private void setImageViewVisibility(ImageView p_imageView,
			ProgressBar p_prgBar, boolean p_isVisible) {
		try {
			if (p_isVisible) {
				if (p_prgBar != null)
					p_prgBar.setVisibility(View.INVISIBLE);
				if (p_imageView != null)
					p_imageView.setVisibility(View.VISIBLE);
			} else {
				if (p_prgBar != null)
					p_prgBar.setVisibility(View.VISIBLE);
				if (p_imageView != null)
					p_imageView.setVisibility(View.INVISIBLE);
			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	public void DisplayImage(String p_url, ImageView p_imageView,
			ProgressBar p_prgBar, Drawable p_imagePlaceholder) {
		DisplayImage(p_url, p_imageView, p_prgBar, p_imagePlaceholder, false);
	}

	public void DisplayImage(String p_url, ImageView p_imageView,
			ProgressBar p_prgBar, Drawable p_imagePlaceholder,
			boolean p_isRoundedShapeImage) {
		// Recorded before any work so a reused view (e.g. a list row) makes older pending loads
		// for it stale.
		m_imageViews.put(p_imageView, p_url);
		// A rounded image is cached apart from the square one of the same url.
		Bitmap bitmap = m_memoryCache.getBitmap(p_isRoundedShapeImage ? "round:" + p_url : p_url);

		if (bitmap != null) {
			setImageViewVisibility(p_imageView, p_prgBar, true);
			p_imageView.setImageBitmap(bitmap);
		} else {
			// Shows the progress bar and hides the view until the background load finishes.
			setImageViewVisibility(p_imageView, p_prgBar, false);
			queueImage(p_url, p_imageView, p_prgBar, p_imagePlaceholder,
					p_isRoundedShapeImage);
		}
	}

	private void queueImage(String p_url, ImageView p_imageView,
			ProgressBar p_prgBar, Drawable p_imagePlaceholder,
			boolean p_isRoundedShapeImage) {

		PhotoToLoad m_photoToLoad = new PhotoToLoad(p_url, p_imageView,
				p_prgBar, p_imagePlaceholder);
		m_executorService.submit(new PhotosLoader(m_photoToLoad,
				p_isRoundedShapeImage));
	}

	/**
	 * Returns the bitmap from the file cache, or downloads it into the file
	 * cache if it is not there yet.
	 * 
	 * @param p_url
	 * @return the bitmap, or null if it could not be loaded
	 */
	private Bitmap getBitmap(String p_url) {
		// The disk cache is tried first; only on a miss or an undecodable file does it go to the
		// network.
		File m_file = m_fileCache.getFile(p_url);
		Bitmap b = null;
		try {
			b = decodeFile(m_file);
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}

		if (b != null) {
			return b;
		} else {
			Bitmap m_bitmap = null;
			try {
				int m_responseCode = HttpConnection.getHttpUrlConnection(p_url, null, false).getResponseCode();
				// Only an HTTP 200 response is saved; any other code returns null without writing
				// the file.
				if (m_responseCode == HttpURLConnection.HTTP_OK) {
					InputStream m_is = new URL(p_url).openStream();
					OutputStream m_os = new FileOutputStream(m_file);
					FileIO.copyStream(m_is, m_os);
					// The output is closed before decoding so the whole file is on disk when it is
					// read back.
					m_os.close();
					m_bitmap = decodeFile(m_file);
					m_is.close();
					HttpConnection.getHttpUrlConnection(p_url, null, false).disconnect();
				}
			} catch (Throwable p_e) {
				CustomLogHandler.printErrorlog(p_e);
				// Any failure while downloading or decoding yields null rather than an exception.
				m_bitmap = null;
			}
			return m_bitmap;
		}
	}

	/**
	 * Decodes image and scales it to reduce memory consumption
	 * 
	 * @param p_file
	 * @return
	 * @throws CustomException
	 */
	public static Bitmap decodeFile(File p_file) throws CustomException {
		try {
			Bitmap m_retBmp = null;
			System.gc();
			int m_scale = 1;
			// Files over 400000 bytes decode at 1/4 size per side, 100000 to 400000 bytes at 1/3;
			// e.g. a 250000-byte file gets a sample size of 3. A file of exactly 400000 bytes
			// matches neither branch and stays at 1.
			if (p_file.length() > 4 * 100000)
				m_scale = 4;
			else if (p_file.length() > 100000 && p_file.length() < 4 * 100000)
				m_scale = 3;

			// decode with inSampleSize
			if (p_file.exists()) {
				BitmapFactory.Options m_options = new BitmapFactory.Options();
				m_options.inSampleSize = m_scale;
				// Returns null when the file is missing, so a cache miss reads as a null result,
				// not an error.
				m_retBmp = BitmapFactory.decodeFile(p_file.getPath(), m_options);
			}
			return m_retBmp;
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG+" Error in decodeFile(File p_file) of ImageLoader", t);
		}
	}

	/**
	 * 
	 * Holds the data of an image that is to be loaded.
	 *
	 */
	private class PhotoToLoad {
		public String m_url;
		public ImageView m_imageView;
		public ProgressBar m_prgBar;
		public Drawable m_imagePlaceholder;

		public PhotoToLoad(String p_url, ImageView p_imageView,
				ProgressBar p_prgBar, Drawable p_imagePlaceholder) {
			m_url = p_url;
			m_imageView = p_imageView;
			m_prgBar = p_prgBar;
			m_imagePlaceholder = p_imagePlaceholder;
		}
	}

	/**
	 * 
	 *	Loads the bitmap in the background, caches it and posts it for display.
	 */
	class PhotosLoader implements Runnable {
		PhotoToLoad m_photoToLoad;
		Boolean m_isRoundedShapeImage = false;

		PhotosLoader(PhotoToLoad p_photoToLoad, boolean p_isRoundedShapeImage) {
			this.m_photoToLoad = p_photoToLoad;
			this.m_isRoundedShapeImage = p_isRoundedShapeImage;
		}

		public void run() {
			try {
				// Checked before downloading so work for a view already showing another url is
				// skipped.
				if (imageViewReused(m_photoToLoad)) {
					return;
				}
				Bitmap m_bitmap = getBitmap(m_photoToLoad.m_url);
				if (m_isRoundedShapeImage && (m_bitmap != null)) {
					m_bitmap = ImageHelper.getCircleBitmap(m_bitmap);
				}
				// The result is cached even when null.
				m_memoryCache.put(m_isRoundedShapeImage ? "round:" + m_photoToLoad.m_url : m_photoToLoad.m_url, m_bitmap);
				// Checked again because the view may have been reassigned while the download ran.
				if (imageViewReused(m_photoToLoad)) {
					return;
				}

				BitmapDisplayer m_bitmapDisplayer = new BitmapDisplayer(
						m_bitmap, m_photoToLoad);
				// View changes must happen on the handler's thread, not this pool thread.
				m_handler.post(m_bitmapDisplayer);
			} catch (Throwable p_throwable) {
				CustomLogHandler.printErrorlog(p_throwable);
			}
		}
	}

	/*
	 * Returns true if the image view has since been assigned another url, so
	 * the load for this one can be dropped.
	 */
	boolean imageViewReused(PhotoToLoad p_photoToLoad) {
		String m_tag = m_imageViews.get(p_photoToLoad.m_imageView);
		// A view no longer in the map also counts as reused.
		if (m_tag == null || !m_tag.equals(p_photoToLoad.m_url))
			return true;
		return false;
	}

	/**
	 * 
	 *	Class to display images on the image view.
	 */
	class BitmapDisplayer implements Runnable {
		Bitmap m_bitmap;
		PhotoToLoad m_photoToLoad;

		public BitmapDisplayer(Bitmap p_bitmap, PhotoToLoad p_photoToLoad) {
			m_bitmap = p_bitmap;
			m_photoToLoad = p_photoToLoad;
		}

		public void run() {
			// Third check, on the UI thread, since the view may have been reassigned after
			// posting.
			if (imageViewReused(m_photoToLoad))
				return;
			if (m_bitmap != null) {
				m_photoToLoad.m_imageView.setImageBitmap(m_bitmap);
				setImageViewVisibility(m_photoToLoad.m_imageView,
						m_photoToLoad.m_prgBar, true);
				m_photoToLoad.m_imagePlaceholder = null;
			} else {
				// A failed load shows the placeholder, and the progress bar is still hidden.
				m_photoToLoad.m_imageView
						.setImageDrawable(m_photoToLoad.m_imagePlaceholder);
				setImageViewVisibility(m_photoToLoad.m_imageView,
						m_photoToLoad.m_prgBar, true);
			}
		}
	}

	/**
	 * 
	 * Flush the cache.
	 */
	public void clearCache() {
		// Clears both the in-memory and the on-disk cache.
		m_memoryCache.clear();
		m_fileCache.clear();
	}
}
