/*
 * Mutable record for one item, holding kind, etag and id strings, nested snippet, content-details
 * and statistics objects, an optional video preview, a list of channel items and a
 * preview-selection flag that starts false. Items have a natural order by snippet title, so a list
 * of them can be sorted directly.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemsVo implements Serializable, Comparable<ItemsVo> {
	private static final long serialVersionUID = 1L;
	private String m_kind;
	private String m_etag;
	private String m_id;
	private SnippetVo m_snippet;
	private ContentDetailsVo m_contentdetails;
	private StatisticsVo m_statistics;
	private boolean m_isSelectedForPreview = false;
	private VideoPreviewVo m_videoPreviewVo;
	private ArrayList<ChannelItemsVo> m_channelItemsVos = null;

	public VideoPreviewVo getVideoPreviewVo() {
		return m_videoPreviewVo;
	}

	public void setVideoPreview(VideoPreviewVo videoPreviewVo) {
		this.m_videoPreviewVo = videoPreviewVo;
	}

	public ArrayList<ChannelItemsVo> getChannelItemsVos() {
		return m_channelItemsVos;
	}

	public void setChannelItemsVos(ArrayList<ChannelItemsVo> channelItemsVos) {
		this.m_channelItemsVos = channelItemsVos;
	}

	public String getKind() {
		return m_kind;
	}

	public void setKind(String kind) {
		this.m_kind = kind;
	}

	public String getEtag() {
		return m_etag;
	}

	public void setEtag(String etag) {
		this.m_etag = etag;
	}

	public String getId() {
		return m_id;
	}

	public void setId(String id) {
		this.m_id = id;
	}

	public SnippetVo getSnippet() {
		return m_snippet;
	}

	public void setSnippet(SnippetVo snippet) {
		this.m_snippet = snippet;
	}

	public ContentDetailsVo getContentdetails() {
		return m_contentdetails;
	}

	public void setContentdetails(ContentDetailsVo contentdetails) {
		this.m_contentdetails = contentdetails;
	}

	public StatisticsVo getStatistics() {
		return m_statistics;
	}

	public void setStatistics(StatisticsVo statistics) {
		this.m_statistics = statistics;
	}

	public boolean isSelectedForPreview() {
		return m_isSelectedForPreview;
	}

	public void setSelectedForPreview(boolean selectedForPreview) {
		this.m_isSelectedForPreview = selectedForPreview;
	}

	/**
	 * Orders items with String.compareTo on the two titles, which compares UTF-16 code units and
	 * is case-sensitive: "Zebra" sorts before "apple" because 'Z' is 90 and 'a' is 97. Both items
	 * need a snippet with a non-null title, or a NullPointerException is thrown.
	 */
	@Override
	public int compareTo(ItemsVo item) {
		return this.m_snippet.getTitle().compareTo(item.m_snippet.getTitle());
	}

}
