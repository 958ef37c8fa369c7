/*
 * Holds an error code, a message, a URL string and a quality string; the error code is a boxed
 * Integer, so it reads null rather than 0 until setError is called.
 */
package com.torvivel.prewatch.vo;

public class VideoUrlsVo {

	private Integer m_error;
	private String m_msg;
	private String m_videoUrls;
	private String m_quality;

	public Integer getError() {
		return m_error;
	}

	public void setError(Integer error) {
		this.m_error = error;
	}

	public String getMsg() {
		return m_msg;
	}

	public void setMsg(String msg) {
		this.m_msg = msg;
	}

	public String getQuality() {
		return m_quality;
	}

	public void setQuality(String quality) {
		this.m_quality = quality;
	}

	public String getVideoUrls() {
		return m_videoUrls;
	}

	public void setVideoUrls(String videoUrls) {
		this.m_videoUrls = videoUrls;
	}
}
