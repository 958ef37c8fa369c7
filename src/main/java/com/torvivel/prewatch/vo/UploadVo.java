/*
 * Holds one video id string, null until setVideoId is called.
 */
package com.torvivel.prewatch.vo;

public class UploadVo {
	
	private String m_videoId;

	public String getVideoId() {
		return m_videoId;
	}

	public void setVideoId(String videoId) {
		this.m_videoId = videoId;
	}

}
