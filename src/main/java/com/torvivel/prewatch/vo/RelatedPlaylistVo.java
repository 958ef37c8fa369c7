/*
 * Serializable holder of five strings, one per related list: watch history, likes, favorites,
 * uploads and later. Each is stored and returned as given, with no checks, and stays null until
 * its setter runs.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class RelatedPlaylistVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Accessed through getWatchhistory and setWatchhistory, with a lower-case h.
	 */
	private String m_watchHistory;
	private String m_likes;
	private String m_favorites;
	private String m_uploads;
	private String m_later;

	public String getLikes() {
		return m_likes;
	}

	public void setLikes(String likes) {
		this.m_likes = likes;
	}

	public String getFavorites() {
		return m_favorites;
	}

	public void setFavorites(String favorites) {
		this.m_favorites = favorites;
	}

	public String getUploads() {
		return m_uploads;
	}

	public void setUploads(String uploads) {
		this.m_uploads = uploads;
	}

	public String getWatchhistory() {
		return m_watchHistory;
	}

	public String getLater() {
		return m_later;
	}

	public void setWatchhistory(String watchhistory) {
		this.m_watchHistory = watchhistory;
	}

	public void setLater(String later) {
		this.m_later = later;
	}
}
