package com.torvivel.prewatch.youtube;

/**
 * Base class that represents a YouTube video or playlist id.
 * 
 */
public abstract class YouTubeId {
	/**
	 * Set only in the constructor. Subclasses add nothing but the video or playlist type.
	 */
	protected String m_id;

	/**
	 * Constructor.
	 * 
	 * @param p_id
	 *            The video or playlist id as provided by YouTube
	 */
	public YouTubeId(final String p_id) {
		m_id = p_id;
	}

	/**
	 * Returns the video/playlist id as specified by YouTube.
	 * 
	 * @return The video/playlists id as specified by YouTube
	 */
	public String getId() {
		return m_id;
	}
}
