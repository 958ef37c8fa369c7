package com.torvivel.prewatch.vo;

/**
 * 
 * @description : Class used to represent the channel Id object
 * 
 */
public class ChannelIdVo {

	/**
	 * Only one of the three ids is normally filled, according to kind; the others stay null.
	 */
	private String m_kind;
	private String m_channelId;
	private String m_videoId;
	private String m_playlistId;

	/**
	 * @return the kind
	 */
	public String getKind() {
		return m_kind;
	}

	/**
	 * @param kind
	 *            the kind to set
	 */
	public void setKind(String p_kind) {
		this.m_kind = p_kind;
	}

	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return m_channelId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String p_channelId) {
		this.m_channelId = p_channelId;
	}

	/**
	 * @return the videoId
	 */
	public String getVideoId() {
		return m_videoId;
	}

	/**
	 * @param videoId
	 *            the videoId to set
	 */
	public void setVideoId(String p_videoId) {
		this.m_videoId = p_videoId;
	}

	/**
	 * @return the playlistId
	 */
	public String getPlaylistId() {
		return m_playlistId;
	}

	/**
	 * @param playlistId
	 *            the playlistId to set
	 */
	public void setPlaylistId(String p_playlistId) {
		this.m_playlistId = p_playlistId;
	}

}
