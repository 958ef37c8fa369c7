package com.torvivel.framework.media;

import android.content.Context;

import com.torvivel.framework.core.AppConstant;

import java.io.File;

/**
 * The Class FileCache : <code>FileCache</code> is ImageLoader's disk cache: one file per image URL,
 * in the "cache" folder of the app storage directory (CommonUtils.removeOldData clears it).
 */
public class FileCache {

	private File m_cacheDir;

	public FileCache(Context p_context) {
		// Falls back to the context's cache directory while APP_STORAGE_DIRECTORY is still null.
		File m_root = AppConstant.APP_STORAGE_DIRECTORY != null ? AppConstant.APP_STORAGE_DIRECTORY : p_context.getCacheDir();
		m_cacheDir = new File(m_root, "cache");
		m_cacheDir.mkdirs();
	}

	/** The file that holds, or is to hold, the image downloaded from the URL. */
	public File getFile(String p_url) {
		// Called again on every lookup because the folder may be deleted after construction; it
		// does nothing when the folder exists.
		m_cacheDir.mkdirs();
		// The file is named by the URL's hashCode in decimal, so the name may start with a minus
		// sign. URLs with equal hash codes share a file.
		return new File(m_cacheDir, String.valueOf(p_url.hashCode()));
	}

	public void clear() {
		File[] m_files = m_cacheDir.listFiles();
		if (m_files != null) {
			for (File m_file : m_files) {
				m_file.delete();
			}
		}
	}
}
