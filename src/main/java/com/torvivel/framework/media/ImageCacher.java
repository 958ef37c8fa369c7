package com.torvivel.framework.media;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class ImageCacher : <code>ImageCacher</code> is ImageLoader's memory cache of decoded images
 * by URL; the system may reclaim an image when memory runs low.
 */
public class ImageCacher {

	/**
	 * Wrapped so that calls from several threads don't corrupt the map.
	 */
	private Map<String, SoftReference<Bitmap>> m_cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap getBitmap(String p_url) {
		SoftReference<Bitmap> m_ref = m_cache.get(p_url);
		// Returns null both for an unknown URL and for an image the system reclaimed. The emptied
		// entry stays in the map.
		return m_ref == null ? null : m_ref.get();
	}

	public void put(String p_url, Bitmap p_bitmap) {
		m_cache.put(p_url, new SoftReference<Bitmap>(p_bitmap));
	}

	public void clear() {
		m_cache.clear();
	}
}
