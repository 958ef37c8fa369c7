/*
 * Serializable set of counts held by ItemsVo and ItemsChannelVo, covering views, likes, dislikes,
 * favorites, comments, subscribers and videos, plus a flag for whether the subscriber count is
 * hidden.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class StatisticsVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private and false by default; nothing here clears or checks m_subscriberCount when
	 * it is true.
	 */
	boolean m_hiddenSubscriberCount;
	/**
	 * All counts are strings, so they must be parsed before arithmetic; compared as text, "9"
	 * sorts after "10" because '9' is greater than '1'. A missing count is null, not "0".
	 */
	private String m_viewCount;
	private String m_likeCount;
	private String m_dislikeCount;
	private String m_favoriteCount;
	private String m_commentCount;
	private String m_subscriberCount;
	private String m_videoCount;

	public String getViewCount() {
		return m_viewCount;
	}

	public void setViewCount(String viewCount) {
		this.m_viewCount = viewCount;
	}

	public String getLikeCount() {
		return m_likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.m_likeCount = likeCount;
	}

	public String getDislikeCount() {
		return m_dislikeCount;
	}

	public void setDislikeCount(String dislikeCount) {
		this.m_dislikeCount = dislikeCount;
	}

	public String getFavoriteCount() {
		return m_favoriteCount;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.m_favoriteCount = favoriteCount;
	}

	public String getCommentCount() {
		return m_commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.m_commentCount = commentCount;
	}

	public String getSubscriberCount() {
		return m_subscriberCount;
	}

	public void setSubscriberCount(String subscriberCount) {
		this.m_subscriberCount = subscriberCount;
	}

	public String getVideoCount() {
		return m_videoCount;
	}

	public void setVideoCount(String videoCount) {
		this.m_videoCount = videoCount;
	}

	public boolean isHiddenSubscriberCount() {
		return m_hiddenSubscriberCount;
	}

	public void setHiddenSubscriberCount(boolean hiddenSubscriberCount) {
		this.m_hiddenSubscriberCount = hiddenSubscriberCount;
	}
}
