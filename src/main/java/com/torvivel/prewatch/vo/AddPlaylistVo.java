package com.torvivel.prewatch.vo;

/**
 * 
 * @description : Class used to hold add to playlist data.
 * 
 */
public class AddPlaylistVo {
	private String m_addToPlaylist;

	/**
	 * @return the addToPlaylist
	 */
	public String getAddToPlaylist() {
		return m_addToPlaylist;
	}

	/**
	 * @param addToPlaylist
	 *            the addToPlaylist to set
	 */
	public void setAddToPlaylist(String p_addToPlaylist) {
		this.m_addToPlaylist = p_addToPlaylist;
	}

	@Override
	public String toString() {
		// Returns the raw value, which is null until the setter runs.
		return m_addToPlaylist;
	}

}
