package com.torvivel.prewatch.youtube;

/**
 * The browser URL for a YouTube playlist is often formatted like this: 
 * http://www.youtube.com/view_play_list?p=PLAYLIST ID.
 * 
 */
public class PlaylistId extends YouTubeId {

	/**
	 * Constructor.
	 * @param p_id
	 * 			The playlist id as provided by YouTube	
	 */
	public PlaylistId(final String p_id) {
		// Stores the id unchanged; its format is not checked.
		super(p_id);
	}

}
