package com.torvivel.prewatch.youtube;

/**
 * The browser URL for a YouTube video is often formatted like this:
 * http://www.youtube.com/watch?v=VIDEO ID.
 * 
 */
public class VideoId extends YouTubeId {

	/**
	 * Constructor.
	 * 
	 * @param p_id
	 *            The video id as provided by YouTube
	 */
	public VideoId(final String p_id) {
		// Stores the id unchanged; its format is not checked.
		super(p_id);
	}

}
