/*
 * Serializable holder of a kind string and two id strings, video and channel; nothing here ties
 * the kind to which id is filled, so either id may be null.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class ResourceVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_kind;
	private String m_videoid;
	private String m_channelId;

	public String getKind() {
		return m_kind;
	}

	public String getVideoid() {
		return m_videoid;
	}

	public void setKind(String kind) {
		this.m_kind = kind;
	}

	public void setVideoid(String videoid) {
		this.m_videoid = videoid;
	}

	public String getChannelId() {
		return m_channelId;
	}

	public void setChannelId(String channelId) {
		this.m_channelId = channelId;
	}

}
