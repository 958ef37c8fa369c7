/*
 * Serializable bundle of descriptive strings for one item or channel, such as publish time, title,
 * description, channel title and id, category, live-broadcast content, gl and name, plus a nested
 * thumbnail set and resource reference. ItemsVo orders items by the title kept here, so a null
 * title makes that comparison throw.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class SnippetVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the string received; nothing here parses it as a date.
	 */
	private String m_publishedAt;
	private String m_title;
	private String m_description;
	private ThumbnailVo m_thumbnail;
	private String m_channelTitle;
	private String m_liveBroadcastContent;
	private String m_categoryId;
	/**
	 * Starts true, unlike the preview-selection flags in ItemsVo and ItemsChannelVo, so a snippet
	 * counts as assignable until setAssignable(false) is called.
	 */
	private boolean m_assignable = true;
	private String m_channelId;
	/**
	 * The same ResourceVO type that PlayListItemVo wraps, so both carry a kind, a video id and a
	 * channel id.
	 */
	private ResourceVO m_resource;
	private String m_gl;
	private String m_name;

	public String getTitle() {
		return m_title;
	}

	public void setTitle(String title) {
		this.m_title = title;
	}

	public boolean isAssignable() {
		return m_assignable;
	}

	public void setAssignable(boolean assignable) {
		this.m_assignable = assignable;
	}

	public String getPublishedAt() {
		return m_publishedAt;
	}

	public void setPublishedAt(String publishedAt) {
		this.m_publishedAt = publishedAt;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}

	public ThumbnailVo getThumbnail() {
		return m_thumbnail;
	}

	public void setThumbnail(ThumbnailVo thumbnail) {
		this.m_thumbnail = thumbnail;
	}

	public String getChannelTitle() {
		return m_channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.m_channelTitle = channelTitle;
	}

	public String getLiveBroadcastContent() {
		return m_liveBroadcastContent;
	}

	public void setLiveBroadcastContent(String liveBroadcastContent) {
		this.m_liveBroadcastContent = liveBroadcastContent;
	}

	public String getCategoryId() {
		return m_categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.m_categoryId = categoryId;
	}

	public String getChannelId() {
		return m_channelId;
	}

	public void setChannelId(String channelId) {
		this.m_channelId = channelId;
	}

	public ResourceVO getResource() {
		return m_resource;
	}

	public void setResource(ResourceVO resource) {
		this.m_resource = resource;
	}

	public String getGl() {
		return m_gl;
	}

	public void setGl(String gl) {
		this.m_gl = gl;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}
}
